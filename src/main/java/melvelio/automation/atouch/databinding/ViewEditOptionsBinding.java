/*
 * Binds the options layout's controls to typed final fields. These are ten image buttons, six
 * value and status labels that pair by name with the minus, plus, mode, preset, frequency and
 * loudness controls, a top row container, and the root. The inflate methods create the layout and
 * always pass its root to bind. bind looks up all eighteen children one by one and constructs the
 * holder only when none is missing. Otherwise it throws, naming the first absent id. The binding
 * only exposes the views. Reacting to button presses and writing values into the labels is left
 * entirely to whoever holds the binding.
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

public final class ViewEditOptionsBinding implements ViewBinding {
  /**
   * Private because getRoot() is the only access to the root; it is the same ConstraintLayout that
   * bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The image-button fields share one type, so swapping two ids in the layout would still bind
   * without error and only show up as wrong behaviour at run time.
   */
  @NonNull
  public final AppCompatImageButton buttonFrequency;

  @NonNull
  public final AppCompatImageButton buttonLoudness;

  @NonNull
  public final AppCompatImageButton buttonMinusBass;

  @NonNull
  public final AppCompatImageButton buttonMinusTreble;

  @NonNull
  public final AppCompatImageButton buttonMinusVolume;

  @NonNull
  public final AppCompatImageButton buttonMode;

  @NonNull
  public final AppCompatImageButton buttonPlusBass;

  @NonNull
  public final AppCompatImageButton buttonPlusTreble;

  @NonNull
  public final AppCompatImageButton buttonPlusVolume;

  @NonNull
  public final AppCompatImageButton buttonPreset;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * The value labels are plain text views; this class never writes to them, so they show whatever
   * the layout declares until a caller sets their text.
   */
  @NonNull
  public final AppCompatTextView textBassValue;

  @NonNull
  public final AppCompatTextView textFrequency;

  @NonNull
  public final AppCompatTextView textLoudnessStatus;

  @NonNull
  public final AppCompatTextView textMode;

  @NonNull
  public final AppCompatTextView textPreset;

  @NonNull
  public final AppCompatTextView textTrebleValue;

  @NonNull
  public final AppCompatTextView textVolumeValue;

  /**
   * Private, so the only path to an instance is bind, and each of the eighteen arguments is
   * therefore a located, non-null view.
   */
  private ViewEditOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton buttonFrequency,
      @NonNull AppCompatImageButton buttonLoudness, @NonNull AppCompatImageButton buttonMinusBass,
      @NonNull AppCompatImageButton buttonMinusTreble,
      @NonNull AppCompatImageButton buttonMinusVolume, @NonNull AppCompatImageButton buttonMode,
      @NonNull AppCompatImageButton buttonPlusBass, @NonNull AppCompatImageButton buttonPlusTreble,
      @NonNull AppCompatImageButton buttonPlusVolume, @NonNull AppCompatImageButton buttonPreset,
      @NonNull LinearLayout layoutTop, @NonNull AppCompatTextView textBassValue,
      @NonNull AppCompatTextView textFrequency, @NonNull AppCompatTextView textLoudnessStatus,
      @NonNull AppCompatTextView textMode, @NonNull AppCompatTextView textPreset,
      @NonNull AppCompatTextView textTrebleValue, @NonNull AppCompatTextView textVolumeValue) {
    this.rootView = rootView;
    this.buttonFrequency = buttonFrequency;
    this.buttonLoudness = buttonLoudness;
    this.buttonMinusBass = buttonMinusBass;
    this.buttonMinusTreble = buttonMinusTreble;
    this.buttonMinusVolume = buttonMinusVolume;
    this.buttonMode = buttonMode;
    this.buttonPlusBass = buttonPlusBass;
    this.buttonPlusTreble = buttonPlusTreble;
    this.buttonPlusVolume = buttonPlusVolume;
    this.buttonPreset = buttonPreset;
    this.layoutTop = layoutTop;
    this.textBassValue = textBassValue;
    this.textFrequency = textFrequency;
    this.textLoudnessStatus = textLoudnessStatus;
    this.textMode = textMode;
    this.textPreset = textPreset;
    this.textTrebleValue = textTrebleValue;
    this.textVolumeValue = textVolumeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a container and
    // the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params because the inflater is told not to attach.
    // Attaching happens below, and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_edit_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups search the views under rootView and run in declaration order. With eighteen steps,
      // a layout missing both an early button and a late label reports only the button.
      id = com.pt.atouchinter.atouch.R.id.button_frequency;
      AppCompatImageButton buttonFrequency = ViewBindings.findChildViewById(rootView, id);
      if (buttonFrequency == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_loudness;
      AppCompatImageButton buttonLoudness = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoudness == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_minus_bass;
      AppCompatImageButton buttonMinusBass = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinusBass == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_minus_treble;
      AppCompatImageButton buttonMinusTreble = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinusTreble == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_minus_volume;
      AppCompatImageButton buttonMinusVolume = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinusVolume == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_mode;
      AppCompatImageButton buttonMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonMode == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_plus_bass;
      AppCompatImageButton buttonPlusBass = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlusBass == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_plus_treble;
      AppCompatImageButton buttonPlusTreble = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlusTreble == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_plus_volume;
      AppCompatImageButton buttonPlusVolume = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlusVolume == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.button_preset;
      AppCompatImageButton buttonPreset = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreset == null) {
        break missingId;
      }

      // A container is found the same way as the controls; its children are not bound here, only
      // the container itself.
      id = com.pt.atouchinter.atouch.R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_bass_value;
      AppCompatTextView textBassValue = ViewBindings.findChildViewById(rootView, id);
      if (textBassValue == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_frequency;
      AppCompatTextView textFrequency = ViewBindings.findChildViewById(rootView, id);
      if (textFrequency == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_loudness_status;
      AppCompatTextView textLoudnessStatus = ViewBindings.findChildViewById(rootView, id);
      if (textLoudnessStatus == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_mode;
      AppCompatTextView textMode = ViewBindings.findChildViewById(rootView, id);
      if (textMode == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_preset;
      AppCompatTextView textPreset = ViewBindings.findChildViewById(rootView, id);
      if (textPreset == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_treble_value;
      AppCompatTextView textTrebleValue = ViewBindings.findChildViewById(rootView, id);
      if (textTrebleValue == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_volume_value;
      AppCompatTextView textVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (textVolumeValue == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded. The cast requires a ConstraintLayout
      // root and throws ClassCastException for any other root type.
      return new ViewEditOptionsBinding((ConstraintLayout) rootView, buttonFrequency, buttonLoudness,
          buttonMinusBass, buttonMinusTreble, buttonMinusVolume, buttonMode, buttonPlusBass,
          buttonPlusTreble, buttonPlusVolume, buttonPreset, layoutTop, textBassValue, textFrequency,
          textLoudnessStatus, textMode, textPreset, textTrebleValue, textVolumeValue);
    }
    // Turns the stored integer into a package:id/entry name for the message. An id unknown to the
    // resources would throw a resources exception from this call instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as NullPointerException with the resource name appended, not as a
    // dedicated binding exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
