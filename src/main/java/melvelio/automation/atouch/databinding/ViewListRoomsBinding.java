/*
 * Wraps the inflated view_list_rooms layout so callers get its root ConstraintLayout and the
 * recycler_view child as typed fields. Both inflate overloads inflate the layout and pass it to
 * bind, which looks up the child once and throws a NullPointerException naming it if it is absent;
 * callers keep the result instead of repeating view lookups.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewListRoomsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private ViewListRoomsBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewListRoomsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewListRoomsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets it supply layout params while attaching
        // is left to addView below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_list_rooms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewListRoomsBinding bind(@NonNull View rootView) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView,
                com.pt.atouchinter.atouch.R.id.recycler_view);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(com.pt.atouchinter.atouch.R.id.recycler_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ViewListRoomsBinding((ConstraintLayout) rootView, recyclerView);
    }
}
