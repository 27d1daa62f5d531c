/*
 * Wraps the adapter_gateway layout in a typed holder for an edit image and three texts for the
 * gateway name, MAC address and port. Both inflate overloads route the inflated root into bind.
 * Bind resolves the four children in a fixed order and either builds the holder or throws, naming
 * the first one not found. Holders come only from bind, so the fields and getRoot always refer to
 * one tree.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class AdapterGatewayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView buttonEditGateway;

  @NonNull
  public final AppCompatTextView textGatewayMacAddress;

  @NonNull
  public final AppCompatTextView textGatewayName;

  @NonNull
  public final AppCompatTextView textGatewayPort;

  private AdapterGatewayBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView buttonEditGateway,
      @NonNull AppCompatTextView textGatewayMacAddress, @NonNull AppCompatTextView textGatewayName,
      @NonNull AppCompatTextView textGatewayPort) {
    this.rootView = rootView;
    this.buttonEditGateway = buttonEditGateway;
    this.textGatewayMacAddress = textGatewayMacAddress;
    this.textGatewayName = textGatewayName;
    this.textGatewayPort = textGatewayPort;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root and only borrows parent for layout params.
    // Attaching is done below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.adapter_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGatewayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.button_edit_gateway;
      AppCompatImageView buttonEditGateway = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditGateway == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_gateway_mac_address;
      AppCompatTextView textGatewayMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (textGatewayMacAddress == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_gateway_name;
      AppCompatTextView textGatewayName = ViewBindings.findChildViewById(rootView, id);
      if (textGatewayName == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_gateway_port;
      AppCompatTextView textGatewayPort = ViewBindings.findChildViewById(rootView, id);
      if (textGatewayPort == null) {
        break missingId;
      }

      // All four views were found. The root cast assumes the layout's top element is a FrameLayout
      // and fails with ClassCastException otherwise.
      return new AdapterGatewayBinding((FrameLayout) rootView, buttonEditGateway,
          textGatewayMacAddress, textGatewayName, textGatewayPort);
    }
    // getResourceName yields the package:type/entry form. So if text_gateway_port is missing after
    // the other three are found, the message ends in id/text_gateway_port.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
