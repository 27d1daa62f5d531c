/*
 * Binds the view_add_camera layout, a ScrollView root holding twenty-six required descendants:
 * edit fields, text labels, arrow images, one image button and row containers. inflate builds the
 * tree and passes it to bind; bind can also wrap a tree inflated elsewhere. bind resolves every
 * descendant by id in a fixed order and stops at the first one it cannot find, reporting that id
 * by name. The binding only holds view references. It sets no text, listeners or visibility, so
 * callers fill and read the fields after binding.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewAddCameraBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. Every public field is a descendant found by id under
   * it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * An inner ConstraintLayout looked up by id, separate from the ScrollView root. bind fails if it
   * is absent.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatImageButton buttonDeviceToggle;

  /**
   * The four camera access fields form IP and port pairs for local and remote access. bind
   * resolves them in the order local IP, local port, remote IP, remote port.
   */
  @NonNull
  public final AppCompatEditText editCameraLocalAccessIp;

  @NonNull
  public final AppCompatEditText editCameraLocalAccessPort;

  @NonNull
  public final AppCompatEditText editCameraRemoteAccessIp;

  @NonNull
  public final AppCompatEditText editCameraRemoteAccessPort;

  @NonNull
  public final AppCompatEditText editNameCamera;

  /**
   * bind looks up editPassword and editUsername right after editNameCamera. The binding reads no
   * text from either.
   */
  @NonNull
  public final AppCompatEditText editPassword;

  @NonNull
  public final AppCompatEditText editUsername;

  /**
   * Each of the three arrow images is its own required lookup; none is optional.
   */
  @NonNull
  public final AppCompatImageView imageDeviceArrowRight;

  @NonNull
  public final AppCompatImageView imagePathArrowRight;

  @NonNull
  public final AppCompatImageView imageProtocolArrowRight;

  /**
   * The field type must match the view's class in the layout. findChildViewById returns a generic
   * type, so the typed assignment in bind casts, and a mismatch throws ClassCastException instead
   * of the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout layoutButtonDevice;

  /**
   * The local access, name-room and remote access rows are LinearLayouts, while the device, path
   * and protocol rows are ConstraintLayouts.
   */
  @NonNull
  public final LinearLayout layoutLocalAccess;

  @NonNull
  public final LinearLayout layoutNameRoom;

  @NonNull
  public final ConstraintLayout layoutPath;

  @NonNull
  public final ConstraintLayout layoutProtocol;

  @NonNull
  public final LinearLayout layoutRemoteAccess;

  @NonNull
  public final AppCompatTextView textDeviceName;

  @NonNull
  public final AppCompatTextView textDeviceRoomName;

  @NonNull
  public final AppCompatTextView textPath;

  @NonNull
  public final AppCompatTextView textProtocol;

  @NonNull
  public final AppCompatTextView titleAuthentication;

  @NonNull
  public final AppCompatTextView titleLocalAccess;

  @NonNull
  public final AppCompatTextView titleNameCamera;

  @NonNull
  public final AppCompatTextView titleRemoteAccess;

  /**
   * Private, so instances come only from bind, which passes each view after checking that it is
   * not null. The parameters follow the same order as the fields.
   */
  private ViewAddCameraBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout background, @NonNull AppCompatImageButton buttonDeviceToggle,
      @NonNull AppCompatEditText editCameraLocalAccessIp,
      @NonNull AppCompatEditText editCameraLocalAccessPort,
      @NonNull AppCompatEditText editCameraRemoteAccessIp,
      @NonNull AppCompatEditText editCameraRemoteAccessPort,
      @NonNull AppCompatEditText editNameCamera, @NonNull AppCompatEditText editPassword,
      @NonNull AppCompatEditText editUsername,
      @NonNull AppCompatImageView imageDeviceArrowRight,
      @NonNull AppCompatImageView imagePathArrowRight,
      @NonNull AppCompatImageView imageProtocolArrowRight,
      @NonNull ConstraintLayout layoutButtonDevice, @NonNull LinearLayout layoutLocalAccess,
      @NonNull LinearLayout layoutNameRoom, @NonNull ConstraintLayout layoutPath,
      @NonNull ConstraintLayout layoutProtocol, @NonNull LinearLayout layoutRemoteAccess,
      @NonNull AppCompatTextView textDeviceName, @NonNull AppCompatTextView textDeviceRoomName,
      @NonNull AppCompatTextView textPath, @NonNull AppCompatTextView textProtocol,
      @NonNull AppCompatTextView titleAuthentication, @NonNull AppCompatTextView titleLocalAccess,
      @NonNull AppCompatTextView titleNameCamera,
      @NonNull AppCompatTextView titleRemoteAccess) {
    this.rootView = rootView;
    this.background = background;
    this.buttonDeviceToggle = buttonDeviceToggle;
    this.editCameraLocalAccessIp = editCameraLocalAccessIp;
    this.editCameraLocalAccessPort = editCameraLocalAccessPort;
    this.editCameraRemoteAccessIp = editCameraRemoteAccessIp;
    this.editCameraRemoteAccessPort = editCameraRemoteAccessPort;
    this.editNameCamera = editNameCamera;
    this.editPassword = editPassword;
    this.editUsername = editUsername;
    this.imageDeviceArrowRight = imageDeviceArrowRight;
    this.imagePathArrowRight = imagePathArrowRight;
    this.imageProtocolArrowRight = imageProtocolArrowRight;
    this.layoutButtonDevice = layoutButtonDevice;
    this.layoutLocalAccess = layoutLocalAccess;
    this.layoutNameRoom = layoutNameRoom;
    this.layoutPath = layoutPath;
    this.layoutProtocol = layoutProtocol;
    this.layoutRemoteAccess = layoutRemoteAccess;
    this.textDeviceName = textDeviceName;
    this.textDeviceRoomName = textDeviceRoomName;
    this.textPath = textPath;
    this.textProtocol = textProtocol;
    this.titleAuthentication = titleAuthentication;
    this.titleLocalAccess = titleLocalAccess;
    this.titleNameCamera = titleNameCamera;
    this.titleRemoteAccess = titleRemoteAccess;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the ScrollView root, which bind needs. A non-null
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.view_add_camera, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddCameraBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // Twenty-six lookups run in field order, and id is overwritten before each one. For example,
    // if editUsername and textPath are both missing, the break fires with id set to edit_username,
    // and textPath is never looked up.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_device_toggle;
      // An AppCompatImageButton. A view with this id but of another class fails at this assignment
      // with ClassCastException.
      AppCompatImageButton buttonDeviceToggle = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeviceToggle == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_camera_local_access_ip;
      AppCompatEditText editCameraLocalAccessIp = ViewBindings.findChildViewById(rootView, id);
      if (editCameraLocalAccessIp == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_camera_local_access_port;
      AppCompatEditText editCameraLocalAccessPort = ViewBindings.findChildViewById(rootView, id);
      if (editCameraLocalAccessPort == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_camera_remote_access_ip;
      AppCompatEditText editCameraRemoteAccessIp = ViewBindings.findChildViewById(rootView, id);
      if (editCameraRemoteAccessIp == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_camera_remote_access_port;
      AppCompatEditText editCameraRemoteAccessPort = ViewBindings.findChildViewById(rootView, id);
      if (editCameraRemoteAccessPort == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_name_camera;
      AppCompatEditText editNameCamera = ViewBindings.findChildViewById(rootView, id);
      if (editNameCamera == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_password;
      AppCompatEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_username;
      AppCompatEditText editUsername = ViewBindings.findChildViewById(rootView, id);
      if (editUsername == null) {
        break missingId;
      }

      // The image lookups start after the nine edit and toggle checks have passed, so a missing
      // image is reported only when all of those views exist.
      id = R.id.image_device_arrow_right;
      AppCompatImageView imageDeviceArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageDeviceArrowRight == null) {
        break missingId;
      }

      id = R.id.image_path_arrow_right;
      AppCompatImageView imagePathArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imagePathArrowRight == null) {
        break missingId;
      }

      id = R.id.image_protocol_arrow_right;
      AppCompatImageView imageProtocolArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageProtocolArrowRight == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_button_device;
      ConstraintLayout layoutButtonDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonDevice == null) {
        break missingId;
      }

      // The six row containers are checked between the images and the text labels. The first
      // absent one ends the search.
      id = R.id.layout_local_access;
      LinearLayout layoutLocalAccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocalAccess == null) {
        break missingId;
      }

      id = R.id.layout_name_room;
      LinearLayout layoutNameRoom = ViewBindings.findChildViewById(rootView, id);
      if (layoutNameRoom == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_path;
      ConstraintLayout layoutPath = ViewBindings.findChildViewById(rootView, id);
      if (layoutPath == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_protocol;
      ConstraintLayout layoutProtocol = ViewBindings.findChildViewById(rootView, id);
      if (layoutProtocol == null) {
        break missingId;
      }

      id = R.id.layout_remote_access;
      LinearLayout layoutRemoteAccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemoteAccess == null) {
        break missingId;
      }

      // The four text labels come next. Each one must be an AppCompatTextView, or the assignment
      // throws.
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

      id = com.pt.atouchinter.atouch.R.id.text_path;
      AppCompatTextView textPath = ViewBindings.findChildViewById(rootView, id);
      if (textPath == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_protocol;
      AppCompatTextView textProtocol = ViewBindings.findChildViewById(rootView, id);
      if (textProtocol == null) {
        break missingId;
      }

      // The four section titles are the last checks. Reaching the constructor call means all
      // twenty-six lookups succeeded.
      id = R.id.title_authentication;
      AppCompatTextView titleAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (titleAuthentication == null) {
        break missingId;
      }

      id = R.id.title_local_access;
      AppCompatTextView titleLocalAccess = ViewBindings.findChildViewById(rootView, id);
      if (titleLocalAccess == null) {
        break missingId;
      }

      id = R.id.title_name_camera;
      AppCompatTextView titleNameCamera = ViewBindings.findChildViewById(rootView, id);
      if (titleNameCamera == null) {
        break missingId;
      }

      id = R.id.title_remote_access;
      AppCompatTextView titleRemoteAccess = ViewBindings.findChildViewById(rootView, id);
      if (titleRemoteAccess == null) {
        break missingId;
      }

      // The root cast comes after every child lookup, so a wrong root type throws
      // ClassCastException only when all descendants exist.
      return new ViewAddCameraBinding((ScrollView) rootView, background, buttonDeviceToggle,
          editCameraLocalAccessIp, editCameraLocalAccessPort, editCameraRemoteAccessIp,
          editCameraRemoteAccessPort, editNameCamera, editPassword, editUsername,
          imageDeviceArrowRight, imagePathArrowRight, imageProtocolArrowRight, layoutButtonDevice,
          layoutLocalAccess, layoutNameRoom, layoutPath, layoutProtocol, layoutRemoteAccess,
          textDeviceName, textDeviceRoomName, textPath, textProtocol, titleAuthentication,
          titleLocalAccess, titleNameCamera, titleRemoteAccess);
    }
    // getResourceName turns the id captured at the break into its full resource name for the
    // message. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
