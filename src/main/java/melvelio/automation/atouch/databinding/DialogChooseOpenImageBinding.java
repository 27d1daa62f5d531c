package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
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
public final class DialogChooseOpenImageBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, because bind casts the root view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonChooseGallery;

  @NonNull
  public final AppCompatButton buttonTakePhoto;

  @NonNull
  public final AppCompatTextView title;

  /**
   * All three views are non-null here, since bind checks each one for null before calling this.
   */
  private DialogChooseOpenImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonChooseGallery, @NonNull AppCompatButton buttonTakePhoto,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonChooseGallery = buttonChooseGallery;
    this.buttonTakePhoto = buttonTakePhoto;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseOpenImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the root are ignored until the caller
    // supplies LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseOpenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent. The parent is used only to
    // generate LayoutParams.
    View root = inflater.inflate(R.layout.dialog_choose_open_image, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseOpenImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this block means a view was missing. id then holds the id of the first one not
    // found, checked in the order gallery button, photo button, title.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.button_choose_gallery;
      AppCompatButton buttonChooseGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonChooseGallery == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_take_photo;
      AppCompatButton buttonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a ConstraintLayout.
      return new DialogChooseOpenImageBinding((ConstraintLayout) rootView, buttonChooseGallery,
          buttonTakePhoto, title);
    }
    // Produces a name such as "pkg:id/title" for the message. An id unknown to these resources
    // throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
