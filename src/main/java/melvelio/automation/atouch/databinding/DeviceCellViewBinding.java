/*
 * Binds a device row built on a LinearLayout root, exposing twelve child views: toggle, mode and
 * options buttons, a status seek bar, four device text labels, a header, an order icon and two
 * nested layouts. bind looks up each ID in field order, stops at the first one that is absent and
 * reports that ID by name. It calls the private constructor only when all twelve are found. Either
 * inflate overload funnels into bind, so a holder obtained by any route has every field set.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

/**
 * A view binding class for the layout resource {@code device_cell_view.xml}.
 *
 * <p>Properties for the binding object are taken from views in the layout. Among these properties
 * are references to any views that have an "{@code android:id}" attribute specified.
 */
public final class DeviceCellViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton buttonDeviceToggle;

  @NonNull
  public final AppCompatButton buttonMode;

  @NonNull
  public final AppCompatImageButton buttonOptions;

  /**
   * Declared as a plain TextView while the other labels are AppCompatTextView, so code using it
   * should not rely on AppCompat-only methods.
   */
  @NonNull
  public final TextView headerUnassigned;

  @NonNull
  public final FrameLayout layoutMoreFields;

  /**
   * Also a LinearLayout like the root, but a separate child found by ID, not the root.
   */
  @NonNull
  public final LinearLayout layoutTitleStatus;

  @NonNull
  public final SeekBar seekBarStatus;

  @NonNull
  public final AppCompatTextView textDeviceName;

  @NonNull
  public final AppCompatTextView textDeviceRoomName;

  @NonNull
  public final AppCompatTextView textDeviceStatus;

  @NonNull
  public final AppCompatTextView textDeviceStatusDisplay;

  @NonNull
  public final AppCompatImageView toggleOrder;

  /**
   * The constructor is private; instances come only from bind, which guarantees every argument was
   * found.
   */
  private DeviceCellViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton buttonDeviceToggle, @NonNull AppCompatButton buttonMode,
      @NonNull AppCompatImageButton buttonOptions, @NonNull TextView headerUnassigned,
      @NonNull FrameLayout layoutMoreFields, @NonNull LinearLayout layoutTitleStatus,
      @NonNull SeekBar seekBarStatus, @NonNull AppCompatTextView textDeviceName,
      @NonNull AppCompatTextView textDeviceRoomName, @NonNull AppCompatTextView textDeviceStatus,
      @NonNull AppCompatTextView textDeviceStatusDisplay, @NonNull AppCompatImageView toggleOrder) {
    this.rootView = rootView;
    this.buttonDeviceToggle = buttonDeviceToggle;
    this.buttonMode = buttonMode;
    this.buttonOptions = buttonOptions;
    this.headerUnassigned = headerUnassigned;
    this.layoutMoreFields = layoutMoreFields;
    this.layoutTitleStatus = layoutTitleStatus;
    this.seekBarStatus = seekBarStatus;
    this.textDeviceName = textDeviceName;
    this.textDeviceRoomName = textDeviceRoomName;
    this.textDeviceStatus = textDeviceStatus;
    this.textDeviceStatusDisplay = textDeviceStatusDisplay;
    this.toggleOrder = toggleOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the root have no container to build params for, so
    // width and height may not apply as written.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the new root rather
    // than the parent, and bind needs that root. Attaching then happens through addView.
    View root = inflater.inflate(R.layout.device_cell_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceCellViewBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a break leaves the failed one for the error message.
    int id;
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.button_device_toggle;
      AppCompatImageButton buttonDeviceToggle = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeviceToggle == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_mode;
      AppCompatButton buttonMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_options;
      AppCompatImageButton buttonOptions = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptions == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.header_unassigned;
      TextView headerUnassigned = ViewBindings.findChildViewById(rootView, id);
      if (headerUnassigned == null) {
        break missingId;
      }

      // For example, if the first four views exist but layout_more_fields does not, the block
      // breaks here and the message names layout_more_fields. The remaining seven lookups never
      // run.
      id = R.id.layout_more_fields;
      FrameLayout layoutMoreFields = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoreFields == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_title_status;
      LinearLayout layoutTitleStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleStatus == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.seek_bar_status;
      SeekBar seekBarStatus = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStatus == null) {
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

      id = com.pt.atouchinter.atouch.R.id.toggle_order;
      AppCompatImageView toggleOrder = ViewBindings.findChildViewById(rootView, id);
      if (toggleOrder == null) {
        break missingId;
      }

      // Several arguments share a type, such as the four AppCompatTextView labels and the two
      // image buttons, so a swapped pair would compile and bind the wrong view. The root cast also
      // requires a LinearLayout root.
      return new DeviceCellViewBinding((LinearLayout) rootView, buttonDeviceToggle, buttonMode,
          buttonOptions, headerUnassigned, layoutMoreFields, layoutTitleStatus, seekBarStatus,
          textDeviceName, textDeviceRoomName, textDeviceStatus, textDeviceStatusDisplay,
          toggleOrder);
    }
    // Resolves the failed numeric ID to its resource name. The resulting NullPointerException
    // stops the row from being bound at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
