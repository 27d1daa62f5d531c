/*
 * Binds the adapter_devices_alarm item layout: a FrameLayout root with an options button, a
 * LinearLayout, a nested FrameLayout and two text views. bind resolves the five children in
 * declaration order and constructs the binding only after all are found. The first absent ID ends
 * the lookup and is reported by resource name in a NullPointerException.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class AdapterDevicesAlarmBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageButton buttonOptions;

    @NonNull
    public final LinearLayout layoutTitleStatus;

    /**
     * A FrameLayout child separate from the root, found by its own ID in bind.
     */
    @NonNull
    public final FrameLayout layoutViewDevice;

    @NonNull
    public final AppCompatTextView textDeviceName;

    @NonNull
    public final AppCompatTextView textDeviceStatus;

    private AdapterDevicesAlarmBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageButton buttonOptions,
            @NonNull LinearLayout layoutTitleStatus,
            @NonNull FrameLayout layoutViewDevice,
            @NonNull AppCompatTextView textDeviceName,
            @NonNull AppCompatTextView textDeviceStatus) {
        this.rootView = rootView;
        this.buttonOptions = buttonOptions;
        this.layoutTitleStatus = layoutTitleStatus;
        this.layoutViewDevice = layoutViewDevice;
        this.textDeviceName = textDeviceName;
        this.textDeviceStatus = textDeviceStatus;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterDevicesAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to a null parent with false, so the root is neither attached nor given
        // parent-based layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterDevicesAlarmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true with a null parent, this call fails after inflation has
        // already happened.
        View root = inflater.inflate(R.layout.adapter_devices_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterDevicesAlarmBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The text views are looked up after the containers, so a layout lacking both
            // layout_view_device and text_device_name reports layout_view_device.
            id = com.pt.atouchinter.atouch.R.id.button_options;
            AppCompatImageButton buttonOptions = ViewBindings.findChildViewById(rootView, id);
            if (buttonOptions == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.layout_title_status;
            LinearLayout layoutTitleStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitleStatus == null) {
                break missingId;
            }

            // Read from the imported R class, unlike the neighbouring IDs; the search still runs
            // over the same rootView.
            id = R.id.layout_view_device;
            FrameLayout layoutViewDevice = ViewBindings.findChildViewById(rootView, id);
            if (layoutViewDevice == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.text_device_name;
            AppCompatTextView textDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (textDeviceName == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.text_device_status;
            AppCompatTextView textDeviceStatus = ViewBindings.findChildViewById(rootView, id);
            if (textDeviceStatus == null) {
                break missingId;
            }

            // The children may sit at any depth under the root, since findChildViewById calls
            // findViewById on each direct child.
            return new AdapterDevicesAlarmBinding((FrameLayout) rootView, buttonOptions,
                layoutTitleStatus, layoutViewDevice, textDeviceName, textDeviceStatus);
        }
        // getResourceName can itself throw Resources.NotFoundException if id is not a valid
        // resource in this context.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
