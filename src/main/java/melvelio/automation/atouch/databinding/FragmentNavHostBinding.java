/*
 * Binds the fragment_nav_host layout, which exposes no child views, so the binding holds only the
 * root View. inflate creates the tree and passes it to bind, which checks only that the root is
 * not null.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import melvelio.automation.atouch.R;

public final class FragmentNavHostBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentNavHostBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nav_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavHostBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this explicit check throws a NullPointerException
    // that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentNavHostBinding(rootView);
  }
}
