/*
 * Binds the activity_crop_image layout: a CropImageView, a ConstraintLayout of buttons and four
 * image buttons, all exposed as final fields. inflate passes the inflated tree to bind, which
 * resolves the six children in a fixed order and builds the binding only once all are found. The
 * first missing child ends the lookup with a NullPointerException naming its resource.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Instances are immutable: every reference is final and set once in the private constructor.
 */
public final class ActivityCropImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton buttonCancel;

    @NonNull
    public final AppCompatImageButton buttonCheck;

    @NonNull
    public final AppCompatImageButton buttonRotateLeft;

    @NonNull
    public final AppCompatImageButton buttonRotateRight;

    @NonNull
    public final CropImageView imageCropped;

    @NonNull
    public final ConstraintLayout layoutButtons;

    private ActivityCropImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton buttonCancel, @NonNull AppCompatImageButton buttonCheck,
            @NonNull AppCompatImageButton buttonRotateLeft,
            @NonNull AppCompatImageButton buttonRotateRight, @NonNull CropImageView imageCropped,
            @NonNull ConstraintLayout layoutButtons) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonCheck = buttonCheck;
        this.buttonRotateLeft = buttonRotateLeft;
        this.buttonRotateRight = buttonRotateRight;
        this.imageCropped = imageCropped;
        this.layoutButtons = layoutButtons;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to derive the root's layout params
        // from, and the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately makes the inflater return the layout's
        // own root, which bind needs; with true it would return the parent instead.
        View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCropImageBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order, so when several views are missing only the first is
        // reported; for example, with both button_check and layout_buttons absent the message
        // names button_check.
        missingId: {
            id = com.pt.atouchinter.atouch.R.id.button_cancel;
            AppCompatImageButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.button_check;
            AppCompatImageButton buttonCheck = ViewBindings.findChildViewById(rootView, id);
            if (buttonCheck == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.button_rotate_left;
            AppCompatImageButton buttonRotateLeft = ViewBindings.findChildViewById(rootView, id);
            if (buttonRotateLeft == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.button_rotate_right;
            AppCompatImageButton buttonRotateRight = ViewBindings.findChildViewById(rootView, id);
            if (buttonRotateRight == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.image_cropped;
            CropImageView imageCropped = ViewBindings.findChildViewById(rootView, id);
            if (imageCropped == null) {
                break missingId;
            }

            // Unlike the IDs above, this one is read from the imported R class; the lookup still
            // searches the same rootView.
            id = R.id.layout_buttons;
            ConstraintLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
            if (layoutButtons == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a ConstraintLayout; any other
            // type throws ClassCastException here.
            return new ActivityCropImageBinding((ConstraintLayout) rootView, buttonCancel,
                buttonCheck, buttonRotateLeft, buttonRotateRight, imageCropped, layoutButtons);
        }
        // getResourceName returns the full package:type/entry form, so the message ends in
        // something like id/button_cancel rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
