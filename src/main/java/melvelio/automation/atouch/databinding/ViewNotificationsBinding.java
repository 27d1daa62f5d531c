/*
 * Binds the view_notifications layout, rooted at a ScrollView, to typed fields: a background
 * LinearLayoutCompat, two check boxes, four edit fields, a remote-access LinearLayout and two
 * titles. inflate builds the tree and hands it to bind, which resolves all ten children by id in a
 * fixed order. The holder is created only when every child exists; the first absent one stops the
 * lookups and is named in a NullPointerException. The fields are final and public, so callers read
 * and change the views directly through them.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewNotificationsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayoutCompat background;

  @NonNull
  public final AppCompatCheckBox checkboxSecure;

  @NonNull
  public final AppCompatCheckBox checkboxShowAdvanceOptions;

  @NonNull
  public final AppCompatEditText editNotificationRemoteAccessIp;

  @NonNull
  public final AppCompatEditText editNotificationRemoteAccessPort;

  @NonNull
  public final AppCompatEditText editPassword;

  @NonNull
  public final AppCompatEditText editUsername;

  @NonNull
  public final LinearLayout layoutRemoteAccess;

  @NonNull
  public final AppCompatTextView titleAuthentication;

  @NonNull
  public final AppCompatTextView titleRemoteAccess;

  /**
   * Private: bind is the only caller, and it passes each child only after finding it, in the same
   * order as the fields are declared.
   */
  private ViewNotificationsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayoutCompat background, @NonNull AppCompatCheckBox checkboxSecure,
      @NonNull AppCompatCheckBox checkboxShowAdvanceOptions,
      @NonNull AppCompatEditText editNotificationRemoteAccessIp,
      @NonNull AppCompatEditText editNotificationRemoteAccessPort,
      @NonNull AppCompatEditText editPassword, @NonNull AppCompatEditText editUsername,
      @NonNull LinearLayout layoutRemoteAccess, @NonNull AppCompatTextView titleAuthentication,
      @NonNull AppCompatTextView titleRemoteAccess) {
    this.rootView = rootView;
    this.background = background;
    this.checkboxSecure = checkboxSecure;
    this.checkboxShowAdvanceOptions = checkboxShowAdvanceOptions;
    this.editNotificationRemoteAccessIp = editNotificationRemoteAccessIp;
    this.editNotificationRemoteAccessPort = editNotificationRemoteAccessPort;
    this.editPassword = editPassword;
    this.editUsername = editUsername;
    this.layoutRemoteAccess = layoutRemoteAccess;
    this.titleAuthentication = titleAuthentication;
    this.titleRemoteAccess = titleRemoteAccess;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params; attaching happens in addView below, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotificationsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    // Each check that finds no view breaks to the throw after this block with id left on that
    // lookup, and passing all ten reaches the return inside. If the port and password fields were
    // both missing, lookups would stop at edit_notification_remote_access_port and the message
    // would name it.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.background;
      LinearLayoutCompat background = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.background);
      if (background == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.checkbox_secure;
      AppCompatCheckBox checkboxSecure = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.checkbox_secure);
      if (checkboxSecure == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.checkbox_show_advance_options;
      AppCompatCheckBox checkboxShowAdvanceOptions = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.checkbox_show_advance_options);
      if (checkboxShowAdvanceOptions == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_notification_remote_access_ip;
      AppCompatEditText editNotificationRemoteAccessIp = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.edit_notification_remote_access_ip);
      if (editNotificationRemoteAccessIp == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_notification_remote_access_port;
      AppCompatEditText editNotificationRemoteAccessPort = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.edit_notification_remote_access_port);
      if (editNotificationRemoteAccessPort == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_password;
      AppCompatEditText editPassword = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.edit_password);
      if (editPassword == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_username;
      AppCompatEditText editUsername = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.edit_username);
      if (editUsername == null) {
        break missingId;
      }

      // These three ids come from this package's R class, the seven before from the
      // com.pt.atouchinter R class; both go through the same lookup and error path.
      id = R.id.layout_remote_access;
      LinearLayout layoutRemoteAccess = ViewBindings.findChildViewById(rootView, R.id.layout_remote_access);
      if (layoutRemoteAccess == null) {
        break missingId;
      }

      id = R.id.title_authentication;
      AppCompatTextView titleAuthentication = ViewBindings.findChildViewById(rootView, R.id.title_authentication);
      if (titleAuthentication == null) {
        break missingId;
      }

      id = R.id.title_remote_access;
      AppCompatTextView titleRemoteAccess = ViewBindings.findChildViewById(rootView, R.id.title_remote_access);
      if (titleRemoteAccess == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every lookup succeeded, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view message.
      return new ViewNotificationsBinding((ScrollView) rootView, background, checkboxSecure,
          checkboxShowAdvanceOptions, editNotificationRemoteAccessIp,
          editNotificationRemoteAccessPort, editPassword, editUsername, layoutRemoteAccess,
          titleAuthentication, titleRemoteAccess);
    }
    // getResourceName gives the id's package:type/name form, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
