/*
 * Turns the gateway settings layout, rooted in a ScrollView, into typed fields for its IP,
 * gateway, mask and port edit fields, MAC and router text, their titles, two separators, a loading
 * frame and the background layout. inflate builds the view tree and hands it to bind, which
 * resolves all fifteen children in declaration order and either constructs the binding or throws
 * for the first id not found. Callers read the final fields directly; the class holds no other
 * state and never touches the views' contents.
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

public final class ViewChangeGatewayBinding implements ViewBinding {
  /**
   * The ScrollView root is private; getRoot returns it so a host can set it as its content or add
   * it to a container.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatEditText editIpAddress;

  @NonNull
  public final AppCompatEditText editNetGateway;

  @NonNull
  public final AppCompatEditText editNetMask;

  @NonNull
  public final AppCompatEditText editPort;

  @NonNull
  public final FrameLayout layoutLoading;

  /**
   * Typed only as View, so bind accepts any view class under this id, and callers get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final View separator2;

  @NonNull
  public final AppCompatTextView textMacAddress;

  @NonNull
  public final AppCompatTextView textRouterInfo;

  @NonNull
  public final AppCompatTextView titleIpAddress;

  @NonNull
  public final AppCompatTextView titleMacAddress;

  @NonNull
  public final AppCompatTextView titleNetGateway;

  @NonNull
  public final AppCompatTextView titleNetMask;

  @NonNull
  public final AppCompatTextView titlePort;

  private ViewChangeGatewayBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout background, @NonNull AppCompatEditText editIpAddress,
      @NonNull AppCompatEditText editNetGateway, @NonNull AppCompatEditText editNetMask,
      @NonNull AppCompatEditText editPort, @NonNull FrameLayout layoutLoading,
      @NonNull View separator, @NonNull View separator2, @NonNull AppCompatTextView textMacAddress,
      @NonNull AppCompatTextView textRouterInfo, @NonNull AppCompatTextView titleIpAddress,
      @NonNull AppCompatTextView titleMacAddress, @NonNull AppCompatTextView titleNetGateway,
      @NonNull AppCompatTextView titleNetMask, @NonNull AppCompatTextView titlePort) {
    this.rootView = rootView;
    this.background = background;
    this.editIpAddress = editIpAddress;
    this.editNetGateway = editNetGateway;
    this.editNetMask = editNetMask;
    this.editPort = editPort;
    this.layoutLoading = layoutLoading;
    this.separator = separator;
    this.separator2 = separator2;
    this.textMacAddress = textMacAddress;
    this.textRouterInfo = textRouterInfo;
    this.titleIpAddress = titleIpAddress;
    this.titleMacAddress = titleMacAddress;
    this.titleNetGateway = titleNetGateway;
    this.titleNetMask = titleNetMask;
    this.titlePort = titlePort;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container; the host must
    // supply them when it later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangeGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that addView can be called separately; with
    // attachToParent true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_change_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangeGatewayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.background;
      // The lookup searches the root's children rather than the root, so an id set on the
      // ScrollView itself would count as missing; background is tested first and title_port last.
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_ip_address;
      AppCompatEditText editIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (editIpAddress == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_net_gateway;
      AppCompatEditText editNetGateway = ViewBindings.findChildViewById(rootView, id);
      if (editNetGateway == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_net_mask;
      AppCompatEditText editNetMask = ViewBindings.findChildViewById(rootView, id);
      if (editNetMask == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.edit_port;
      AppCompatEditText editPort = ViewBindings.findChildViewById(rootView, id);
      if (editPort == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.separator;
      // The order of these checks decides which id the exception names when several views are
      // missing at once.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_mac_address;
      AppCompatTextView textMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (textMacAddress == null) {
        break missingId;
      }

      id = R.id.text_router_info;
      AppCompatTextView textRouterInfo = ViewBindings.findChildViewById(rootView, id);
      if (textRouterInfo == null) {
        break missingId;
      }

      id = R.id.title_ip_address;
      AppCompatTextView titleIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (titleIpAddress == null) {
        break missingId;
      }

      id = R.id.title_mac_address;
      AppCompatTextView titleMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (titleMacAddress == null) {
        break missingId;
      }

      id = R.id.title_net_gateway;
      AppCompatTextView titleNetGateway = ViewBindings.findChildViewById(rootView, id);
      if (titleNetGateway == null) {
        break missingId;
      }

      id = R.id.title_net_mask;
      AppCompatTextView titleNetMask = ViewBindings.findChildViewById(rootView, id);
      if (titleNetMask == null) {
        break missingId;
      }

      id = R.id.title_port;
      AppCompatTextView titlePort = ViewBindings.findChildViewById(rootView, id);
      if (titlePort == null) {
        break missingId;
      }

      // Only reached when none of the fifteen lookups broke out; casting the root to ScrollView
      // throws ClassCastException if the layout's root has another type.
      return new ViewChangeGatewayBinding((ScrollView) rootView, background, editIpAddress,
          editNetGateway, editNetMask, editPort, layoutLoading, separator, separator2, textMacAddress,
          textRouterInfo, titleIpAddress, titleMacAddress, titleNetGateway, titleNetMask, titlePort);
    }
    // Example: a layout lacking both edit_port and title_port reports edit_port, since it is
    // checked first, with getResourceName giving a name of the form <package>:id/edit_port;
    // getResourceName itself throws Resources.NotFoundException if the id is unknown to the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
