/*
 * Binds the nav_header_main layout, a LinearLayoutCompat root with one text view for the house
 * name. inflate builds the tree and hands it to bind. bind looks the text view up by id and
 * creates the binding only when it is found; otherwise it throws with the resource name of the
 * missing id.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView textHouseName;

  private NavHeaderMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView textHouseName) {
    this.rootView = rootView;
    this.textHouseName = textHouseName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the header root as the return value, so bind receives the header and not
    // parent. Attaching is then done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // There is only one required child, so id always names text_house_name if this block is left
      // by the break.
      id = com.pt.atouchinter.atouch.R.id.text_house_name;
      AppCompatTextView textHouseName = ViewBindings.findChildViewById(rootView, id);
      if (textHouseName == null) {
        break missingId;
      }

      // Reached only after the child is found. Throws ClassCastException if the root is not a
      // LinearLayoutCompat.
      return new NavHeaderMainBinding((LinearLayoutCompat) rootView, textHouseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
