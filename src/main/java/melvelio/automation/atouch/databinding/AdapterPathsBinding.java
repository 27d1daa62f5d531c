/*
 * Wraps the adapter_paths layout in a typed holder for textPath and textProtocol. Either inflate
 * overload sends the inflated root to bind. Bind resolves both children in order and returns a
 * holder, or throws naming the first view missing.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class AdapterPathsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView textPath;

  @NonNull
  public final AppCompatTextView textProtocol;

  private AdapterPathsBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView textPath,
      @NonNull AppCompatTextView textProtocol) {
    this.rootView = rootView;
    this.textPath = textPath;
    this.textProtocol = textProtocol;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPathsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPathsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root and only uses parent for layout params. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_paths, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPathsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.text_path;
      AppCompatTextView textPath = ViewBindings.findChildViewById(rootView, id);
      if (textPath == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_protocol;
      AppCompatTextView textProtocol = ViewBindings.findChildViewById(rootView, id);
      if (textProtocol == null) {
        break missingId;
      }

      // Both lookups passed. The cast requires a FrameLayout root.
      return new AdapterPathsBinding((FrameLayout) rootView, textPath, textProtocol);
    }
    // Because id is reassigned before each lookup, a missing textProtocol after a found textPath
    // leaves text_protocol in id, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
