/*
 * Binds the device-editing screen, a scrolling layout with a name field, type and icon buttons,
 * and several labels and containers, to typed final fields. The inflate methods create the layout,
 * optionally attach it, and always end in bind. bind resolves all twelve children in a fixed order
 * and builds the holder only when every one is present. A single missing view aborts the whole
 * bind with an exception, so a caller either gets a complete binding or none. The class holds
 * references only and sets no text, listeners or visibility on any view.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewEditDeviceBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so the device form scrolls as a whole; getRoot() returns this same
   * object.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found as a child by id, unlike the binding whose background is its own root; here it is a
   * separate view inside the scroll container.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatImageButton buttonIcon;

  @NonNull
  public final AppCompatButton buttonTypeDevice;

  @NonNull
  public final AppCompatEditText editNameDevice;

  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final LinearLayout layoutModule;

  @NonNull
  public final LinearLayout layoutTechnicalInfo;

  @NonNull
  public final AppCompatTextView textModel;

  @NonNull
  public final AppCompatTextView textTypeId;

  @NonNull
  public final AppCompatTextView titleIconDevice;

  @NonNull
  public final AppCompatTextView titleNameDevice;

  @NonNull
  public final AppCompatTextView titleTypeDevice;

  /**
   * Private, so instances come only from bind, which guarantees each of the twelve arguments is a
   * view it actually located.
   */
  private ViewEditDeviceBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout background, @NonNull AppCompatImageButton buttonIcon,
      @NonNull AppCompatButton buttonTypeDevice, @NonNull AppCompatEditText editNameDevice,
      @NonNull FrameLayout layoutIcon, @NonNull LinearLayout layoutModule,
      @NonNull LinearLayout layoutTechnicalInfo, @NonNull AppCompatTextView textModel,
      @NonNull AppCompatTextView textTypeId, @NonNull AppCompatTextView titleIconDevice,
      @NonNull AppCompatTextView titleNameDevice, @NonNull AppCompatTextView titleTypeDevice) {
    this.rootView = rootView;
    this.background = background;
    this.buttonIcon = buttonIcon;
    this.buttonTypeDevice = buttonTypeDevice;
    this.editNameDevice = editNameDevice;
    this.layoutIcon = layoutIcon;
    this.layoutModule = layoutModule;
    this.layoutTechnicalInfo = layoutTechnicalInfo;
    this.textModel = textModel;
    this.textTypeId = textTypeId;
    this.titleIconDevice = titleIconDevice;
    this.titleNameDevice = titleNameDevice;
    this.titleTypeDevice = titleTypeDevice;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the returned root carries no container layout params
    // and must be added to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and never attaches, which leaves the attach
    // step below as the single place a view is added. With attachToParent true, a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_edit_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so whichever lookup fails leaves its own id
      // in id for the message after the block.
      id = com.pt.atouchinter.atouch.R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_icon;
      AppCompatImageButton buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_type_device;
      AppCompatButton buttonTypeDevice = ViewBindings.findChildViewById(rootView, id);
      if (buttonTypeDevice == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_name_device;
      AppCompatEditText editNameDevice = ViewBindings.findChildViewById(rootView, id);
      if (editNameDevice == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_module;
      LinearLayout layoutModule = ViewBindings.findChildViewById(rootView, id);
      if (layoutModule == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_technical_info;
      LinearLayout layoutTechnicalInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTechnicalInfo == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_model;
      AppCompatTextView textModel = ViewBindings.findChildViewById(rootView, id);
      if (textModel == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_type_id;
      AppCompatTextView textTypeId = ViewBindings.findChildViewById(rootView, id);
      if (textTypeId == null) {
        break missingId;
      }

      id = R.id.title_icon_device;
      AppCompatTextView titleIconDevice = ViewBindings.findChildViewById(rootView, id);
      if (titleIconDevice == null) {
        break missingId;
      }

      id = R.id.title_name_device;
      AppCompatTextView titleNameDevice = ViewBindings.findChildViewById(rootView, id);
      if (titleNameDevice == null) {
        break missingId;
      }

      id = R.id.title_type_device;
      AppCompatTextView titleTypeDevice = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeDevice == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the root to be a
      // ScrollView; any other root type throws ClassCastException.
      return new ViewEditDeviceBinding((ScrollView) rootView, background, buttonIcon,
          buttonTypeDevice, editNameDevice, layoutIcon, layoutModule, layoutTechnicalInfo, textModel,
          textTypeId, titleIconDevice, titleNameDevice, titleTypeDevice);
    }
    // Resolves the integer id into a readable package:id/entry name. This throws a resources
    // exception instead if the id itself is unknown to the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as NullPointerException carrying the name, so code catching by exception
    // type must expect that class here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
