/*
 * Binds the adapter_cameras item layout: a FrameLayout root with two image buttons, two text views
 * and an image view, exposed as final fields. The inflate overloads produce the view tree and bind
 * resolves the five children one by one, constructing the binding only when every lookup succeeds.
 * Otherwise it throws with the resource name of the first missing ID.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

/**
 * Nothing here sets text, listeners or images; callers fill in the exposed views after inflating
 * or binding.
 */
public final class AdapterCamerasBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageButton buttonDeviceToggle;

    @NonNull
    public final AppCompatImageButton buttonOptions;

    @NonNull
    public final AppCompatTextView textCameraName;

    @NonNull
    public final AppCompatTextView textCameraRoomName;

    @NonNull
    public final AppCompatImageView toggleOrder;

    private AdapterCamerasBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageButton buttonDeviceToggle,
            @NonNull AppCompatImageButton buttonOptions,
            @NonNull AppCompatTextView textCameraName,
            @NonNull AppCompatTextView textCameraRoomName,
            @NonNull AppCompatImageView toggleOrder) {
        this.rootView = rootView;
        this.buttonDeviceToggle = buttonDeviceToggle;
        this.buttonOptions = buttonOptions;
        this.textCameraName = textCameraName;
        this.textCameraRoomName = textCameraRoomName;
        this.toggleOrder = toggleOrder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCamerasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent with attachToParent false gives the root that parent's layout params
     * without adding it to the parent.
     */
    @NonNull
    public static AdapterCamerasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_cameras, parent, false);
        // Adding the view here instead of letting the inflater attach it keeps root pointing at
        // the layout's own top view for bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCamerasBinding bind(@NonNull View rootView) {
        int id;
        // For example, if text_camera_name is missing, both buttons are found, id is left holding
        // text_camera_name's ID, and the later lookups never run.
        missingId: {
            id = com.pt.atouchinter.atouch.R.id.button_device_toggle;
            AppCompatImageButton buttonDeviceToggle = ViewBindings.findChildViewById(rootView, id);
            if (buttonDeviceToggle == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.button_options;
            AppCompatImageButton buttonOptions = ViewBindings.findChildViewById(rootView, id);
            if (buttonOptions == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.text_camera_name;
            AppCompatTextView textCameraName = ViewBindings.findChildViewById(rootView, id);
            if (textCameraName == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.text_camera_room_name;
            AppCompatTextView textCameraRoomName = ViewBindings.findChildViewById(rootView, id);
            if (textCameraRoomName == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.toggle_order;
            AppCompatImageView toggleOrder = ViewBindings.findChildViewById(rootView, id);
            if (toggleOrder == null) {
                break missingId;
            }

            // All five children are non-null at this point; the root cast requires adapter_cameras
            // to have a FrameLayout as its top element.
            return new AdapterCamerasBinding((FrameLayout) rootView, buttonDeviceToggle,
                buttonOptions, textCameraName, textCameraRoomName, toggleOrder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as NullPointerException although nothing was dereferenced, so
        // code that wants to catch a missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
