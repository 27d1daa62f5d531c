/*
 * Gives typed access to seven child views of the view_information layout: one LinearLayout and six
 * text views, all under a ScrollView root. The inflate overloads build the tree from the layout
 * and hand its root to bind, which looks up each child by id in field order and creates the
 * binding only once all seven are found. Fields are final and set once, so callers read the views
 * directly and use getRoot to place the tree.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewInformationBinding implements ViewBinding {
    /**
     * Typed as ScrollView so getRoot returns that type without a cast at the call site.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * A LinearLayout found under the id background, not a drawable; it is searched for below the
     * root like the text views.
     */
    @NonNull
    public final LinearLayout background;

    @NonNull
    public final AppCompatTextView textFirmware;

    @NonNull
    public final AppCompatTextView textHardware;

    @NonNull
    public final AppCompatTextView textInternalAddress;

    @NonNull
    public final AppCompatTextView textIpAddress;

    @NonNull
    public final AppCompatTextView textIpPort;

    @NonNull
    public final AppCompatTextView textLocalData;

    /**
     * Private so instances come only from bind; argument order must match the order bind passes
     * them in.
     */
    private ViewInformationBinding(@NonNull ScrollView rootView, @NonNull LinearLayout background,
            @NonNull AppCompatTextView textFirmware, @NonNull AppCompatTextView textHardware,
            @NonNull AppCompatTextView textInternalAddress, @NonNull AppCompatTextView textIpAddress,
            @NonNull AppCompatTextView textIpPort, @NonNull AppCompatTextView textLocalData) {
        this.rootView = rootView;
        this.background = background;
        this.textFirmware = textFirmware;
        this.textHardware = textHardware;
        this.textInternalAddress = textInternalAddress;
        this.textIpAddress = textIpAddress;
        this.textIpPort = textIpPort;
        this.textLocalData = textLocalData;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewInformationBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root's layout_ attributes are ignored
        // and the view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done by addView below, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewInformationBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be named in the exception.
        int id;
        // id is overwritten before each search, so a break leaves it naming the first missing
        // child. For example, if background, text_firmware and text_hardware are found but
        // text_internal_address is not, the block exits there, the three later checks never run,
        // and the message ends in id/text_internal_address.
        missingId: {
            id = com.pt.atouchinter.atouch.R.id.background;
            LinearLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.text_firmware;
            AppCompatTextView textFirmware = ViewBindings.findChildViewById(rootView, id);
            if (textFirmware == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.text_hardware;
            AppCompatTextView textHardware = ViewBindings.findChildViewById(rootView, id);
            if (textHardware == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.text_internal_address;
            AppCompatTextView textInternalAddress = ViewBindings.findChildViewById(rootView, id);
            if (textInternalAddress == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.text_ip_address;
            AppCompatTextView textIpAddress = ViewBindings.findChildViewById(rootView, id);
            if (textIpAddress == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.text_ip_port;
            AppCompatTextView textIpPort = ViewBindings.findChildViewById(rootView, id);
            if (textIpPort == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.text_local_data;
            AppCompatTextView textLocalData = ViewBindings.findChildViewById(rootView, id);
            if (textLocalData == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; the cast throws ClassCastException if
            // the layout's root is not a ScrollView.
            return new ViewInformationBinding((ScrollView) rootView, background, textFirmware,
                    textHardware, textInternalAddress, textIpAddress, textIpPort, textLocalData);
        }
        // getResourceName converts the saved int into package:id/name form so the exception names
        // the absent view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
