/*
 * Gives typed access to the climatization list layout: three parallel groups of views named heat
 * pump, summer and winter, plus a cycles container and a recycler view. Callers create it with
 * inflate, which hands the inflated root to bind, or call bind on an existing root. bind checks
 * every child and only then builds the instance. All fourteen child views are required, so a fully
 * constructed binding never holds a null field.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewListClimatizationBinding implements ViewBinding {
  /**
   * The root stays a plain View; bind never casts it, so any root type is accepted.
   */
  @NonNull
  private final View rootView;

  /**
   * The buttons, layouts, status texts and titles come in matching sets of three. bind looks them
   * up grouped by kind, all buttons first and titles last, not one set at a time.
   */
  @NonNull
  public final AppCompatImageButton buttonHeatPump;

  @NonNull
  public final AppCompatImageButton buttonSummer;

  @NonNull
  public final AppCompatImageButton buttonWinter;

  /**
   * Declared as LinearLayoutCompat, unlike the three LinearLayout fields. A view of another type
   * under layout_cycles makes bind throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LinearLayoutCompat layoutCycles;

  @NonNull
  public final LinearLayout layoutHeatPump;

  @NonNull
  public final LinearLayout layoutSummer;

  @NonNull
  public final LinearLayout layoutWinter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textHeatPumpStatus;

  @NonNull
  public final AppCompatTextView textSummerStatus;

  @NonNull
  public final AppCompatTextView textWinterStatus;

  @NonNull
  public final AppCompatTextView titleHeatPump;

  @NonNull
  public final AppCompatTextView titleSummer;

  @NonNull
  public final AppCompatTextView titleWinter;

  /**
   * Stores references only; bind has already checked each one for null.
   */
  private ViewListClimatizationBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton buttonHeatPump, @NonNull AppCompatImageButton buttonSummer,
      @NonNull AppCompatImageButton buttonWinter, @NonNull LinearLayoutCompat layoutCycles,
      @NonNull LinearLayout layoutHeatPump, @NonNull LinearLayout layoutSummer,
      @NonNull LinearLayout layoutWinter, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView textHeatPumpStatus, @NonNull AppCompatTextView textSummerStatus,
      @NonNull AppCompatTextView textWinterStatus, @NonNull AppCompatTextView titleHeatPump,
      @NonNull AppCompatTextView titleSummer, @NonNull AppCompatTextView titleWinter) {
    this.rootView = rootView;
    this.buttonHeatPump = buttonHeatPump;
    this.buttonSummer = buttonSummer;
    this.buttonWinter = buttonWinter;
    this.layoutCycles = layoutCycles;
    this.layoutHeatPump = layoutHeatPump;
    this.layoutSummer = layoutSummer;
    this.layoutWinter = layoutWinter;
    this.recyclerView = recyclerView;
    this.textHeatPumpStatus = textHeatPumpStatus;
    this.textSummerStatus = textSummerStatus;
    this.textWinterStatus = textWinterStatus;
    this.titleHeatPump = titleHeatPump;
    this.titleSummer = titleSummer;
    this.titleWinter = titleWinter;
  }

  /**
   * Returns the root passed to bind, unchanged for the binding's lifetime.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the caller must add getRoot to a container
   * itself.
   */
  @NonNull
  public static ViewListClimatizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListClimatizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, because attaching here would make LayoutInflater return the parent
    // rather than this layout's root.
    View root = inflater.inflate(R.layout.view_list_climatization, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs fourteen lookups in declaration order and throws on the first null, so with both
   * button_summer and title_winter absent the message names button_summer. Each lookup searches
   * only the root's children, not the root itself.
   */
  @NonNull
  public static ViewListClimatizationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID left in id.
    int id;
    // Breaking out of this labeled block is the only way to reach the exception code below; a
    // complete pass returns from inside it.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.button_heat_pump;
      AppCompatImageButton buttonHeatPump = ViewBindings.findChildViewById(rootView, id);
      if (buttonHeatPump == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_summer;
      AppCompatImageButton buttonSummer = ViewBindings.findChildViewById(rootView, id);
      if (buttonSummer == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_winter;
      AppCompatImageButton buttonWinter = ViewBindings.findChildViewById(rootView, id);
      if (buttonWinter == null) {
        break missingId;
      }

      id = R.id.layout_cycles;
      LinearLayoutCompat layoutCycles = ViewBindings.findChildViewById(rootView, id);
      if (layoutCycles == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_heat_pump;
      LinearLayout layoutHeatPump = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeatPump == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_summer;
      LinearLayout layoutSummer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummer == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_winter;
      LinearLayout layoutWinter = ViewBindings.findChildViewById(rootView, id);
      if (layoutWinter == null) {
        break missingId;
      }

      // Other list bindings use the same recycler_view ID, but the search is limited to this
      // root's children, so views in other layouts are not matched.
      id = com.pt.atouchinter.atouch.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_heat_pump_status;
      AppCompatTextView textHeatPumpStatus = ViewBindings.findChildViewById(rootView, id);
      if (textHeatPumpStatus == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_summer_status;
      AppCompatTextView textSummerStatus = ViewBindings.findChildViewById(rootView, id);
      if (textSummerStatus == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_winter_status;
      AppCompatTextView textWinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (textWinterStatus == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.title_heat_pump;
      AppCompatTextView titleHeatPump = ViewBindings.findChildViewById(rootView, id);
      if (titleHeatPump == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.title_summer;
      AppCompatTextView titleSummer = ViewBindings.findChildViewById(rootView, id);
      if (titleSummer == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.title_winter;
      AppCompatTextView titleWinter = ViewBindings.findChildViewById(rootView, id);
      if (titleWinter == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, since several parameters
      // share a type and a swap would still compile.
      return new ViewListClimatizationBinding(rootView, buttonHeatPump, buttonSummer, buttonWinter,
          layoutCycles, layoutHeatPump, layoutSummer, layoutWinter, recyclerView, textHeatPumpStatus,
          textSummerStatus, textWinterStatus, titleHeatPump, titleSummer, titleWinter);
    }
    // getResourceName maps the ID back to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
