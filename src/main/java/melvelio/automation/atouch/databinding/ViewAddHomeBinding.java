/*
 * Holds typed references to the views of the add-home layout so callers can read and fill its
 * fields without repeated lookups. Either inflate overload builds the layout and hands its root to
 * bind. Bind finds each required child by id in a fixed order and passes them all to the private
 * constructor. A caller may also call bind directly on a view it has already inflated. Every field
 * is final and set once, so a binding stays tied to the one view tree it was built from.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewAddHomeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the supplied view to ScrollView, so the layout's root
   * must be that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatEditText editLocalAccessIp;

  @NonNull
  public final AppCompatEditText editLocalAccessPort;

  @NonNull
  public final AppCompatEditText editNameHouse;

  @NonNull
  public final AppCompatEditText editRemoteAccessIp;

  @NonNull
  public final AppCompatEditText editRemoteAccessPort;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final AppCompatTextView titleLocalAccessHouse;

  @NonNull
  public final AppCompatTextView titleNameHouse;

  @NonNull
  public final AppCompatTextView titleRemoteAccessHouse;

  /**
   * Private so every instance comes from bind, which reaches this call only after all ten lookups
   * returned a view.
   */
  private ViewAddHomeBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout background,
      @NonNull AppCompatEditText editLocalAccessIp,
      @NonNull AppCompatEditText editLocalAccessPort, @NonNull AppCompatEditText editNameHouse,
      @NonNull AppCompatEditText editRemoteAccessIp,
      @NonNull AppCompatEditText editRemoteAccessPort, @NonNull FrameLayout layoutLoading,
      @NonNull AppCompatTextView titleLocalAccessHouse, @NonNull AppCompatTextView titleNameHouse,
      @NonNull AppCompatTextView titleRemoteAccessHouse) {
    this.rootView = rootView;
    this.background = background;
    this.editLocalAccessIp = editLocalAccessIp;
    this.editLocalAccessPort = editLocalAccessPort;
    this.editNameHouse = editNameHouse;
    this.editRemoteAccessIp = editRemoteAccessIp;
    this.editRemoteAccessPort = editRemoteAccessPort;
    this.layoutLoading = layoutLoading;
    this.titleLocalAccessHouse = titleLocalAccessHouse;
    this.titleNameHouse = titleNameHouse;
    this.titleRemoteAccessHouse = titleRemoteAccessHouse;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets layout params without a container to resolve them against, and
    // the caller must attach it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. False stops
    // the inflater from attaching the root and makes the call return the layout root, which bind
    // needs, rather than the parent. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.view_add_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddHomeBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds the id that was not found, which the error below
    // reports.
    int id;
    // A null lookup breaks out of this labeled block and skips the return, so an instance is built
    // only when all ten views exist.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.background;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id.
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_local_access_ip;
      AppCompatEditText editLocalAccessIp = ViewBindings.findChildViewById(rootView, id);
      if (editLocalAccessIp == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_local_access_port;
      AppCompatEditText editLocalAccessPort = ViewBindings.findChildViewById(rootView, id);
      if (editLocalAccessPort == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_name_house;
      AppCompatEditText editNameHouse = ViewBindings.findChildViewById(rootView, id);
      if (editNameHouse == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_remote_access_ip;
      AppCompatEditText editRemoteAccessIp = ViewBindings.findChildViewById(rootView, id);
      if (editRemoteAccessIp == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_remote_access_port;
      AppCompatEditText editRemoteAccessPort = ViewBindings.findChildViewById(rootView, id);
      if (editRemoteAccessPort == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.title_local_access_house;
      AppCompatTextView titleLocalAccessHouse = ViewBindings.findChildViewById(rootView, id);
      if (titleLocalAccessHouse == null) {
        break missingId;
      }

      id = R.id.title_name_house;
      AppCompatTextView titleNameHouse = ViewBindings.findChildViewById(rootView, id);
      if (titleNameHouse == null) {
        break missingId;
      }

      id = R.id.title_remote_access_house;
      AppCompatTextView titleRemoteAccessHouse = ViewBindings.findChildViewById(rootView, id);
      if (titleRemoteAccessHouse == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ScrollView.
      return new ViewAddHomeBinding((ScrollView) rootView, background, editLocalAccessIp,
          editLocalAccessPort, editNameHouse, editRemoteAccessIp, editRemoteAccessPort,
          layoutLoading, titleLocalAccessHouse, titleNameHouse, titleRemoteAccessHouse);
    }
    // Turns the numeric id into its resource name. For example, a layout without the
    // edit_local_access_port view gives a message ending in id/edit_local_access_port.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
