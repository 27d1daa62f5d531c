/*
 * Wraps the adapter_log_progress layout, whose root is a ConstraintLayout, in a typed holder for a
 * check image and a log text. The inflate overloads pass the inflated root to bind. Bind finds
 * both children in order and throws with the first missing view's resource name. Bind alone
 * creates instances.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class AdapterLogProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageCheck;

  @NonNull
  public final AppCompatTextView textLog;

  private AdapterLogProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageCheck, @NonNull AppCompatTextView textLog) {
    this.rootView = rootView;
    this.imageCheck = imageCheck;
    this.textLog = textLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the ConstraintLayout root that bind later casts.
    // Attaching happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_log_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLogProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.image_check;
      AppCompatImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_log;
      AppCompatTextView textLog = ViewBindings.findChildViewById(rootView, id);
      if (textLog == null) {
        break missingId;
      }

      // Unlike the FrameLayout-rooted holders, this cast needs a ConstraintLayout; any other root
      // type throws ClassCastException here.
      return new AdapterLogProgressBinding((ConstraintLayout) rootView, imageCheck, textLog);
    }
    // If imageCheck is missing, the break leaves id at image_check. textLog is then never looked
    // up, and only the first absence is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
