/*
 * Binds the activity_main layout, whose root is a DrawerLayout containing a NavigationView. bind
 * reuses the root as drawerLayout and checks only for the navigation view, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView drawerNavigationView;

    /**
     * bind passes the same object as rootView and drawerLayout, so the two fields always refer to
     * one view.
     */
    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
            @NonNull NavigationView drawerNavigationView) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.drawerNavigationView = drawerNavigationView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup and throws ClassCastException if the root is not a
            // DrawerLayout; id is still unset here, but the break below can only be reached after
            // it is assigned.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = com.pt.atouchinter.atouch.R.id.drawer_navigation_view;
            // findChildViewById searches below the root, not the root itself, so the navigation
            // view must be a descendant of the drawer.
            NavigationView drawerNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (drawerNavigationView == null) {
                break missingId;
            }

            return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout,
                drawerNavigationView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
