/*
 * Wraps the adapter_house layout in a typed holder for a selection radio button and a name text.
 * The inflate overloads hand the inflated root to bind. Bind finds both children in order and
 * returns a holder, or throws with the resource name of the first one missing.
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

public final class AdapterHouseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatRadioButton radioButtonSelection;

  @NonNull
  public final AppCompatTextView textHouseName;

  private AdapterHouseBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatRadioButton radioButtonSelection, @NonNull AppCompatTextView textHouseName) {
    this.rootView = rootView;
    this.radioButtonSelection = radioButtonSelection;
    this.textHouseName = textHouseName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent, because attach is false. The separate addView needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHouseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.radio_button_selection;
      AppCompatRadioButton radioButtonSelection = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSelection == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_house_name;
      AppCompatTextView textHouseName = ViewBindings.findChildViewById(rootView, id);
      if (textHouseName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new AdapterHouseBinding((FrameLayout) rootView, radioButtonSelection, textHouseName);
    }
    // Lookup order decides the message. A missing radio_button_selection is reported even if
    // text_house_name is also absent, since the second lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
