/*
 * Binds the main content layout, exposing its bottom navigation bar and the layout root as
 * container. bind performs one ID lookup; the root needs no lookup because it is the view passed
 * in.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * A view binding class for the layout resource {@code content_main.xml}.
 *
 * <p>Properties for the binding object are taken from views in the layout. Among these properties
 * are references to any views that have an "{@code android:id}" attribute specified.
 */
public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavView;

  /**
   * Refers to the same object as rootView and getRoot, so changes made through either reach one
   * view.
   */
  @NonNull
  public final ConstraintLayout container;

  private ContentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavView, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params
    // without adding the view. addView below does the adding only when asked.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      // The container is the root view itself, so it is taken by cast instead of by ID lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ContentMainBinding((ConstraintLayout) rootView, bottomNavView, container);
    }
    // Only reached when bottom_nav_view is absent, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
