/*
 * Gives typed access to nineteen child views of the view_home layout: four images, five row
 * layouts, one RecyclerView and nine text views, all held under a NestedScrollView root. The
 * inflate overloads build the tree from the layout and pass the root to bind, which looks up every
 * child by resource id in field order and constructs the binding only when none is missing. The
 * result is immutable: each field is final and set once by the private constructor, so callers
 * read the views directly and use getRoot to place the tree on screen. A tree lacking any one of
 * the ids yields an exception, never a partly filled binding.
 */
package melvelio.automation.atouch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import melvelio.automation.atouch.R;

public final class ViewHomeBinding implements ViewBinding {
    /**
     * The root type is NestedScrollView rather than a plain ViewGroup, so getRoot returns that
     * type and every other field sits inside this scrolling container.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AppCompatImageView imageAlarm;

    @NonNull
    public final AppCompatImageView imageBlinds;

    @NonNull
    public final AppCompatImageView imageLight;

    @NonNull
    public final AppCompatImageView imageThermostats;

    @NonNull
    public final LinearLayout layoutBlinds;

    @NonNull
    public final LinearLayoutCompat layoutDevicesConnected;

    @NonNull
    public final LinearLayout layoutLights;

    @NonNull
    public final RelativeLayout layoutRefreshHouse;

    @NonNull
    public final LinearLayout layoutThermostats;

    /**
     * The only RecyclerView in the layout; it shows no items until an adapter and a layout manager
     * are attached to it.
     */
    @NonNull
    public final RecyclerView listDevices;

    @NonNull
    public final AppCompatTextView textChangesHouse;

    @NonNull
    public final AppCompatTextView textHouseName;

    @NonNull
    public final AppCompatTextView textNumberBlinds;

    @NonNull
    public final AppCompatTextView textNumberBlindsActive;

    @NonNull
    public final AppCompatTextView textNumberLights;

    @NonNull
    public final AppCompatTextView textNumberLightsActive;

    @NonNull
    public final AppCompatTextView textNumberThermostats;

    @NonNull
    public final AppCompatTextView textNumberThermostatsActive;

    @NonNull
    public final AppCompatTextView textRefreshHouse;

    /**
     * Private so instances come only from bind, after every argument has been found non-null; the
     * parameter order must match the order bind passes them in.
     */
    private ViewHomeBinding(@NonNull NestedScrollView rootView,
            @NonNull AppCompatImageView imageAlarm, @NonNull AppCompatImageView imageBlinds,
            @NonNull AppCompatImageView imageLight, @NonNull AppCompatImageView imageThermostats,
            @NonNull LinearLayout layoutBlinds,
            @NonNull LinearLayoutCompat layoutDevicesConnected, @NonNull LinearLayout layoutLights,
            @NonNull RelativeLayout layoutRefreshHouse, @NonNull LinearLayout layoutThermostats,
            @NonNull RecyclerView listDevices, @NonNull AppCompatTextView textChangesHouse,
            @NonNull AppCompatTextView textHouseName, @NonNull AppCompatTextView textNumberBlinds,
            @NonNull AppCompatTextView textNumberBlindsActive,
            @NonNull AppCompatTextView textNumberLights,
            @NonNull AppCompatTextView textNumberLightsActive,
            @NonNull AppCompatTextView textNumberThermostats,
            @NonNull AppCompatTextView textNumberThermostatsActive,
            @NonNull AppCompatTextView textRefreshHouse) {
        this.rootView = rootView;
        this.imageAlarm = imageAlarm;
        this.imageBlinds = imageBlinds;
        this.imageLight = imageLight;
        this.imageThermostats = imageThermostats;
        this.layoutBlinds = layoutBlinds;
        this.layoutDevicesConnected = layoutDevicesConnected;
        this.layoutLights = layoutLights;
        this.layoutRefreshHouse = layoutRefreshHouse;
        this.layoutThermostats = layoutThermostats;
        this.listDevices = listDevices;
        this.textChangesHouse = textChangesHouse;
        this.textHouseName = textHouseName;
        this.textNumberBlinds = textNumberBlinds;
        this.textNumberBlindsActive = textNumberBlindsActive;
        this.textNumberLights = textNumberLights;
        this.textNumberLightsActive = textNumberLightsActive;
        this.textNumberThermostats = textNumberThermostats;
        this.textNumberThermostatsActive = textNumberThermostatsActive;
        this.textRefreshHouse = textRefreshHouse;
    }

