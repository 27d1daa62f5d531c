/*
 * Binds the add-room layout, a ScrollView holding sixteen required views, to final typed fields.
 * Both inflate overloads build the layout and pass its root to bind. Bind looks the views up one
 * by one, stops at the first one that is absent, and throws naming it, so a returned binding never
 * has a null field. Callers then work with these fields, such as the name editor, the image
 * buttons and the visibility switch, instead of searching the tree.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;
import melvelio.automation.atouch.view.TwoOneRatioImageView;

public final class ViewAddRoomBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that was passed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatButton buttonAddImage;

  @NonNull
  public final AppCompatImageButton buttonDeleteImage;

  @NonNull
  public final AppCompatImageButton buttonEditImage;

  @NonNull
  public final AppCompatButton buttonTypeRoom;

  @NonNull
  public final AppCompatEditText editNameRoom;

  /**
   * Declared as the app's own TwoOneRatioImageView. A view of another class under image_room makes
   * the assignment in bind throw ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final TwoOneRatioImageView imageRoom;

  @NonNull
  public final ConstraintLayout layoutImage;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final ConstraintLayout layoutVisibility;

  @NonNull
  public final AppCompatTextView textShowMainScreen;

  @NonNull
  public final AppCompatTextView titleImage;

  @NonNull
  public final AppCompatTextView titleNameRoom;

  @NonNull
  public final AppCompatTextView titleTypeDevice;

  @NonNull
  public final AppCompatTextView titleVisibility;

  /**
   * Typed as SwitchCompat, so a plain platform Switch under that id would fail the cast in bind.
   */
  @NonNull
  public final SwitchCompat toggleVisibility;

  /**
   * Private, so instances exist only after bind has found every argument.
   */
  private ViewAddRoomBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout background,
      @NonNull AppCompatButton buttonAddImage, @NonNull AppCompatImageButton buttonDeleteImage,
      @NonNull AppCompatImageButton buttonEditImage, @NonNull AppCompatButton buttonTypeRoom,
      @NonNull AppCompatEditText editNameRoom, @NonNull TwoOneRatioImageView imageRoom,
      @NonNull ConstraintLayout layoutImage, @NonNull LinearLayout layoutName,
      @NonNull ConstraintLayout layoutVisibility, @NonNull AppCompatTextView textShowMainScreen,
      @NonNull AppCompatTextView titleImage, @NonNull AppCompatTextView titleNameRoom,
      @NonNull AppCompatTextView titleTypeDevice, @NonNull AppCompatTextView titleVisibility,
      @NonNull SwitchCompat toggleVisibility) {
    this.rootView = rootView;
    this.background = background;
    this.buttonAddImage = buttonAddImage;
    this.buttonDeleteImage = buttonDeleteImage;
    this.buttonEditImage = buttonEditImage;
    this.buttonTypeRoom = buttonTypeRoom;
    this.editNameRoom = editNameRoom;
    this.imageRoom = imageRoom;
    this.layoutImage = layoutImage;
    this.layoutName = layoutName;
    this.layoutVisibility = layoutVisibility;
    this.textShowMainScreen = textShowMainScreen;
    this.titleImage = titleImage;
    this.titleNameRoom = titleNameRoom;
    this.titleTypeDevice = titleTypeDevice;
    this.titleVisibility = titleVisibility;
    this.toggleVisibility = toggleVisibility;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is not attached to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflater returns the layout root itself. Attachment, when
    // requested, is done below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_add_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddRoomBinding bind(@NonNull View rootView) {
    // Shared across all sixteen lookups; whichever assignment ran last before a break is the id
    // reported as missing.
    int id;
    // Order matters only for the error: the first absent view in this sequence is the one named.
    // For example, if layout_name is missing, the eight lookups before it succeed, id equals
    // layout_name, and the seven after it are never tried.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_add_image;
      // The typed local forces a cast of the lookup result, so a view of the wrong widget class
      // throws ClassCastException here rather than breaking out.
      AppCompatButton buttonAddImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddImage == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_delete_image;
      AppCompatImageButton buttonDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteImage == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_edit_image;
      AppCompatImageButton buttonEditImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditImage == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_type_room;
      AppCompatButton buttonTypeRoom = ViewBindings.findChildViewById(rootView, id);
      if (buttonTypeRoom == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_name_room;
      AppCompatEditText editNameRoom = ViewBindings.findChildViewById(rootView, id);
      if (editNameRoom == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.image_room;
      TwoOneRatioImageView imageRoom = ViewBindings.findChildViewById(rootView, id);
      if (imageRoom == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_image;
      ConstraintLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_visibility;
      ConstraintLayout layoutVisibility = ViewBindings.findChildViewById(rootView, id);
      if (layoutVisibility == null) {
        break missingId;
      }

      id = R.id.text_show_main_screen;
      AppCompatTextView textShowMainScreen = ViewBindings.findChildViewById(rootView, id);
      if (textShowMainScreen == null) {
        break missingId;
      }

      id = R.id.title_image;
      AppCompatTextView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.title_name_room;
      AppCompatTextView titleNameRoom = ViewBindings.findChildViewById(rootView, id);
      if (titleNameRoom == null) {
        break missingId;
      }

      id = R.id.title_type_device;
      AppCompatTextView titleTypeDevice = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeDevice == null) {
        break missingId;
      }

      id = R.id.title_visibility;
      AppCompatTextView titleVisibility = ViewBindings.findChildViewById(rootView, id);
      if (titleVisibility == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.toggle_visibility;
      SwitchCompat toggleVisibility = ViewBindings.findChildViewById(rootView, id);
      if (toggleVisibility == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found. The root is cast to ScrollView, which
      // throws if the layout root is another type.
      return new ViewAddRoomBinding((ScrollView) rootView, background, buttonAddImage,
          buttonDeleteImage, buttonEditImage, buttonTypeRoom, editNameRoom, imageRoom, layoutImage,
          layoutName, layoutVisibility, textShowMainScreen, titleImage, titleNameRoom,
          titleTypeDevice, titleVisibility, toggleVisibility);
    }
    // getResourceName gives the readable package:type/entry form of the id, so the message names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
