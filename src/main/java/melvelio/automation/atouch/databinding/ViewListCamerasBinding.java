/*
 * Binds four required child views of the camera list layout to final fields through the same
 * inflate, bind and private constructor path as the other bindings. The root stays a plain View,
 * so bind accepts any root type without a cast.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewListCamerasBinding implements ViewBinding {
  /**
   * Typed as View because bind never casts the root, so getRoot also returns View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout layoutMainCamera;

  @NonNull
  public final ConstraintLayout layoutNoCameras;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textClickKeypad;

  private ViewListCamerasBinding(@NonNull View rootView, @NonNull FrameLayout layoutMainCamera,
      @NonNull ConstraintLayout layoutNoCameras, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView textClickKeypad) {
    this.rootView = rootView;
    this.layoutMainCamera = layoutMainCamera;
    this.layoutNoCameras = layoutNoCameras;
    this.recyclerView = recyclerView;
    this.textClickKeypad = textClickKeypad;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; attaching with a null parent
    // throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.view_list_cameras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires all four views. In the order layout_main_camera, layout_no_cameras, recycler_view,
   * text_click_keypad, the first one absent is the one named in the exception.
   */
  @NonNull
  public static ViewListCamerasBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.layout_main_camera;
      FrameLayout layoutMainCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainCamera == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_no_cameras;
      ConstraintLayout layoutNoCameras = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoCameras == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_click_keypad;
      AppCompatTextView textClickKeypad = ViewBindings.findChildViewById(rootView, id);
      if (textClickKeypad == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so no field of the binding is null.
      return new ViewListCamerasBinding(rootView, layoutMainCamera, layoutNoCameras, recyclerView,
          textClickKeypad);
    }
    // id still holds the failed lookup's value, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
