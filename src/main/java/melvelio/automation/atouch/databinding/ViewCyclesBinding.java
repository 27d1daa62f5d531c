/*
 * Binds the summer and winter cycle panel, rooted in a ConstraintLayout, to its two image buttons,
 * the top, summer and winter linear layouts, two status texts and two titles. Both inflate
 * overloads funnel into bind, which resolves the nine children one by one and constructs the
 * binding only if every lookup returns a view; the first failure ends the search and raises an
 * exception naming that id. The resulting fields are final and public, so callers read views
 * straight off the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewCyclesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageButton; if the layout declares another view class under button_summer,
   * bind fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final AppCompatImageButton buttonSummer;

  @NonNull
  public final AppCompatImageButton buttonWinter;

  /**
   * layoutSummer, layoutTop and layoutWinter are all bound as LinearLayout, so each must be a
   * LinearLayout or a subclass in the layout.
   */
  @NonNull
  public final LinearLayout layoutSummer;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutWinter;

  @NonNull
  public final AppCompatTextView textSummerStatus;

  @NonNull
  public final AppCompatTextView textWinterStatus;

  @NonNull
  public final AppCompatTextView titleSummer;

  @NonNull
  public final AppCompatTextView titleWinter;

  private ViewCyclesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton buttonSummer, @NonNull AppCompatImageButton buttonWinter,
      @NonNull LinearLayout layoutSummer, @NonNull LinearLayout layoutTop,
      @NonNull LinearLayout layoutWinter, @NonNull AppCompatTextView textSummerStatus,
      @NonNull AppCompatTextView textWinterStatus, @NonNull AppCompatTextView titleSummer,
      @NonNull AppCompatTextView titleWinter) {
    this.rootView = rootView;
    this.buttonSummer = buttonSummer;
    this.buttonWinter = buttonWinter;
    this.layoutSummer = layoutSummer;
    this.layoutTop = layoutTop;
    this.layoutWinter = layoutWinter;
    this.textSummerStatus = textSummerStatus;
    this.textWinterStatus = textWinterStatus;
    this.titleSummer = titleSummer;
    this.titleWinter = titleWinter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCyclesBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCyclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the parent only provides layout params; when attachToParent
    // is true, addView runs after inflation and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_cycles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCyclesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.button_summer;
      // Lookups run in the order the fields are declared, so button_summer is reported when it and
      // any later view are both absent.
      AppCompatImageButton buttonSummer = ViewBindings.findChildViewById(rootView, id);
      if (buttonSummer == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_winter;
      AppCompatImageButton buttonWinter = ViewBindings.findChildViewById(rootView, id);
      if (buttonWinter == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_summer;
      LinearLayout layoutSummer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummer == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_winter;
      LinearLayout layoutWinter = ViewBindings.findChildViewById(rootView, id);
      if (layoutWinter == null) {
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

      // Only reached once all nine views are found; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ViewCyclesBinding((ConstraintLayout) rootView, buttonSummer, buttonWinter,
          layoutSummer, layoutTop, layoutWinter, textSummerStatus, textWinterStatus, titleSummer,
          titleWinter);
    }
    // For instance, if only title_winter is missing, the eight earlier lookups pass, the last one
    // breaks out, and the message ends with a name like <package>:id/title_winter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
