/*
 * Inflates or wraps the device temperature cell layout and keeps typed references to its twenty
 * views: the root row, buttons, image views, nested layouts and text views. Both inflate overloads
 * finish in bind, which looks up every child by id in a fixed order and only builds an instance
 * once all nineteen children are found. If any lookup fails, no binding is returned and an
 * exception names the first missing id. Instances hold the references as final fields and have no
 * other state or behaviour.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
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
public final class DeviceTemperatureCellViewBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to LinearLayout in bind and handed back unchanged by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonAuto;

  @NonNull
  public final AppCompatImageButton buttonDeviceToggle;

  @NonNull
  public final AppCompatImageButton buttonMinus;

  @NonNull
  public final AppCompatImageButton buttonOptions;

  @NonNull
  public final AppCompatImageButton buttonPlus;

  @NonNull
  public final TextView headerUnassigned;

  @NonNull
  public final AppCompatImageView imageTemperatureMode;

  /**
   * A ConstraintLayout nested inside the root LinearLayout, found by id like every other child
   * rather than being the root itself.
   */
  @NonNull
  public final ConstraintLayout layoutCell;

  @NonNull
  public final LinearLayout layoutPlusMinus;

  @NonNull
  public final LinearLayout layoutTemperature;

  @NonNull
  public final LinearLayout layoutTitleStatus;

  @NonNull
  public final AppCompatTextView textDesiredTemperature;

  @NonNull
  public final AppCompatTextView textDesiredTemperatureValue;

  @NonNull
  public final AppCompatTextView textDeviceName;

  @NonNull
  public final AppCompatTextView textDeviceRoomName;

  @NonNull
  public final AppCompatTextView textDeviceStatus;

  @NonNull
  public final AppCompatTextView textDeviceStatusDisplay;

  @NonNull
  public final AppCompatTextView textTemperatureValue;

  @NonNull
  public final AppCompatImageView toggleOrder;

  /**
   * Private, so bind is the only place instances are created, and it passes only references it has
   * already checked for null. The constructor just stores each reference and does no lookups of
   * its own.
   */
  private DeviceTemperatureCellViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonAuto, @NonNull AppCompatImageButton buttonDeviceToggle,
      @NonNull AppCompatImageButton buttonMinus, @NonNull AppCompatImageButton buttonOptions,
      @NonNull AppCompatImageButton buttonPlus, @NonNull TextView headerUnassigned,
      @NonNull AppCompatImageView imageTemperatureMode, @NonNull ConstraintLayout layoutCell,
      @NonNull LinearLayout layoutPlusMinus, @NonNull LinearLayout layoutTemperature,
      @NonNull LinearLayout layoutTitleStatus, @NonNull AppCompatTextView textDesiredTemperature,
      @NonNull AppCompatTextView textDesiredTemperatureValue,
      @NonNull AppCompatTextView textDeviceName, @NonNull AppCompatTextView textDeviceRoomName,
      @NonNull AppCompatTextView textDeviceStatus,
      @NonNull AppCompatTextView textDeviceStatusDisplay,
      @NonNull AppCompatTextView textTemperatureValue, @NonNull AppCompatImageView toggleOrder) {
    this.rootView = rootView;
    this.buttonAuto = buttonAuto;
    this.buttonDeviceToggle = buttonDeviceToggle;
    this.buttonMinus = buttonMinus;
    this.buttonOptions = buttonOptions;
    this.buttonPlus = buttonPlus;
    this.headerUnassigned = headerUnassigned;
    this.imageTemperatureMode = imageTemperatureMode;
    this.layoutCell = layoutCell;
    this.layoutPlusMinus = layoutPlusMinus;
    this.layoutTemperature = layoutTemperature;
    this.layoutTitleStatus = layoutTitleStatus;
    this.textDesiredTemperature = textDesiredTemperature;
    this.textDesiredTemperatureValue = textDesiredTemperatureValue;
    this.textDeviceName = textDeviceName;
    this.textDeviceRoomName = textDeviceRoomName;
    this.textDeviceStatus = textDeviceStatus;
    this.textDeviceStatusDisplay = textDeviceStatusDisplay;
    this.textTemperatureValue = textTemperatureValue;
    this.toggleOrder = toggleOrder;
  }

  /**
   * Returns the same root view on every call, so callers that add it to a parent or set it as
   * content share one view tree with the public fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached cell with no parent and no attach step. The caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static DeviceTemperatureCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the method calls parent.addView
   * directly. Passing a parent without attaching still lets the inflater build layout params for
   * the root from that parent.
   */
  @NonNull
  public static DeviceTemperatureCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false so that root is the layout's own top view and not
    // the parent. bind needs that view, and the add step is done separately below.
    View root = inflater.inflate(R.layout.device_temperature_cell_view, parent, false);
    // Attaching happens before bind runs. If a required child is missing, the root has already
    // been added to the parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps an already inflated view, such as one recycled by a list, without inflating again.
   * rootView must be a LinearLayout, or the cast at the end fails after every lookup has
   * succeeded.
   */
  @NonNull
  public static DeviceTemperatureCellViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block works as a single failure exit. Each null lookup breaks out with id still
    // holding the id that failed, and the success path returns from inside the block before that
    // exit can be reached.
    missingId: {
      // Each lookup searches the children below rootView, not rootView itself. Because id is
      // reassigned before every search, it always names the view currently being checked.
      id = com.pt.atouchinter.atouch.R.id.button_auto;
      AppCompatButton buttonAuto = ViewBindings.findChildViewById(rootView, id);
      if (buttonAuto == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_device_toggle;
      AppCompatImageButton buttonDeviceToggle = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeviceToggle == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_minus;
      AppCompatImageButton buttonMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinus == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_options;
      AppCompatImageButton buttonOptions = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptions == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_plus;
      AppCompatImageButton buttonPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.header_unassigned;
      TextView headerUnassigned = ViewBindings.findChildViewById(rootView, id);
      if (headerUnassigned == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.image_temperature_mode;
      AppCompatImageView imageTemperatureMode = ViewBindings.findChildViewById(rootView, id);
      if (imageTemperatureMode == null) {
        break missingId;
      }

      id = R.id.layout_cell;
      ConstraintLayout layoutCell = ViewBindings.findChildViewById(rootView, id);
      if (layoutCell == null) {
        break missingId;
      }

      id = R.id.layout_plus_minus;
      LinearLayout layoutPlusMinus = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlusMinus == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_temperature;
      LinearLayout layoutTemperature = ViewBindings.findChildViewById(rootView, id);
      if (layoutTemperature == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_title_status;
      LinearLayout layoutTitleStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleStatus == null) {
        break missingId;
      }

      id = R.id.text_desired_temperature;
      AppCompatTextView textDesiredTemperature = ViewBindings.findChildViewById(rootView, id);
      if (textDesiredTemperature == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_desired_temperature_value;
      AppCompatTextView textDesiredTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (textDesiredTemperatureValue == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_device_name;
      AppCompatTextView textDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceName == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_device_room_name;
      AppCompatTextView textDeviceRoomName = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceRoomName == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_device_status;
      AppCompatTextView textDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceStatus == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_device_status_display;
      AppCompatTextView textDeviceStatusDisplay = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceStatusDisplay == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_temperature_value;
      AppCompatTextView textTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (textTemperatureValue == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.toggle_order;
      AppCompatImageView toggleOrder = ViewBindings.findChildViewById(rootView, id);
      if (toggleOrder == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null, which is why every constructor
      // argument can be marked NonNull.
      return new DeviceTemperatureCellViewBinding((LinearLayout) rootView, buttonAuto,
          buttonDeviceToggle, buttonMinus, buttonOptions, buttonPlus, headerUnassigned,
          imageTemperatureMode, layoutCell, layoutPlusMinus, layoutTemperature, layoutTitleStatus,
          textDesiredTemperature, textDesiredTemperatureValue, textDeviceName, textDeviceRoomName,
          textDeviceStatus, textDeviceStatusDisplay, textTemperatureValue, toggleOrder);
    }
    // Turns the failing numeric id into its resource name for the error message. If both
    // button_auto and text_device_name were absent, the message names only button_auto, because it
    // is checked first and the method stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException instead of returning null, so callers never get a binding
    // with some fields left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
