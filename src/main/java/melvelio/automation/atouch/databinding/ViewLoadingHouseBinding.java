/*
 * Binds the inflated view_loading_house layout to typed fields: a root ConstraintLayout, two
 * LinearLayout sections, a loading progress bar, two RecyclerViews and three text views. inflate
 * builds the view tree and hands it to bind, which resolves every child by id in a fixed order
 * before constructing the holder. If any child is absent, no binding is made and a
 * NullPointerException naming that view's resource is thrown. Fields are final and set once in the
 * private constructor, so a binding keeps pointing at the views of the tree it was bound from.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewLoadingHouseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutProgressBar;

  @NonNull
  public final LinearLayout layoutTechnicalInfo;

  @NonNull
  public final ContentLoadingProgressBar progressLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewTechnicalInfo;

  @NonNull
  public final AppCompatTextView textHouseName;

  @NonNull
  public final AppCompatTextView textLoading;

  @NonNull
  public final AppCompatTextView textTechnicalInfo;

  /**
   * Private so that instances come only from bind, after every child has been found.
   */
  private ViewLoadingHouseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutProgressBar, @NonNull LinearLayout layoutTechnicalInfo,
      @NonNull ContentLoadingProgressBar progressLoading, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewTechnicalInfo, @NonNull AppCompatTextView textHouseName,
      @NonNull AppCompatTextView textLoading, @NonNull AppCompatTextView textTechnicalInfo) {
    this.rootView = rootView;
    this.layoutProgressBar = layoutProgressBar;
    this.layoutTechnicalInfo = layoutTechnicalInfo;
    this.progressLoading = progressLoading;
    this.recyclerView = recyclerView;
    this.recyclerViewTechnicalInfo = recyclerViewTechnicalInfo;
    this.textHouseName = textHouseName;
    this.textLoading = textLoading;
    this.textTechnicalInfo = textTechnicalInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingHouseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching; the parent still supplies layout params and
    // addView below attaches the root, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_loading_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingHouseBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    // Each failed lookup breaks out of this block to the throw below, while a full pass returns
    // from inside it, so the throw runs only when a child is missing. Lookups stop at the first
    // absent view: if both text_loading and text_technical_info were missing, the message would
    // name text_loading.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.layout_progress_bar;
      LinearLayout layoutProgressBar = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.layout_progress_bar);
      if (layoutProgressBar == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_technical_info;
      LinearLayout layoutTechnicalInfo = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.layout_technical_info);
      if (layoutTechnicalInfo == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.progress_loading;
      ContentLoadingProgressBar progressLoading = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.progress_loading);
      if (progressLoading == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.recycler_view_technical_info;
      RecyclerView recyclerViewTechnicalInfo = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.recycler_view_technical_info);
      if (recyclerViewTechnicalInfo == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_house_name;
      AppCompatTextView textHouseName = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.text_house_name);
      if (textHouseName == null) {
        break missingId;
      }

      // From here the ids come from this package's R class rather than the com.pt.atouchinter one
      // used above; the lookup and error path treat both alike.
      id = R.id.text_loading;
      AppCompatTextView textLoading = ViewBindings.findChildViewById(rootView, R.id.text_loading);
      if (textLoading == null) {
        break missingId;
      }

      id = R.id.text_technical_info;
      AppCompatTextView textTechnicalInfo = ViewBindings.findChildViewById(rootView, R.id.text_technical_info);
      if (textTechnicalInfo == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // after every lookup succeeded.
      return new ViewLoadingHouseBinding((ConstraintLayout) rootView, layoutProgressBar,
          layoutTechnicalInfo, progressLoading, recyclerView, recyclerViewTechnicalInfo,
          textHouseName, textLoading, textTechnicalInfo);
    }
    // getResourceName turns the saved id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
