/*
 * Holds typed references to the views of the view_security_log layout: a NestedScrollView, a
 * RecyclerView, two text views, a ContentLoadingProgressBar and a LinearLayout. Both inflate
 * overloads end in bind, which finds the six views in order and builds the binding, or throws
 * naming the first view it could not find.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewSecurityLogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView buttonGetMore;

  @NonNull
  public final LinearLayout layoutProgressBar;

  @NonNull
  public final ContentLoadingProgressBar progressLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView textProgress;

  private ViewSecurityLogBinding(@NonNull View rootView, @NonNull AppCompatTextView buttonGetMore,
      @NonNull LinearLayout layoutProgressBar, @NonNull ContentLoadingProgressBar progressLoading,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView textProgress) {
    this.rootView = rootView;
    this.buttonGetMore = buttonGetMore;
    this.layoutProgressBar = layoutProgressBar;
    this.progressLoading = progressLoading;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.textProgress = textProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSecurityLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no parent-derived LayoutParams and is left
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSecurityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_security_log, parent, false);
    // The inflater is never told to attach. When attachToParent is true, the root is added here
    // instead, and parent must then be non-null for addView to be called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSecurityLogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each search, so breaking out leaves it at the view that was absent. If
    // recycler_view is missing, the first three lookups succeed, the fourth returns null, and
    // recycler_view is named in the exception.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.button_get_more;
      AppCompatTextView buttonGetMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetMore == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_progress_bar;
      LinearLayout layoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressBar == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.progress_loading;
      ContentLoadingProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_progress;
      AppCompatTextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      // buttonGetMore and textProgress share a type, so swapping them here would compile and bind
      // each field to the other's view.
      return new ViewSecurityLogBinding(rootView, buttonGetMore, layoutProgressBar, progressLoading,
          recyclerView, scrollView, textProgress);
    }
    // This is reached only through a break. getResourceName converts the stored id to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
