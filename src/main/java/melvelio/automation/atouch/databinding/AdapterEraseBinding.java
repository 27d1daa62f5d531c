/*
 * Wraps the adapter_erase layout in a typed holder for two image buttons, a linear layout, a radio
 * button and two texts. The inflate overloads build the tree and hand its root to bind. Bind looks
 * up the six children in declaration order and stops at the first miss, throwing with that view's
 * resource name. Only bind calls the private constructor, so a holder exists only once all six
 * views were found under one root, and getRoot returns that root.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class AdapterEraseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton buttonDeleteAll;

  @NonNull
  public final AppCompatImageButton buttonDeviceToggle;

  @NonNull
  public final LinearLayout layoutNameRoom;

  @NonNull
  public final AppCompatRadioButton radioButtonSelection;

  @NonNull
  public final AppCompatTextView textDeviceName;

  @NonNull
  public final AppCompatTextView textDeviceRoomName;

  /**
   * Takes views that bind has already checked as non-null; it does no lookups of its own.
   */
  private AdapterEraseBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton buttonDeleteAll,
      @NonNull AppCompatImageButton buttonDeviceToggle, @NonNull LinearLayout layoutNameRoom,
      @NonNull AppCompatRadioButton radioButtonSelection, @NonNull AppCompatTextView textDeviceName,
      @NonNull AppCompatTextView textDeviceRoomName) {
    this.rootView = rootView;
    this.buttonDeleteAll = buttonDeleteAll;
    this.buttonDeviceToggle = buttonDeviceToggle;
    this.layoutNameRoom = layoutNameRoom;
    this.radioButtonSelection = radioButtonSelection;
    this.textDeviceName = textDeviceName;
    this.textDeviceRoomName = textDeviceRoomName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root while still using parent for layout
    // params. Because of the later addView, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_erase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEraseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.button_delete_all;
      AppCompatImageButton buttonDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAll == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_device_toggle;
      AppCompatImageButton buttonDeviceToggle = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeviceToggle == null) {
        break missingId;
      }

      // This id is read from the melvelio.automation.atouch R class, while the other lookups here
      // use com.pt.atouchinter.atouch.R.
      id = R.id.layout_name_room;
      LinearLayout layoutNameRoom = ViewBindings.findChildViewById(rootView, id);
      if (layoutNameRoom == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.radio_button_selection;
      AppCompatRadioButton radioButtonSelection = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSelection == null) {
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

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // bound root is not a FrameLayout.
      return new AdapterEraseBinding((FrameLayout) rootView, buttonDeleteAll, buttonDeviceToggle,
          layoutNameRoom, radioButtonSelection, textDeviceName, textDeviceRoomName);
    }
    // Lookups run top to bottom. With buttonDeleteAll and buttonDeviceToggle present but
    // layoutNameRoom absent, id holds layout_name_room here, and the later three views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
