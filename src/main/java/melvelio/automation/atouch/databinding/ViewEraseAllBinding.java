/*
 * Binds a selectable row built from a radio button and a device-name label, whose root layout
 * doubles as its background. The inflate methods create the row and always finish in bind. bind
 * casts the root before any lookup, finds the two children in order, and throws, naming the first
 * missing one, if either is absent.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewEraseAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatRadioButton radioButtonSelection;

  @NonNull
  public final AppCompatTextView textDeviceName;

  /**
   * Private, so instances come only from bind; rootView and background arrive as the same object.
   */
  private ViewEraseAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background,
      @NonNull AppCompatRadioButton radioButtonSelection, @NonNull AppCompatTextView textDeviceName) {
    this.rootView = rootView;
    this.background = background;
    this.radioButtonSelection = radioButtonSelection;
    this.textDeviceName = textDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEraseAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEraseAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params since the inflater does not attach. If attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_erase_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEraseAllBinding bind(@NonNull View rootView) {
    // The root view itself serves as the background; the rest is looked up until one is missing.
    ConstraintLayout background = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // Children are searched beneath the root, which is why background cannot be looked up here
      // and comes from the cast above.
      id = com.pt.atouchinter.atouch.R.id.radio_button_selection;
      AppCompatRadioButton radioButtonSelection = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSelection == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_device_name;
      AppCompatTextView textDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceName == null) {
        break missingId;
      }

      // The same object is passed twice, so background and getRoot() are one instance and a change
      // to either shows on both. A non-ConstraintLayout root has already failed with
      // ClassCastException at the cast, before any lookup.
      return new ViewEraseAllBinding(background, background, radioButtonSelection, textDeviceName);
    }
    // Converts the stored id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
