/*
 * Binds the settings screen layout to typed fields so callers can reach its views without their
 * own lookups. Callers either inflate the layout through one of the two inflate overloads, which
 * both end in bind, or pass an already inflated view to bind directly. bind looks up fifteen child
 * views by id in a fixed order and builds the binding only if every one is found; otherwise it
 * throws, naming the first missing id. The result holds the root ScrollView and the views it
 * found, and these references never change afterward.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ScrollView rather
   * than as a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayoutCompat background;

  @NonNull
  public final AppCompatImageView imageArrowRight;

  @NonNull
  public final ConstraintLayout layoutNotifications;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final AppCompatTextView textHintPassword;

  @NonNull
  public final AppCompatTextView textPhoneName;

  @NonNull
  public final AppCompatTextView textUuid;

  @NonNull
  public final AppCompatTextView textVersion;

  @NonNull
  public final AppCompatTextView titleCctvHorizontal;

  @NonNull
  public final AppCompatTextView titleModeDebug;

  @NonNull
  public final AppCompatTextView titlePassword;

  @NonNull
  public final SwitchCompat toggleCctvHorizontal;

  @NonNull
  public final SwitchCompat toggleModeDebug;

  @NonNull
  public final SwitchCompat toggleNotificationDebug;

  @NonNull
  public final SwitchCompat togglePassword;

  /**
   * Private so that bind is the only way to create an instance, and bind calls it only after every
   * lookup returned non-null, which is what makes the NonNull field annotations hold.
   */
  private ViewSettingsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayoutCompat background, @NonNull AppCompatImageView imageArrowRight,
      @NonNull ConstraintLayout layoutNotifications, @NonNull LinearLayout layoutPhone,
      @NonNull AppCompatTextView textHintPassword, @NonNull AppCompatTextView textPhoneName,
      @NonNull AppCompatTextView textUuid, @NonNull AppCompatTextView textVersion,
      @NonNull AppCompatTextView titleCctvHorizontal, @NonNull AppCompatTextView titleModeDebug,
      @NonNull AppCompatTextView titlePassword, @NonNull SwitchCompat toggleCctvHorizontal,
      @NonNull SwitchCompat toggleModeDebug, @NonNull SwitchCompat toggleNotificationDebug,
      @NonNull SwitchCompat togglePassword) {
    this.rootView = rootView;
    this.background = background;
    this.imageArrowRight = imageArrowRight;
    this.layoutNotifications = layoutNotifications;
    this.layoutPhone = layoutPhone;
    this.textHintPassword = textHintPassword;
    this.textPhoneName = textPhoneName;
    this.textUuid = textUuid;
    this.textVersion = textVersion;
    this.titleCctvHorizontal = titleCctvHorizontal;
    this.titleModeDebug = titleModeDebug;
    this.titlePassword = titlePassword;
    this.toggleCctvHorizontal = toggleCctvHorizontal;
    this.toggleModeDebug = toggleModeDebug;
    this.toggleNotificationDebug = toggleNotificationDebug;
    this.togglePassword = togglePassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout parameters declared on the layout's root element are not
   * resolved against any container and the view is left unattached.
   */
  @NonNull
  public static ViewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root instead of the parent, so
    // bind always receives the ScrollView even when attachment is wanted.
    View root = inflater.inflate(R.layout.view_settings, parent, false);
    // Attaching is done by hand after inflation, so a true attachToParent requires a non-null
    // parent or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message below reports.
    int id;
    // Each lookup runs in turn and the first null breaks out of the block, skipping every later
    // lookup; the successful path returns from inside the block, so the code after it runs only
    // when a view is missing.
    missingId: {
      id = com.pt.atouchinter.atouch.R.id.background;
      LinearLayoutCompat background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.image_arrow_right;
      AppCompatImageView imageArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRight == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_notifications;
      ConstraintLayout layoutNotifications = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotifications == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_phone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.text_hint_password;
      AppCompatTextView textHintPassword = ViewBindings.findChildViewById(rootView, id);
      if (textHintPassword == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_phone_name;
      AppCompatTextView textPhoneName = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneName == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_uuid;
      AppCompatTextView textUuid = ViewBindings.findChildViewById(rootView, id);
      if (textUuid == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_version;
      AppCompatTextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.title_cctv_horizontal;
      AppCompatTextView titleCctvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (titleCctvHorizontal == null) {
        break missingId;
      }

      id = R.id.title_mode_debug;
      AppCompatTextView titleModeDebug = ViewBindings.findChildViewById(rootView, id);
      if (titleModeDebug == null) {
        break missingId;
      }

      id = R.id.title_password;
      AppCompatTextView titlePassword = ViewBindings.findChildViewById(rootView, id);
      if (titlePassword == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.toggle_cctv_horizontal;
      SwitchCompat toggleCctvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (toggleCctvHorizontal == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.toggle_mode_debug;
      SwitchCompat toggleModeDebug = ViewBindings.findChildViewById(rootView, id);
      if (toggleModeDebug == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.toggle_notification_debug;
      SwitchCompat toggleNotificationDebug = ViewBindings.findChildViewById(rootView, id);
      if (toggleNotificationDebug == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.toggle_password;
      SwitchCompat togglePassword = ViewBindings.findChildViewById(rootView, id);
      if (togglePassword == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ScrollView; a root of any other type makes this throw
      // ClassCastException even though all children were found.
      return new ViewSettingsBinding((ScrollView) rootView, background, imageArrowRight,
          layoutNotifications, layoutPhone, textHintPassword, textPhoneName, textUuid, textVersion,
          titleCctvHorizontal, titleModeDebug, titlePassword, toggleCctvHorizontal, toggleModeDebug,
          toggleNotificationDebug, togglePassword);
    }
    // getResourceName turns the numeric id into its readable resource name, so a layout lacking
    // toggle_password fails with a message that names that entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
