/*
 * Binds the adapter_device_image layout, whose single referenced view is the SquareImageView at
 * its root, so no child lookups are needed.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import melvelio.automation.atouch.R;
import melvelio.automation.atouch.view.SquareImageView;

public final class AdapterDeviceImageBinding implements ViewBinding {
    @NonNull
    private final SquareImageView rootView;

    /**
     * Same object as rootView, both set from the single cast in bind.
     */
    @NonNull
    public final SquareImageView spinnerImage;

    private AdapterDeviceImageBinding(@NonNull SquareImageView rootView,
            @NonNull SquareImageView spinnerImage) {
        this.rootView = rootView;
        this.spinnerImage = spinnerImage;
    }

    @Override
    @NonNull
    public SquareImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterDeviceImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterDeviceImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_device_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterDeviceImageBinding bind(@NonNull View rootView) {
        // With no child lookups there is no missing-ID path, so a null root is the only explicit
        // check; a root of another type throws ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        SquareImageView spinnerImage = (SquareImageView) rootView;

        return new AdapterDeviceImageBinding((SquareImageView) rootView, spinnerImage);
    }
}
