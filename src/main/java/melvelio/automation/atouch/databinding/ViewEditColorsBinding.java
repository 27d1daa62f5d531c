/*
 * Keeps direct references to the colour-editing layout's one custom seek bar, two standard seek
 * bars and two labels, so callers can use them without looking them up again. Both inflate methods
 * build the layout and pass its root to bind. bind finds each required child by id and hands them
 * to the private constructor, or throws if any one is absent. All fields are final and set once,
 * so a binding stays tied to the views of the single tree it was built from.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;
import melvelio.automation.atouch.view.MyColorSeekBar;

public final class ViewEditColorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyColorSeekBar seekBarColor;

  @NonNull
  public final SeekBar seekBarSaturation;

  @NonNull
  public final SeekBar seekBarStatus;

  @NonNull
  public final AppCompatTextView textColor;

  @NonNull
  public final AppCompatTextView textSaturation;

  /**
   * Private, so the only way to get an instance is through bind, which passes in only views it
   * actually found.
   */
  private ViewEditColorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyColorSeekBar seekBarColor, @NonNull SeekBar seekBarSaturation,
      @NonNull SeekBar seekBarStatus, @NonNull AppCompatTextView textColor,
      @NonNull AppCompatTextView textSaturation) {
    this.rootView = rootView;
    this.seekBarColor = seekBarColor;
    this.seekBarSaturation = seekBarSaturation;
    this.seekBarStatus = seekBarStatus;
    this.textColor = textColor;
    this.textSaturation = textSaturation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditColorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is attached nowhere and gets no layout params from a
    // parent; the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditColorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent while the view is
    // added by hand below. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_edit_colors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditColorsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only that single id is
      // reported even when later views are missing too.
      id = com.pt.atouchinter.atouch.R.id.seek_bar_color;
      MyColorSeekBar seekBarColor = ViewBindings.findChildViewById(rootView, id);
      if (seekBarColor == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.seek_bar_saturation;
      SeekBar seekBarSaturation = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSaturation == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.seek_bar_status;
      SeekBar seekBarStatus = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStatus == null) {
        break missingId;
      }

      id = R.id.text_color;
      AppCompatTextView textColor = ViewBindings.findChildViewById(rootView, id);
      if (textColor == null) {
        break missingId;
      }

      id = R.id.text_saturation;
      AppCompatTextView textSaturation = ViewBindings.findChildViewById(rootView, id);
      if (textSaturation == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child was already found.
      return new ViewEditColorsBinding((ConstraintLayout) rootView, seekBarColor, seekBarSaturation,
          seekBarStatus, textColor, textSaturation);
    }
    // getResourceName yields the full form package:id/entry, for example ending in
    // id/seek_bar_status, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
