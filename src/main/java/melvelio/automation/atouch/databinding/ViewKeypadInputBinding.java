/*
 * Holds typed references to the views of the keypad input layout, so callers can reach them
 * without repeated lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind looks up each child by ID and then passes all of them to the private constructor; it can
 * also be called directly on a root that is already inflated. Every reference is fixed at
 * construction, so the binding reflects the view tree as it was when bind ran. A required view
 * that cannot be found stops construction with a NullPointerException naming that view's resource.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;
import melvelio.automation.atouch.view.SquareLinearLayout;

/**
 * Instances come only from bind, because the constructor is private; every field is final and set
 * once.
 */
public final class ViewKeypadInputBinding implements ViewBinding {
  /**
   * Kept as the ScrollView that bind cast the root to, and returned by getRoot with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView buttonDeleteAll;

  @NonNull
  public final AppCompatTextView buttonRestoreAll;

  @NonNull
  public final AppCompatImageView imageArrowRight;

  @NonNull
  public final AppCompatImageView imageChevronRight;

  @NonNull
  public final FrameLayout layoutAdditionalFunctions;

  @NonNull
  public final ConstraintLayout layoutCommand;

  @NonNull
  public final ConstraintLayout layoutCommandOptions;

  @NonNull
  public final SquareLinearLayout layoutKeyInput;

  @NonNull
  public final LinearLayout layoutOptions;

  @NonNull
  public final ConstraintLayout layoutToggleKeypad;

  /**
   * May be null when the layout has no limit_left view, so callers must check it before use,
   * unlike the required fields.
   */
  @Nullable
  public final View limitLeft;

  /**
   * Follows the same rule as limitLeft: it is null when limit_right is absent.
   */
  @Nullable
  public final View limitRight;

  @NonNull
  public final AppCompatTextView textCommandKey;

  @NonNull
  public final AppCompatTextView textCommandOptionsKey;

  @NonNull
  public final AppCompatTextView textKeyInput;

  @NonNull
  public final AppCompatTextView textKeyInputOption;

  @NonNull
  public final AppCompatTextView textNameKey;

  @NonNull
  public final AppCompatTextView textTypeKey;

  @NonNull
  public final AppCompatTextView titleAdditionalFunctions;

  @NonNull
  public final SwitchCompat toggleGlow;

