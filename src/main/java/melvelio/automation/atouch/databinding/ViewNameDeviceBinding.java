/*
 * Binds the view_name_device layout, whose root is a ScrollView, to typed fields for a background
 * ConstraintLayout, a set-default button, a name edit field and two text views. inflate produces
 * the tree and delegates to bind, which looks up the five children in declaration order and builds
 * the holder only when all are present; otherwise it throws a NullPointerException naming the
 * first missing view.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewNameDeviceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatButton buttonSetDefault;

  @NonNull
  public final AppCompatEditText editNameDevice;

  @NonNull
  public final AppCompatTextView textHintMaxChar;

  @NonNull
  public final AppCompatTextView titleDeviceName;

  /**
   * Only bind calls this, after each child has been found, so every field is non-null.
   */
  private ViewNameDeviceBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout background, @NonNull AppCompatButton buttonSetDefault,
      @NonNull AppCompatEditText editNameDevice, @NonNull AppCompatTextView textHintMaxChar,
      @NonNull AppCompatTextView titleDeviceName) {
    this.rootView = rootView;
    this.background = background;
    this.buttonSetDefault = buttonSetDefault;
    this.editNameDevice = editNameDevice;
    this.textHintMaxChar = textHintMaxChar;
    this.titleDeviceName = titleDeviceName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNameDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNameDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but attaching is left to addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_name_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNameDeviceBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    // A break from any check lands at the throw with id still set to the failed lookup; reaching
    // the return means all five were found. If only edit_name_device is missing, background and
    // button_set_default resolve first and the message names edit_name_device.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.background);
      if (background == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_set_default;
      AppCompatButton buttonSetDefault = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.button_set_default);
      if (buttonSetDefault == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_name_device;
      AppCompatEditText editNameDevice = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.edit_name_device);
      if (editNameDevice == null) {
        break missingId;
      }

      // The last two ids come from this package's R class; the earlier ones use the
      // com.pt.atouchinter R class.
      id = R.id.text_hint_max_char;
      AppCompatTextView textHintMaxChar = ViewBindings.findChildViewById(rootView, R.id.text_hint_max_char);
      if (textHintMaxChar == null) {
        break missingId;
      }

      id = R.id.title_device_name;
      AppCompatTextView titleDeviceName = ViewBindings.findChildViewById(rootView, R.id.title_device_name);
      if (titleDeviceName == null) {
        break missingId;
      }

      // The root must be the ScrollView itself, or this cast throws.
      return new ViewNameDeviceBinding((ScrollView) rootView, background, buttonSetDefault,
          editNameDevice, textHintMaxChar, titleDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
