/*
 * Inflates the activity_base layout and keeps typed references to its ConstraintLayout root and
 * two FrameLayout children, so callers skip repeated view lookups. Both inflate overloads end in
 * bind, which looks up each child by ID and stops at the first one it cannot find, reporting that
 * ID's resource name in a NullPointerException.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ActivityBaseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout baseContentContainer;

    @NonNull
    public final FrameLayout frontContainer;

    @NonNull
    public final ConstraintLayout layoutContainer;

    /**
     * Private so that every instance comes from bind, which has already confirmed each reference
     * is non-null.
     */
    private ActivityBaseBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout baseContentContainer, @NonNull FrameLayout frontContainer,
            @NonNull ConstraintLayout layoutContainer) {
        this.rootView = rootView;
        this.baseContentContainer = baseContentContainer;
        this.frontContainer = frontContainer;
        this.layoutContainer = layoutContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can derive the root's layout params; attaching
        // is done separately below, and with attachToParent true the parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.activity_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block with id still holding the ID that
        // failed, and the code after the block turns that ID into the error message.
        missingId: {
            id = com.pt.atouchinter.atouch.R.id.base_content_container;
            FrameLayout baseContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (baseContentContainer == null) {
                break missingId;
            }

            id = R.id.front_container;
            FrameLayout frontContainer = ViewBindings.findChildViewById(rootView, id);
            if (frontContainer == null) {
                break missingId;
            }

            // layoutContainer is the root view itself rather than a child; if the layout's top
            // element is not a ConstraintLayout this cast throws ClassCastException.
            ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

            return new ActivityBaseBinding((ConstraintLayout) rootView, baseContentContainer,
                frontContainer, layoutContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
