/*
 * Binds the view_no_houses layout to a root ConstraintLayout, a create-house button and a text
 * view. inflate builds the tree and passes it to bind, which requires both children and throws a
 * NullPointerException naming the first one missing.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewNoHousesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonCreateHouse;

  @NonNull
  public final AppCompatTextView textHouseNotCreated;

  private ViewNoHousesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonCreateHouse, @NonNull AppCompatTextView textHouseNotCreated) {
    this.rootView = rootView;
    this.buttonCreateHouse = buttonCreateHouse;
    this.textHouseNotCreated = textHouseNotCreated;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoHousesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoHousesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only supplies layout params, and addView attaches the
    // root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_no_houses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoHousesBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    // The button is checked before the text, so when both are absent the message names
    // button_create_house; a successful pass returns inside the block and never reaches the throw.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.button_create_house;
      AppCompatButton buttonCreateHouse = ViewBindings.findChildViewById(rootView, com.pt.atouchinter.atouch.R.id.button_create_house);
      if (buttonCreateHouse == null) {
        break missingId;
      }

      id = R.id.text_house_not_created;
      AppCompatTextView textHouseNotCreated = ViewBindings.findChildViewById(rootView, R.id.text_house_not_created);
      if (textHouseNotCreated == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw even though both children were
      // found.
      return new ViewNoHousesBinding((ConstraintLayout) rootView, buttonCreateHouse,
          textHouseNotCreated);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
