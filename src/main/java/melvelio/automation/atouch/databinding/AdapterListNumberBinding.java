/*
 * Wraps the adapter_list_number layout in a typed holder for the textNumberUnits and textTypeUnit
 * views. Inflating passes the root to bind, which checks both children in order and throws, naming
 * the first missing one. Only bind makes instances, so both fields come from one tree.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class AdapterListNumberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView textNumberUnits;

  @NonNull
  public final AppCompatTextView textTypeUnit;

  private AdapterListNumberBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView textNumberUnits, @NonNull AppCompatTextView textTypeUnit) {
    this.rootView = rootView;
    this.textNumberUnits = textNumberUnits;
    this.textTypeUnit = textTypeUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the returned view stays the layout root while parent still sets layout
    // params. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_list_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.text_number_units;
      AppCompatTextView textNumberUnits = ViewBindings.findChildViewById(rootView, id);
      if (textNumberUnits == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_type_unit;
      AppCompatTextView textTypeUnit = ViewBindings.findChildViewById(rootView, id);
      if (textTypeUnit == null) {
        break missingId;
      }

      // Both views were found. The root must be a FrameLayout for this cast.
      return new AdapterListNumberBinding((FrameLayout) rootView, textNumberUnits, textTypeUnit);
    }
    // If textNumberUnits exists but textTypeUnit does not, id holds text_type_unit at this point
    // and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
