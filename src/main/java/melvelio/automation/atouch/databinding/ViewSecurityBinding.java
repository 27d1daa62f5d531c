/*
 * Holds typed references to the views of the view_security layout: four image buttons, five
 * LinearLayouts, a ConstraintLayout, four text views, a TabLayout and a ViewPager2. Both inflate
 * overloads end in bind, which can also wrap a view inflated elsewhere. bind finds all sixteen
 * views in a fixed order and passes them to the private constructor, or throws for the first one
 * missing. The fields are final, so once built the binding keeps pointing at the same views.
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
import androidx.viewpager2.widget.ViewPager2;

import melvelio.automation.atouch.R;

import com.google.android.material.tabs.TabLayout;

public final class ViewSecurityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton buttonArmGarage;

  @NonNull
  public final AppCompatImageButton buttonArmNight;

  @NonNull
  public final AppCompatImageButton buttonArmTotal;

  @NonNull
  public final AppCompatImageButton buttonDisarmTotal;

  @NonNull
  public final LinearLayout layoutArmGarage;

  @NonNull
  public final LinearLayout layoutArmNight;

  @NonNull
  public final LinearLayout layoutArmTotal;

  @NonNull
  public final LinearLayout layoutButtonsArm;

  @NonNull
  public final ConstraintLayout layoutCurrentState;

  @NonNull
  public final LinearLayout layoutDisarmTotal;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final AppCompatTextView textMode;

  @NonNull
  public final AppCompatTextView textModeActive;

  @NonNull
  public final AppCompatTextView textStatus;

  @NonNull
  public final AppCompatTextView textStatusActive;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor is private, so only bind calls it, and only after every one of the sixteen
   * lookups has returned a view; no field is ever null.
   */
  private ViewSecurityBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton buttonArmGarage,
      @NonNull AppCompatImageButton buttonArmNight, @NonNull AppCompatImageButton buttonArmTotal,
      @NonNull AppCompatImageButton buttonDisarmTotal, @NonNull LinearLayout layoutArmGarage,
      @NonNull LinearLayout layoutArmNight, @NonNull LinearLayout layoutArmTotal,
      @NonNull LinearLayout layoutButtonsArm, @NonNull ConstraintLayout layoutCurrentState,
      @NonNull LinearLayout layoutDisarmTotal, @NonNull TabLayout tablayout,
      @NonNull AppCompatTextView textMode, @NonNull AppCompatTextView textModeActive,
      @NonNull AppCompatTextView textStatus, @NonNull AppCompatTextView textStatusActive,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonArmGarage = buttonArmGarage;
    this.buttonArmNight = buttonArmNight;
    this.buttonArmTotal = buttonArmTotal;
    this.buttonDisarmTotal = buttonDisarmTotal;
    this.layoutArmGarage = layoutArmGarage;
    this.layoutArmNight = layoutArmNight;
    this.layoutArmTotal = layoutArmTotal;
    this.layoutButtonsArm = layoutButtonsArm;
    this.layoutCurrentState = layoutCurrentState;
    this.layoutDisarmTotal = layoutDisarmTotal;
    this.tablayout = tablayout;
    this.textMode = textMode;
    this.textModeActive = textModeActive;
    this.textStatus = textStatus;
    this.textStatusActive = textStatusActive;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, which leaves the root without parent-derived
    // LayoutParams. The caller adds the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, even when a parent is given. The parent only supplies
    // LayoutParams, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.view_security, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true; a null parent here throws NullPointerException
      // from the addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSecurityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in field order and id is overwritten before each one, so when a view is missing
    // the break leaves id at that view's id. If both text_mode and view_pager were absent, only
    // text_mode would be reported, because the search stops at the first null.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.button_arm_garage;
      AppCompatImageButton buttonArmGarage = ViewBindings.findChildViewById(rootView, id);
      if (buttonArmGarage == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_arm_night;
      AppCompatImageButton buttonArmNight = ViewBindings.findChildViewById(rootView, id);
      if (buttonArmNight == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_arm_total;
      AppCompatImageButton buttonArmTotal = ViewBindings.findChildViewById(rootView, id);
      if (buttonArmTotal == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_disarm_total;
      AppCompatImageButton buttonDisarmTotal = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisarmTotal == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_arm_garage;
      LinearLayout layoutArmGarage = ViewBindings.findChildViewById(rootView, id);
      if (layoutArmGarage == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_arm_night;
      LinearLayout layoutArmNight = ViewBindings.findChildViewById(rootView, id);
      if (layoutArmNight == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_arm_total;
      LinearLayout layoutArmTotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutArmTotal == null) {
        break missingId;
      }

      // This id is read from the imported melvelio.automation.atouch R class rather than the one
      // used by the other lookups. The search finds the view only if that constant matches the id
      // set on it in the inflated layout.
      id = R.id.layout_buttons_arm;
      LinearLayout layoutButtonsArm = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonsArm == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_current_state;
      ConstraintLayout layoutCurrentState = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrentState == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_disarm_total;
      LinearLayout layoutDisarmTotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisarmTotal == null) {
        break missingId;
      }

      // The TabLayout and ViewPager2 found here are only stored; nothing in this class connects
      // them to each other.
      id = com.pt.atouchinter.atouch.R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_mode;
      AppCompatTextView textMode = ViewBindings.findChildViewById(rootView, id);
      if (textMode == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_mode_active;
      AppCompatTextView textModeActive = ViewBindings.findChildViewById(rootView, id);
      if (textModeActive == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_status;
      AppCompatTextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_status_active;
      AppCompatTextView textStatusActive = ViewBindings.findChildViewById(rootView, id);
      if (textStatusActive == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Many arguments share a type (four image buttons, five LinearLayouts and four text views),
      // so their order must match the constructor's parameters. A swap compiles and silently binds
      // the wrong view.
      return new ViewSecurityBinding(rootView, buttonArmGarage, buttonArmNight, buttonArmTotal,
          buttonDisarmTotal, layoutArmGarage, layoutArmNight, layoutArmTotal, layoutButtonsArm,
          layoutCurrentState, layoutDisarmTotal, tablayout, textMode, textModeActive, textStatus,
          textStatusActive, viewPager);
    }
    // This is reached only after a break. The resource name of the last id tried goes into the
    // exception text, so a missing view is identified by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
