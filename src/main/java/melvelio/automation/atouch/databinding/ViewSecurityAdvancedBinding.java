/*
 * Holds typed references to four ConstraintLayout rows and four SwitchCompat toggles from the
 * view_security_advanced layout, so callers reach them without repeated lookups. Both inflate
 * overloads end in bind, and bind can also wrap a view inflated elsewhere. It resolves every field
 * once and hands them to the private constructor. The fields are final, so after construction they
 * and getRoot keep returning the views that were bound.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewSecurityAdvancedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout layoutCutGas;

  @NonNull
  public final ConstraintLayout layoutCutWater;

  @NonNull
  public final ConstraintLayout layoutExternalSiren;

  @NonNull
  public final ConstraintLayout layoutInternalSiren;

  @NonNull
  public final SwitchCompat toggleCutGas;

  @NonNull
  public final SwitchCompat toggleCutWater;

  @NonNull
  public final SwitchCompat toggleExternalSiren;

  @NonNull
  public final SwitchCompat toggleInternalSiren;

  private ViewSecurityAdvancedBinding(@NonNull View rootView,
      @NonNull ConstraintLayout layoutCutGas, @NonNull ConstraintLayout layoutCutWater,
      @NonNull ConstraintLayout layoutExternalSiren, @NonNull ConstraintLayout layoutInternalSiren,
      @NonNull SwitchCompat toggleCutGas, @NonNull SwitchCompat toggleCutWater,
      @NonNull SwitchCompat toggleExternalSiren, @NonNull SwitchCompat toggleInternalSiren) {
    this.rootView = rootView;
    this.layoutCutGas = layoutCutGas;
    this.layoutCutWater = layoutCutWater;
    this.layoutExternalSiren = layoutExternalSiren;
    this.layoutInternalSiren = layoutInternalSiren;
    this.toggleCutGas = toggleCutGas;
    this.toggleCutWater = toggleCutWater;
    this.toggleExternalSiren = toggleExternalSiren;
    this.toggleInternalSiren = toggleInternalSiren;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSecurityAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's layout_ size attributes become no LayoutParams,
    // and the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSecurityAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it lets the inflater build LayoutParams of the parent's type, while
    // attach stays false here. Adding is done below, so the flag is acted on in one place.
    View root = inflater.inflate(R.layout.view_security_advanced, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true, and then parent must be non-null, because
      // addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSecurityAdvancedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. For example, if layout_cut_water is absent, the first lookup succeeds, the second
    // returns null, and the thrown message names layout_cut_water.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.layout_cut_gas;
      ConstraintLayout layoutCutGas = ViewBindings.findChildViewById(rootView, id);
      if (layoutCutGas == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_cut_water;
      ConstraintLayout layoutCutWater = ViewBindings.findChildViewById(rootView, id);
      if (layoutCutWater == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_external_siren;
      ConstraintLayout layoutExternalSiren = ViewBindings.findChildViewById(rootView, id);
      if (layoutExternalSiren == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_internal_siren;
      ConstraintLayout layoutInternalSiren = ViewBindings.findChildViewById(rootView, id);
      if (layoutInternalSiren == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.toggle_cut_gas;
      SwitchCompat toggleCutGas = ViewBindings.findChildViewById(rootView, id);
      if (toggleCutGas == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.toggle_cut_water;
      SwitchCompat toggleCutWater = ViewBindings.findChildViewById(rootView, id);
      if (toggleCutWater == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.toggle_external_siren;
      SwitchCompat toggleExternalSiren = ViewBindings.findChildViewById(rootView, id);
      if (toggleExternalSiren == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.toggle_internal_siren;
      SwitchCompat toggleInternalSiren = ViewBindings.findChildViewById(rootView, id);
      if (toggleInternalSiren == null) {
        break missingId;
      }

      // Four arguments share one type and four share another, so they must keep the constructor's
      // order; a swap still compiles but wires a field to the wrong view.
      return new ViewSecurityAdvancedBinding(rootView, layoutCutGas, layoutCutWater,
          layoutExternalSiren, layoutInternalSiren, toggleCutGas, toggleCutWater,
          toggleExternalSiren, toggleInternalSiren);
    }
    // This is reached only through a break. getResourceName turns the stored numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
