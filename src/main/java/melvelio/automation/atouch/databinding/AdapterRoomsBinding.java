/*
 * Binds the views of the adapter_rooms layout into one object with a typed field for each of its
 * sixteen views besides the private root field. inflate creates the tree from the layout and
 * passes it to bind, which can also take a tree inflated elsewhere. bind casts the root, then
 * resolves the fifteen remaining views by ID in a fixed order, and builds the object only when all
 * are found. The first absent ID ends the search and is reported in a thrown NullPointerException.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class AdapterRoomsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind fills it with the root view itself, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout backgroundRoom;

  @NonNull
  public final AppCompatButton buttonScenario;

  @NonNull
  public final AppCompatImageView imageBlinds;

  @NonNull
  public final AppCompatImageView imageLight;

  @NonNull
  public final AppCompatImageView imageRoom;

  @NonNull
  public final AppCompatImageView imageTemperature;

  @NonNull
  public final LinearLayout layoutBlinds;

  @NonNull
  public final LinearLayout layoutDevices;

  @NonNull
  public final LinearLayout layoutLights;

  @NonNull
  public final LinearLayout layoutTemperature;

  @NonNull
  public final AppCompatTextView textNumberBlinds;

  @NonNull
  public final AppCompatTextView textNumberBlindsActive;

  @NonNull
  public final AppCompatTextView textNumberLights;

  @NonNull
  public final AppCompatTextView textNumberLightsActive;

  @NonNull
  public final AppCompatTextView textRoomTitle;

  @NonNull
  public final AppCompatTextView textTemperature;

  /**
   * Private, so instances come only from bind, which has already checked that every one of these
   * views was found.
   */
  private AdapterRoomsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundRoom, @NonNull AppCompatButton buttonScenario,
      @NonNull AppCompatImageView imageBlinds, @NonNull AppCompatImageView imageLight,
      @NonNull AppCompatImageView imageRoom, @NonNull AppCompatImageView imageTemperature,
      @NonNull LinearLayout layoutBlinds, @NonNull LinearLayout layoutDevices,
      @NonNull LinearLayout layoutLights, @NonNull LinearLayout layoutTemperature,
      @NonNull AppCompatTextView textNumberBlinds,
      @NonNull AppCompatTextView textNumberBlindsActive,
      @NonNull AppCompatTextView textNumberLights, @NonNull AppCompatTextView textNumberLightsActive,
      @NonNull AppCompatTextView textRoomTitle, @NonNull AppCompatTextView textTemperature) {
    this.rootView = rootView;
    this.backgroundRoom = backgroundRoom;
    this.buttonScenario = buttonScenario;
    this.imageBlinds = imageBlinds;
    this.imageLight = imageLight;
    this.imageRoom = imageRoom;
    this.imageTemperature = imageTemperature;
    this.layoutBlinds = layoutBlinds;
    this.layoutDevices = layoutDevices;
    this.layoutLights = layoutLights;
    this.layoutTemperature = layoutTemperature;
    this.textNumberBlinds = textNumberBlinds;
    this.textNumberBlindsActive = textNumberBlindsActive;
    this.textNumberLights = textNumberLights;
    this.textNumberLightsActive = textNumberLightsActive;
    this.textRoomTitle = textRoomTitle;
    this.textTemperature = textTemperature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it; attaching is
    // left to the check below, hence false.
    View root = inflater.inflate(R.layout.adapter_rooms, parent, false);
    // Asking to attach with a null parent throws, so a parent is required whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRoomsBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores its ID in id before the search, so when a break leaves this labeled block,
    // id still names the view that was absent, and only that first miss is reported.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked; backgroundRoom needs no null check because
      // it is the root.
      ConstraintLayout backgroundRoom = (ConstraintLayout) rootView;

      // Lookups follow field order: if image_room is absent, the first three succeed, the fourth
      // breaks, and the later eleven are never searched.
      id = com.pt.atouchinter.atouch.R.id.button_scenario;
      // The lookup is generic, so a view found under this ID but of another class fails with
      // ClassCastException at this assignment rather than producing the missing-ID exception.
      AppCompatButton buttonScenario = ViewBindings.findChildViewById(rootView, id);
      if (buttonScenario == null) {
        break missingId;
      }

      id = R.id.image_blinds;
      AppCompatImageView imageBlinds = ViewBindings.findChildViewById(rootView, id);
      if (imageBlinds == null) {
        break missingId;
      }

      id = R.id.image_light;
      AppCompatImageView imageLight = ViewBindings.findChildViewById(rootView, id);
      if (imageLight == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.image_room;
      AppCompatImageView imageRoom = ViewBindings.findChildViewById(rootView, id);
      if (imageRoom == null) {
        break missingId;
      }

      id = R.id.image_temperature;
      AppCompatImageView imageTemperature = ViewBindings.findChildViewById(rootView, id);
      if (imageTemperature == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_blinds;
      LinearLayout layoutBlinds = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlinds == null) {
        break missingId;
      }

      id = R.id.layout_devices;
      LinearLayout layoutDevices = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevices == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_lights;
      LinearLayout layoutLights = ViewBindings.findChildViewById(rootView, id);
      if (layoutLights == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.layout_temperature;
      LinearLayout layoutTemperature = ViewBindings.findChildViewById(rootView, id);
      if (layoutTemperature == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_number_blinds;
      AppCompatTextView textNumberBlinds = ViewBindings.findChildViewById(rootView, id);
      if (textNumberBlinds == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_number_blinds_active;
      AppCompatTextView textNumberBlindsActive = ViewBindings.findChildViewById(rootView, id);
      if (textNumberBlindsActive == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_number_lights;
      AppCompatTextView textNumberLights = ViewBindings.findChildViewById(rootView, id);
      if (textNumberLights == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_number_lights_active;
      AppCompatTextView textNumberLightsActive = ViewBindings.findChildViewById(rootView, id);
      if (textNumberLightsActive == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_room_title;
      AppCompatTextView textRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (textRoomTitle == null) {
        break missingId;
      }

      id = com.pt.atouchinter.atouch.R.id.text_temperature;
      AppCompatTextView textTemperature = ViewBindings.findChildViewById(rootView, id);
      if (textTemperature == null) {
        break missingId;
      }

      // The root is cast again and passed twice, once as the root field and once as
      // backgroundRoom.
      return new AdapterRoomsBinding((ConstraintLayout) rootView, backgroundRoom, buttonScenario,
          imageBlinds, imageLight, imageRoom, imageTemperature, layoutBlinds, layoutDevices,
          layoutLights, layoutTemperature, textNumberBlinds, textNumberBlindsActive,
          textNumberLights, textNumberLightsActive, textRoomTitle, textTemperature);
    }
    // getResourceName turns the numeric ID into its full package:type/name form so the message
    // names the view; this line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
