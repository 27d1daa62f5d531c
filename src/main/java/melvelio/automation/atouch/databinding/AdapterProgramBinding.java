/*
 * Binds the views of the adapter_program layout into one object holding a typed field per child
 * view, so callers reach them without further ID lookups. inflate builds the view tree from the
 * layout and hands it to bind, and bind can also be called on a tree inflated elsewhere. bind
 * resolves all five children by ID in a fixed order and constructs the object only when every one
 * is found; otherwise it throws, naming the first absent ID.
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

public final class AdapterProgramBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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

  private AdapterProgramBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton buttonDeviceToggle, @NonNull LinearLayout layoutNameRoom,
      @NonNull AppCompatRadioButton radioButtonSelection, @NonNull AppCompatTextView textDeviceName,
      @NonNull AppCompatTextView textDeviceRoomName) {
    this.rootView = rootView;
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
  public static AdapterProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create layout params suited to it; attaching is
    // done by hand below, hence false.
    View root = inflater.inflate(R.layout.adapter_program, parent, false);
    // A true attachToParent with a null parent throws here, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterProgramBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, so a break leaves id naming the absent view.
    // Lookups stop at the first miss: if text_device_name is absent, three lookups succeed, the
    // fourth breaks, and text_device_room_name is never checked.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.button_device_toggle;
      AppCompatImageButton buttonDeviceToggle = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeviceToggle == null) {
        break missingId;
      }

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

      // The cast fails with ClassCastException if the layout's root is not a FrameLayout, and this
      // happens only after all five children were found.
      return new AdapterProgramBinding((FrameLayout) rootView, buttonDeviceToggle, layoutNameRoom,
          radioButtonSelection, textDeviceName, textDeviceRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
