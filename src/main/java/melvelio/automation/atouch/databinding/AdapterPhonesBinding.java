/*
 * Wraps the adapter_phones layout in a typed holder for an image, a selection radio button and two
 * texts. The inflate overloads pass the inflated root to bind. Bind looks up the four children in
 * declaration order and stops at the first miss, throwing with that view's resource name.
 * Instances come only from bind through the private constructor, so all fields and getRoot refer
 * to the same tree.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class AdapterPhonesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageMyPhone;

  @NonNull
  public final AppCompatRadioButton radioButtonSelection;

  @NonNull
  public final AppCompatTextView textIdPhone;

  @NonNull
  public final AppCompatTextView textPhoneName;

  /**
   * Receives views that bind has already checked, so it stores them without further checks.
   */
  private AdapterPhonesBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageMyPhone, @NonNull AppCompatRadioButton radioButtonSelection,
      @NonNull AppCompatTextView textIdPhone, @NonNull AppCompatTextView textPhoneName) {
    this.rootView = rootView;
    this.imageMyPhone = imageMyPhone;
    this.radioButtonSelection = radioButtonSelection;
    this.textIdPhone = textIdPhone;
    this.textPhoneName = textPhoneName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPhonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPhonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the layout root while borrowing parent's layout
    // params. Attaching is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_phones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPhonesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.image_my_phone;
      AppCompatImageView imageMyPhone = ViewBindings.findChildViewById(rootView, id);
      if (imageMyPhone == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.radio_button_selection;
      AppCompatRadioButton radioButtonSelection = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSelection == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_id_phone;
      AppCompatTextView textIdPhone = ViewBindings.findChildViewById(rootView, id);
      if (textIdPhone == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_phone_name;
      AppCompatTextView textPhoneName = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneName == null) {
        break missingId;
      }

      // All four views were found. The cast fails with ClassCastException unless the root is a
      // FrameLayout.
      return new AdapterPhonesBinding((FrameLayout) rootView, imageMyPhone, radioButtonSelection,
          textIdPhone, textPhoneName);
    }
    // For example, with imageMyPhone and radioButtonSelection found but textIdPhone absent, id
    // holds text_id_phone here. textPhoneName is never searched, even if it too is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