  /**
   * Only stores the references. All lookups and null checks happen in bind before this runs, so
   * each non-null parameter has already been verified.
   */
  private ViewKeypadInputBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView buttonDeleteAll, @NonNull AppCompatTextView buttonRestoreAll,
      @NonNull AppCompatImageView imageArrowRight, @NonNull AppCompatImageView imageChevronRight,
      @NonNull FrameLayout layoutAdditionalFunctions, @NonNull ConstraintLayout layoutCommand,
      @NonNull ConstraintLayout layoutCommandOptions, @NonNull SquareLinearLayout layoutKeyInput,
      @NonNull LinearLayout layoutOptions, @NonNull ConstraintLayout layoutToggleKeypad,
      @Nullable View limitLeft, @Nullable View limitRight, @NonNull AppCompatTextView textCommandKey,
      @NonNull AppCompatTextView textCommandOptionsKey, @NonNull AppCompatTextView textKeyInput,
      @NonNull AppCompatTextView textKeyInputOption, @NonNull AppCompatTextView textNameKey,
      @NonNull AppCompatTextView textTypeKey, @NonNull AppCompatTextView titleAdditionalFunctions,
      @NonNull SwitchCompat toggleGlow) {
    this.rootView = rootView;
    this.buttonDeleteAll = buttonDeleteAll;
    this.buttonRestoreAll = buttonRestoreAll;
    this.imageArrowRight = imageArrowRight;
    this.imageChevronRight = imageChevronRight;
    this.layoutAdditionalFunctions = layoutAdditionalFunctions;
    this.layoutCommand = layoutCommand;
    this.layoutCommandOptions = layoutCommandOptions;
    this.layoutKeyInput = layoutKeyInput;
    this.layoutOptions = layoutOptions;
    this.layoutToggleKeypad = layoutToggleKeypad;
    this.limitLeft = limitLeft;
    this.limitRight = limitRight;
    this.textCommandKey = textCommandKey;
    this.textCommandOptionsKey = textCommandOptionsKey;
    this.textKeyInput = textKeyInput;
    this.textKeyInputOption = textKeyInputOption;
    this.textNameKey = textNameKey;
    this.textTypeKey = textTypeKey;
    this.titleAdditionalFunctions = titleAdditionalFunctions;
    this.toggleGlow = toggleGlow;
  }

  /**
   * Returns the same ScrollView on every call, narrowing the ViewBinding return type so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container until it is
   * added to one.
   */
  @NonNull
  public static ViewKeypadInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeypadInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from returning the parent instead of the inflated root,
    // while a non-null parent still supplies layout parameters; bind needs the layout's own root.
    View root = inflater.inflate(R.layout.view_keypad_input, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views in a fixed order and stops at the first one missing, so a layout
   * lacking both button_delete_all and toggle_glow reports only button_delete_all. Lookups go
   * through ViewBindings.findChildViewById, which searches the root's children, so a root that is
   * not a ViewGroup fails at the first required ID.
   */
  @NonNull
  public static ViewKeypadInputBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID left in id.
    int id;
    // Each successful check falls through to the next, and only the final return leaves the block
    // normally, so reaching the code after it means id holds the ID that failed.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.button_delete_all;
      AppCompatTextView buttonDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAll == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_restore_all;
      AppCompatTextView buttonRestoreAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestoreAll == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.image_arrow_right;
      AppCompatImageView imageArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRight == null) {
        break missingId;
      }

      id = R.id.image_chevron_right;
      AppCompatImageView imageChevronRight = ViewBindings.findChildViewById(rootView, id);
      if (imageChevronRight == null) {
        break missingId;
      }

      id = R.id.layout_additional_functions;
      FrameLayout layoutAdditionalFunctions = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdditionalFunctions == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_command;
      ConstraintLayout layoutCommand = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommand == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_command_options;
      ConstraintLayout layoutCommandOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommandOptions == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_key_input;
      SquareLinearLayout layoutKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyInput == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_options;
      LinearLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptions == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_toggle_keypad;
      ConstraintLayout layoutToggleKeypad = ViewBindings.findChildViewById(rootView, id);
      if (layoutToggleKeypad == null) {
        break missingId;
      }

      // The limit views are optional.
      View limitLeft = ViewBindings.findChildViewById(rootView, R.id.limit_left);

      // Neither limit lookup assigns id or breaks out, so a missing limit view leaves its field
      // null instead of failing the bind.
      View limitRight = ViewBindings.findChildViewById(rootView, R.id.limit_right);

      id = com.pt.atouchinter.atouch.R.id.text_command_key;
      AppCompatTextView textCommandKey = ViewBindings.findChildViewById(rootView, id);
      if (textCommandKey == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_command_options_key;
      AppCompatTextView textCommandOptionsKey = ViewBindings.findChildViewById(rootView, id);
      if (textCommandOptionsKey == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_key_input;
      AppCompatTextView textKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (textKeyInput == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_key_input_option;
      AppCompatTextView textKeyInputOption = ViewBindings.findChildViewById(rootView, id);
      if (textKeyInputOption == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_name_key;
      AppCompatTextView textNameKey = ViewBindings.findChildViewById(rootView, id);
      if (textNameKey == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_type_key;
      AppCompatTextView textTypeKey = ViewBindings.findChildViewById(rootView, id);
      if (textTypeKey == null) {
        break missingId;
      }

      id = R.id.title_additional_functions;
      AppCompatTextView titleAdditionalFunctions = ViewBindings.findChildViewById(rootView, id);
      if (titleAdditionalFunctions == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.toggle_glow;
      SwitchCompat toggleGlow = ViewBindings.findChildViewById(rootView, id);
      if (toggleGlow == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; any other root type makes this throw
      // ClassCastException after all lookups have succeeded.
      return new ViewKeypadInputBinding((ScrollView) rootView, buttonDeleteAll, buttonRestoreAll,
          imageArrowRight, imageChevronRight, layoutAdditionalFunctions, layoutCommand,
          layoutCommandOptions, layoutKeyInput, layoutOptions, layoutToggleKeypad, limitLeft,
          limitRight, textCommandKey, textCommandOptionsKey, textKeyInput, textKeyInputOption,
          textNameKey, textTypeKey, titleAdditionalFunctions, toggleGlow);
    }
    // Turns the numeric ID into its full resource name through the root's Resources, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
