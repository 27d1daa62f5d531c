/*
 * Binds the inflated view_information_modules layout to typed view references. inflate builds the
 * view tree and passes its root to bind. bind looks up each required child by id in a fixed order
 * and gives the full set to the private constructor. The result holds the root NestedScrollView
 * plus the three lists, the progress bar, the count texts, the titles and the section layouts, for
 * callers to fill. A lookup that finds nothing ends binding with a NullPointerException naming
 * that id, so a partly bound object is never returned.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

/**
 * Every view field is final and set once by the constructor, so a binding always refers to the
 * views of the single tree it was built from.
 */
public final class ViewInformationModulesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind passes the same object that also becomes
   * scrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout layoutListModels;

  @NonNull
  public final ConstraintLayout layoutListModelsErrors;

  @NonNull
  public final ConstraintLayout layoutListModelsFtcAddress;

  @NonNull
  public final ConstraintLayout layoutModulesError;

  @NonNull
  public final ConstraintLayout layoutModulesTotal;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewModelErrors;

  @NonNull
  public final RecyclerView recyclerViewModelFtc;

  /**
   * Same instance as the root: bind fills it by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView textInfoModules;

  @NonNull
  public final AppCompatTextView textNumberModules;

  @NonNull
  public final AppCompatTextView textNumberModulesError;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleModel;

  @NonNull
  public final AppCompatTextView titleModelErrors;

  @NonNull
  public final AppCompatTextView titleModelFtcAddress;

  /**
   * Private, so instances come only from bind, which has already null-checked every view argument;
   * the constructor only stores references.
   */
  private ViewInformationModulesBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout layoutListModels, @NonNull ConstraintLayout layoutListModelsErrors,
      @NonNull ConstraintLayout layoutListModelsFtcAddress,
      @NonNull ConstraintLayout layoutModulesError, @NonNull ConstraintLayout layoutModulesTotal,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewModelErrors, @NonNull RecyclerView recyclerViewModelFtc,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView textInfoModules,
      @NonNull AppCompatTextView textNumberModules,
      @NonNull AppCompatTextView textNumberModulesError, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView titleModel, @NonNull AppCompatTextView titleModelErrors,
      @NonNull AppCompatTextView titleModelFtcAddress) {
    this.rootView = rootView;
    this.layoutListModels = layoutListModels;
    this.layoutListModelsErrors = layoutListModelsErrors;
    this.layoutListModelsFtcAddress = layoutListModelsFtcAddress;
    this.layoutModulesError = layoutModulesError;
    this.layoutModulesTotal = layoutModulesTotal;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.recyclerViewModelErrors = recyclerViewModelErrors;
    this.recyclerViewModelFtc = recyclerViewModelFtc;
    this.scrollView = scrollView;
    this.textInfoModules = textInfoModules;
    this.textNumberModules = textNumberModules;
    this.textNumberModulesError = textNumberModulesError;
    this.title = title;
    this.titleModel = titleModel;
    this.titleModelErrors = titleModelErrors;
    this.titleModelFtcAddress = titleModelFtcAddress;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no LayoutParams from a container and stays
   * unattached.
   */
  @NonNull
  public static ViewInformationModulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInformationModulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can derive the root's
    // LayoutParams from it, while attaching is done by hand below; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_information_modules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInformationModulesBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed, which the error message then names.
    int id;
    missingId: {
      // Ids here are read from two R classes, com.pt.atouchinter.atouch.R and this package's R;
      // each lookup uses the class its line names, so an id changed in the layout must stay
      // defined in that class.
      id = com.pt.atouchinter.atouch.R.id.layout_list_models;
      // findChildViewById searches only below the root; a null result jumps past the return to the
      // throw at the end.
      ConstraintLayout layoutListModels = ViewBindings.findChildViewById(rootView, id);
      if (layoutListModels == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_list_models_errors;
      ConstraintLayout layoutListModelsErrors = ViewBindings.findChildViewById(rootView, id);
      if (layoutListModelsErrors == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_list_models_ftc_address;
      ConstraintLayout layoutListModelsFtcAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutListModelsFtcAddress == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_modules_error;
      ConstraintLayout layoutModulesError = ViewBindings.findChildViewById(rootView, id);
      if (layoutModulesError == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_modules_total;
      ConstraintLayout layoutModulesTotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutModulesTotal == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.recycler_view_model_errors;
      RecyclerView recyclerViewModelErrors = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewModelErrors == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.recycler_view_model_ftc;
      RecyclerView recyclerViewModelFtc = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewModelFtc == null) {
        break missingId;
      }

      // Cast, not looked up: the root must itself be a NestedScrollView or this throws
      // ClassCastException, and a child search would never match the root.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.text_info_modules;
      AppCompatTextView textInfoModules = ViewBindings.findChildViewById(rootView, id);
      if (textInfoModules == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_number_modules;
      AppCompatTextView textNumberModules = ViewBindings.findChildViewById(rootView, id);
      if (textNumberModules == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_number_modules_error;
      AppCompatTextView textNumberModulesError = ViewBindings.findChildViewById(rootView, id);
      if (textNumberModulesError == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_model;
      AppCompatTextView titleModel = ViewBindings.findChildViewById(rootView, id);
      if (titleModel == null) {
        break missingId;
      }

      id = R.id.title_model_errors;
      AppCompatTextView titleModelErrors = ViewBindings.findChildViewById(rootView, id);
      if (titleModelErrors == null) {
        break missingId;
      }

      id = R.id.title_model_ftc_address;
      AppCompatTextView titleModelFtcAddress = ViewBindings.findChildViewById(rootView, id);
      if (titleModelFtcAddress == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the private root
      // field, so getRoot() and scrollView return the same object.
      return new ViewInformationModulesBinding((NestedScrollView) rootView, layoutListModels,
          layoutListModelsErrors, layoutListModelsFtcAddress, layoutModulesError,
          layoutModulesTotal, progress, recyclerView, recyclerViewModelErrors, recyclerViewModelFtc,
          scrollView, textInfoModules, textNumberModules, textNumberModulesError, title,
          titleModel, titleModelErrors, titleModelFtcAddress);
    }
    // If, for example, title is absent, id still equals R.id.title at the break, so the message
    // ends with that id's full resource name in package:id/title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
