/*
 * Binds a color panel under a ConstraintLayout root, holding a MyColorSeekBar and a text view. As
 * in the other bindings, both inflate overloads end in bind. bind finds each child by ID and
 * throws a NullPointerException naming the first one absent.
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
 * A view binding class for the layout resource {@code device_rgb_light_view.xml}.
 *
 * <p>Properties for the binding object are taken from views in the layout. Among these properties
 * are references to any views that have an "{@code android:id}" attribute specified.
 */
public final class DeviceRgbLightViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyColorSeekBar seekBarColor;

  @NonNull
  public final AppCompatTextView textColor;

  private DeviceRgbLightViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyColorSeekBar seekBarColor, @NonNull AppCompatTextView textColor) {
    this.rootView = rootView;
    this.seekBarColor = seekBarColor;
    this.textColor = textColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceRgbLightViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceRgbLightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it to build the root's layout params; adding the
    // view to parent is left to the branch below.
    View root = inflater.inflate(R.layout.device_rgb_light_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceRgbLightViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before text_color, so when both are missing the error names seek_bar_color.
      id = com.pt.atouchinter.atouch.R.id.seek_bar_color;
      MyColorSeekBar seekBarColor = ViewBindings.findChildViewById(rootView, id);
      if (seekBarColor == null) {
        break missingId;
      }

      // Only reached once seek_bar_color was found; failing here leaves id set to text_color for
      // the message.
      id = R.id.text_color;
      AppCompatTextView textColor = ViewBindings.findChildViewById(rootView, id);
      if (textColor == null) {
        break missingId;
      }

      return new DeviceRgbLightViewBinding((ConstraintLayout) rootView, seekBarColor, textColor);
    }
    // getResourceName turns the numeric ID into its package:type/entry form; for an unknown ID it
    // throws NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
