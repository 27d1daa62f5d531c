/*
 * Gives typed access to the five child views of the view_error layout: two image buttons, a
 * button, an image and a text view. The inflate overloads build the tree from the layout and hand
 * its root to bind, which looks up each child by resource id in a fixed order and constructs the
 * binding only once all five are found. Callers then use the public final fields and getRoot; the
 * binding holds no other state.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton buttonAddHome;

    @NonNull
    public final AppCompatImageButton buttonChooseHome;

    @NonNull
    public final AppCompatButton buttonTryAgain;

    @NonNull
    public final AppCompatImageView imageLostConnection;

    @NonNull
    public final AppCompatTextView textLostConnection;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ViewErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton buttonAddHome,
            @NonNull AppCompatImageButton buttonChooseHome, @NonNull AppCompatButton buttonTryAgain,
            @NonNull AppCompatImageView imageLostConnection,
            @NonNull AppCompatTextView textLostConnection) {
        this.rootView = rootView;
        this.buttonAddHome = buttonAddHome;
        this.buttonChooseHome = buttonChooseHome;
        this.buttonTryAgain = buttonTryAgain;
        this.imageLostConnection = imageLostConnection;
        this.textLostConnection = textLostConnection;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params apply to the root; attaching is done by
        // addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewErrorBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be named in the exception.
        int id;
        // Each step overwrites id before searching, so a break leaves it naming the first absent
        // child. For example, if button_add_home and button_choose_home are found but
        // button_try_again is not, the block exits with id set to button_try_again and the message
        // ends in id/button_try_again; the two later checks never run.
        missingId: {
            id = com.pt.atouchinter.atouch.R.id.button_add_home;
            AppCompatImageButton buttonAddHome = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddHome == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.button_choose_home;
            AppCompatImageButton buttonChooseHome = ViewBindings.findChildViewById(rootView, id);
            if (buttonChooseHome == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.button_try_again;
            AppCompatButton buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
            if (buttonTryAgain == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.image_lost_connection;
            AppCompatImageView imageLostConnection = ViewBindings.findChildViewById(rootView, id);
            if (imageLostConnection == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.text_lost_connection;
            AppCompatTextView textLostConnection = ViewBindings.findChildViewById(rootView, id);
            if (textLostConnection == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the cast throws ClassCastException if
            // the layout's root is not a ConstraintLayout.
            return new ViewErrorBinding((ConstraintLayout) rootView, buttonAddHome,
                    buttonChooseHome, buttonTryAgain, imageLostConnection, textLostConnection);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
