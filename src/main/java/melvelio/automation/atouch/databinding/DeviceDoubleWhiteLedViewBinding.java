/*
 * Binds a two-view panel, a MyColorSeekBar and a text view, under a ConstraintLayout root, with
 * both views named for temperature. inflate creates the tree and passes the root to bind. bind
 * checks seek_bar_temperature first and text_temperature second before building the holder.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;
import melvelio.automation.atouch.view.MyColorSeekBar;

/**
 * A view binding class for the layout resource {@code device_double_white_led_view.xml}.
 *
 * <p>Properties for the binding object are taken from views in the layout. Among these properties
 * are references to any views that have an "{@code android:id}" attribute specified.
 */
public final class DeviceDoubleWhiteLedViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyColorSeekBar seekBarTemperature;

  @NonNull
  public final AppCompatTextView textTemperature;

  private DeviceDoubleWhiteLedViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyColorSeekBar seekBarTemperature, @NonNull AppCompatTextView textTemperature) {
    this.rootView = rootView;
    this.seekBarTemperature = seekBarTemperature;
    this.textTemperature = textTemperature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDoubleWhiteLedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDoubleWhiteLedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The inflater does not attach the view, so the
    // returned root is always the inflated layout.
    View root = inflater.inflate(R.layout.device_double_white_led_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDoubleWhiteLedViewBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block skips the return and falls through to the throw, with id naming
    // the view that was missing.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.seek_bar_temperature;
      MyColorSeekBar seekBarTemperature = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTemperature == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_temperature;
      AppCompatTextView textTemperature = ViewBindings.findChildViewById(rootView, id);
      if (textTemperature == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new DeviceDoubleWhiteLedViewBinding((ConstraintLayout) rootView, seekBarTemperature,
          textTemperature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
