/*
 * Holds the views of a selectable zone row: a radio button and a name label inside a FrameLayout
 * root. Inflation and binding follow one path, from inflate to bind to the private constructor.
 * bind checks both IDs in a fixed order before any object exists, so a holder is never built with
 * a missing view.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

/**
 * A view binding class for the layout resource {@code adapter_zone.xml}.
 *
 * <p>Properties for the binding object are taken from views in the layout. Among these properties
 * are references to any views that have an "{@code android:id}" attribute specified.
 */
public final class AdapterZoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatRadioButton radioButtonSelection;

  @NonNull
  public final AppCompatTextView textZoneName;

  private AdapterZoneBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatRadioButton radioButtonSelection,
      @NonNull AppCompatTextView textZoneName) {
    this.rootView = rootView;
    this.radioButtonSelection = radioButtonSelection;
    this.textZoneName = textZoneName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterZoneBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit. Each failed lookup breaks out with id still set to
    // the ID that failed, and reaching the end of the block means every view was found.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.radio_button_selection;
      AppCompatRadioButton radioButtonSelection = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSelection == null) {
        break missingId;
      }

      // Reusing id for each lookup is what lets the error name the right view. If the radio button
      // exists but the name label does not, id holds text_zone_name when the throw runs.
      id = com.pt.atouchinter.atouch.R.id.text_zone_name;
      AppCompatTextView textZoneName = ViewBindings.findChildViewById(rootView, id);
      if (textZoneName == null) {
        break missingId;
      }

      return new AdapterZoneBinding((FrameLayout) rootView, radioButtonSelection, textZoneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
