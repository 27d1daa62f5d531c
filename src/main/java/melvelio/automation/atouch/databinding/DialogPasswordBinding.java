package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

/**
 * Use the static factory methods to create instances of this class.
 * Once you have the binding object instance, call {@link #getRoot()} to get
 * the {@link View} root of the inflated layout XML file.
 */
public final class DialogPasswordBinding implements ViewBinding {
  /**
   * Cast from the bound view in bind, so the layout root has to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView buttonRight;

  @NonNull
  public final AppCompatEditText editPassword;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind creates instances, and only after checking all three views for null.
   */
  private DialogPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView buttonRight, @NonNull AppCompatEditText editPassword,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonRight = buttonRight;
    this.editPassword = editPassword;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes unapplied, so the caller must set
    // LayoutParams when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so the inflater returns the layout root rather than the parent. The parent
    // here only supplies LayoutParams.
    View root = inflater.inflate(R.layout.dialog_password, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but no parent was given.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the lookup in progress, so breaking out reports exactly the first
    // view that was not found.
    missingId: {
      id = R.id.button_right;
      AppCompatTextView buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_password;
      AppCompatEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogPasswordBinding((ConstraintLayout) rootView, buttonRight, editPassword,
          title);
    }
    // The message uses names like "pkg:id/button_right". An id missing from these resources throws
    // Resources.NotFoundException from this call instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