    /**
     * Returns the same NestedScrollView instance on every call, so listeners or state set on it
     * persist for the life of the binding.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches; the root is added afterwards when attachToParent is
        // true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.view_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHomeBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be named in the exception.
        int id;
        // One int is reused across all nineteen lookups; whichever check fails, id still holds
        // that lookup's value when control jumps past the block to build the error message.
        missingId: {
            // Checks run in field order, image_alarm first and text_refresh_house last, so when
            // several ids are absent the exception names only the earliest one.
            id = com.pt.atouchinter.atouch.R.id.image_alarm;
            AppCompatImageView imageAlarm = ViewBindings.findChildViewById(rootView, id);
            if (imageAlarm == null) {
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

            id = R.id.image_thermostats;
            AppCompatImageView imageThermostats = ViewBindings.findChildViewById(rootView, id);
            if (imageThermostats == null) {
                break missingId;
            }

            // findChildViewById searches the whole tree below the root, so the row layouts and the
            // text and image views nested inside them are each found independently.
            id = com.pt.atouchinter.atouch.R.id.layout_blinds;
            LinearLayout layoutBlinds = ViewBindings.findChildViewById(rootView, id);
            if (layoutBlinds == null) {
                break missingId;
            }

            id = R.id.layout_devices_connected;
            LinearLayoutCompat layoutDevicesConnected = ViewBindings.findChildViewById(rootView, id);
            if (layoutDevicesConnected == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.layout_lights;
            LinearLayout layoutLights = ViewBindings.findChildViewById(rootView, id);
            if (layoutLights == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.layout_refresh_house;
            RelativeLayout layoutRefreshHouse = ViewBindings.findChildViewById(rootView, id);
            if (layoutRefreshHouse == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.layout_thermostats;
            LinearLayout layoutThermostats = ViewBindings.findChildViewById(rootView, id);
            if (layoutThermostats == null) {
                break missingId;
            }

            // Checked like any other child; a layout without list_devices fails here even if every
            // view before it was found.
            id = com.pt.atouchinter.atouch.R.id.list_devices;
            RecyclerView listDevices = ViewBindings.findChildViewById(rootView, id);
            if (listDevices == null) {
                break missingId;
            }

            id = R.id.text_changes_house;
            AppCompatTextView textChangesHouse = ViewBindings.findChildViewById(rootView, id);
            if (textChangesHouse == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.text_house_name;
            AppCompatTextView textHouseName = ViewBindings.findChildViewById(rootView, id);
            if (textHouseName == null) {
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

            id = com.pt.atouchinter.atouch.R.id.text_number_thermostats;
            AppCompatTextView textNumberThermostats = ViewBindings.findChildViewById(rootView, id);
            if (textNumberThermostats == null) {
                break missingId;
            }

            id = com.pt.atouchinter.atouch.R.id.text_number_thermostats_active;
            AppCompatTextView textNumberThermostatsActive = ViewBindings.findChildViewById(rootView, id);
            if (textNumberThermostatsActive == null) {
                break missingId;
            }

            // The last of the nineteen checks; passing it means every constructor argument below
            // is non-null.
            id = com.pt.atouchinter.atouch.R.id.text_refresh_house;
            AppCompatTextView textRefreshHouse = ViewBindings.findChildViewById(rootView, id);
            if (textRefreshHouse == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a NestedScrollView,
            // even when all nineteen children exist.
            return new ViewHomeBinding((NestedScrollView) rootView, imageAlarm, imageBlinds,
                    imageLight, imageThermostats, layoutBlinds, layoutDevicesConnected, layoutLights,
                    layoutRefreshHouse, layoutThermostats, listDevices, textChangesHouse,
                    textHouseName, textNumberBlinds, textNumberBlindsActive, textNumberLights,
                    textNumberLightsActive, textNumberThermostats, textNumberThermostatsActive,
                    textRefreshHouse);
        }
        // getResourceName turns the stored int back into package:id/name form; for example, a tree
        // lacking text_house_name yields a message ending in id/text_house_name. It throws
        // Resources.NotFoundException if the id is not known to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
