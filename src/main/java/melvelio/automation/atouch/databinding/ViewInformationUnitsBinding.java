/*
 * Binds the inflated view_information_units layout to typed view references for its unit, room and
 * module sections, its list, its arrow image and its count texts. inflate builds the tree and
 * calls bind, which looks up each required child by id in a fixed order. bind breaks out at the
 * first missing view and throws a NullPointerException naming it, so only a full set of views
 * reaches the private constructor. No public field aliases the root; it is reachable only through
 * getRoot.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewInformationUnitsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView imageArrowRight;

  @NonNull
  public final ConstraintLayout layoutModules;

  @NonNull
  public final ConstraintLayout layoutRooms;

  @NonNull
  public final ConstraintLayout layoutUnits;

  @NonNull
  public final ConstraintLayout layoutUnitsError;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textNumberRooms;

  @NonNull
  public final AppCompatTextView textNumberUnits;

  @NonNull
  public final AppCompatTextView textNumberUnitsError;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleUnits;

  /**
   * Private and only called from bind after all lookups returned non-null; it just stores the
   * references.
   */
  private ViewInformationUnitsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView imageArrowRight, @NonNull ConstraintLayout layoutModules,
      @NonNull ConstraintLayout layoutRooms, @NonNull ConstraintLayout layoutUnits,
      @NonNull ConstraintLayout layoutUnitsError, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView textNumberRooms, @NonNull AppCompatTextView textNumberUnits,
      @NonNull AppCompatTextView textNumberUnitsError, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView titleUnits) {
    this.rootView = rootView;
    this.imageArrowRight = imageArrowRight;
    this.layoutModules = layoutModules;
    this.layoutRooms = layoutRooms;
    this.layoutUnits = layoutUnits;
    this.layoutUnitsError = layoutUnitsError;
    this.recyclerView = recyclerView;
    this.textNumberRooms = textNumberRooms;
    this.textNumberUnits = textNumberUnits;
    this.textNumberUnitsError = textNumberUnitsError;
    this.title = title;
    this.titleUnits = titleUnits;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInformationUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInformationUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to resolve the root's LayoutParams; attaching is done by hand, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_information_units, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInformationUnitsBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the failing id survives the break and can be reported.
    int id;
    missingId: {
      // Ids mix com.pt.atouchinter.atouch.R and this package's R; each line must keep referencing
      // the class that defines its id.
      id = com.pt.atouchinter.atouch.R.id.image_arrow_right;
      AppCompatImageView imageArrowRight = ViewBindings.findChildViewById(rootView, id);
      // Any null lookup skips straight to the throw, so later views are not searched once one is
      // missing.
      if (imageArrowRight == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_modules;
      ConstraintLayout layoutModules = ViewBindings.findChildViewById(rootView, id);
      if (layoutModules == null) {
        break missingId;
      }

      id = R.id.layout_rooms;
      ConstraintLayout layoutRooms = ViewBindings.findChildViewById(rootView, id);
      if (layoutRooms == null) {
        break missingId;
      }

      id = R.id.layout_units;
      ConstraintLayout layoutUnits = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnits == null) {
        break missingId;
      }

      id = R.id.layout_units_error;
      ConstraintLayout layoutUnitsError = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnitsError == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_number_rooms;
      AppCompatTextView textNumberRooms = ViewBindings.findChildViewById(rootView, id);
      if (textNumberRooms == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_number_units;
      AppCompatTextView textNumberUnits = ViewBindings.findChildViewById(rootView, id);
      if (textNumberUnits == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_number_units_error;
      AppCompatTextView textNumberUnitsError = ViewBindings.findChildViewById(rootView, id);
      if (textNumberUnitsError == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_units;
      AppCompatTextView titleUnits = ViewBindings.findChildViewById(rootView, id);
      if (titleUnits == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose root is not a NestedScrollView fails with
      // ClassCastException even after all children were found.
      return new ViewInformationUnitsBinding((NestedScrollView) rootView, imageArrowRight,
          layoutModules, layoutRooms, layoutUnits, layoutUnitsError, recyclerView,
          textNumberRooms, textNumberUnits, textNumberUnitsError, title, titleUnits);
    }
    // The message uses the id left by the last lookup: if titleUnits is the first one missing, it
    // names R.id.title_units by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
