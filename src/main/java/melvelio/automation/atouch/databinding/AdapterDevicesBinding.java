/*
 * Wraps the adapter_devices layout in a typed holder: the inflate overloads build the view tree
 * and pass its root to bind, which finds the single required child frame and throws when it is
 * absent. The constructor is private, so each instance comes from bind, with both fields taken
 * from the same tree.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class AdapterDevicesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutViewDevice;

  private AdapterDevicesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutViewDevice) {
    this.rootView = rootView;
    this.layoutViewDevice = layoutViewDevice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params while the call still returns the layout root
    // rather than the parent. Attaching then happens by hand, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDevicesBinding bind(@NonNull View rootView) {
    int id = R.id.layout_view_device;
    FrameLayout layoutViewDevice = ViewBindings.findChildViewById(rootView, id);
    if (layoutViewDevice == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AdapterDevicesBinding((FrameLayout) rootView, layoutViewDevice);
  }
}
