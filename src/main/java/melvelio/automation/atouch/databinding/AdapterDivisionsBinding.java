/*
 * Wraps the adapter_divisions layout in a typed holder for the textRoomName and toggleOrder views.
 * Either inflate overload builds the tree and passes its root to bind. Bind looks up both children
 * in a fixed order and either returns a holder or throws, naming the first one missing. The
 * private constructor means every instance holds views found under the same root.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class AdapterDivisionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView textRoomName;

  @NonNull
  public final AppCompatImageView toggleOrder;

  private AdapterDivisionsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView textRoomName, @NonNull AppCompatImageView toggleOrder) {
    this.rootView = rootView;
    this.textRoomName = textRoomName;
    this.toggleOrder = toggleOrder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDivisionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDivisionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload lands here with a null parent and false, so the root is left
    // detached. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_divisions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDivisionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.text_room_name;
      AppCompatTextView textRoomName = ViewBindings.findChildViewById(rootView, id);
      if (textRoomName == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.toggle_order;
      AppCompatImageView toggleOrder = ViewBindings.findChildViewById(rootView, id);
      if (toggleOrder == null) {
        break missingId;
      }

      return new AdapterDivisionsBinding((FrameLayout) rootView, textRoomName, toggleOrder);
    }
    // If textRoomName is found but toggleOrder is not, id still holds the toggle_order id when the
    // break lands here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
