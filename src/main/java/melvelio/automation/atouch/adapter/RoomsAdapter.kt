/*
 * Renders one card per room, summarising the devices whose roomId matches: how many lights and
 * blinds are on out of the total, and the average thermostat reading. Rooms with an image get a
 * separate layout and the ViewHolderImage subclass, which overrides only setImage and
 * changeBackground, so onBindViewHolder drives both kinds through the same calls. Both lists are
 * public and replaced from outside, and the adapter does not notify itself when they change. Taps
 * on a card or its scenario button are published as room ids on the two SingleLiveEvent fields for
 * observers to act on.
 */
package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.toBitmap
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.models.ATRoom
import melvelio.automation.atouch.view.TwoOneRatioImageView

class RoomsAdapter(private val context: Context) : RecyclerView.Adapter<RoomsAdapter.ViewHolder>() {

    /**
     * This list's order decides card order; getItemViewType and binding both index into it.
     */
    var roomsList: List<ATRoom> = arrayListOf()
    /**
     * Devices of every room together; each bind picks out the current room's devices by roomId.
     */
    var devicesList: List<ATDevice> = arrayListOf()

    /**
     * Receives the id of a tapped room card.
     */
    val onRoomClickListener = SingleLiveEvent<Int>()
    /**
     * Receives the room id when that room's scenario button is tapped.
     */
    val onExeScenarioClickListener = SingleLiveEvent<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        // Must agree with getItemViewType: type 1 inflates the image layout, which ViewHolderImage
        // expects to contain image_room_background.
        if (viewType == 1) {
            val v = LayoutInflater.from(context).inflate(R.layout.adapter_rooms_image, parent, false)
            holder = ViewHolderImage(v)
        } else {
            val v = LayoutInflater.from(context).inflate(R.layout.adapter_rooms, parent, false)
            holder = ViewHolder(v)
        }
        return holder
    }

    // 1 = room with its own background image, 0 = room with an icon
    override fun getItemViewType(position: Int): Int {
        return when (roomsList[position].hasImage()) {
            true -> 1
            else -> 0
        }
    }

    override fun getItemCount(): Int {
        return roomsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val room = roomsList[position]
        // Devices are regrouped on every bind, scanning the whole device list once per card and
        // again for each category.
        val devices = devicesList.filter { it.roomId == room.id }
        val devicesLights = devices.filter { ATDevice.Type.isLightType(it.type) }
        val devicesBlinds = devices.filter { it.type == ATDevice.Type.SHUTTER }
        val devicesTemperature = devices.filter { it.type == ATDevice.Type.THERMOSTAT }

        // Each setter covers both the empty and non-empty case, so a recycled card never keeps
        // another room's values; setImage and changeBackground resolve to the image variants on a
        // ViewHolderImage.
        holder.setLayout(room)
        holder.setImage(room)
        holder.setLayoutLights(devicesLights)
        holder.setLayoutBlinds(devicesBlinds)
        holder.setLayoutTemperature(devicesTemperature)
        holder.setExeScenario(room.id)
        // The listener is replaced on each bind, so it always carries the id of the room currently
        // bound.
        holder.view.setOnClickListener { onRoomClickListener.postValue(room.id) }
    }

    /**
     * Base holder for icon cards and parent of ViewHolderImage; view ids are looked up on each
     * call rather than cached.
     */
    open inner class ViewHolder(val view : View) : RecyclerView.ViewHolder(view) {

        fun setLayout(room: ATRoom) {
            with(view) {
                findViewById<AppCompatTextView>(R.id.text_room_title).text = room.nameRoom
            }
        }

        /**
         * Overridden by ViewHolderImage, whose layout shows a bitmap instead of an icon.
         */
        open fun setImage(room: ATRoom) {
            view.findViewById<AppCompatImageView>(R.id.image_room).setImageResource(room.iconRoom.iconResId)
        }

        /**
         * Posts the room id rather than the adapter position.
         */
        fun setExeScenario(roomId: Int) {
            with(view) {
                findViewById<AppCompatButton>(R.id.button_scenario).setOnClickListener {
                    onExeScenarioClickListener.postValue(roomId)
                }
            }
        }

        fun setLayoutLights(devicesLights: List<ATDevice>) {
            when (devicesLights.isNotEmpty()) {
                true -> {
                    // Example: three lights with one on shows 1 as active, shows total_format
                    // filled with 3, and gives the card the lit background.
                    val lightsOn = devicesLights.filter { it.isOn }
                    changeBackground(lightsOn.isNotEmpty())
                    with(view) {
                        findViewById<AppCompatTextView>(R.id.text_number_lights_active).text = lightsOn.size.toString()
                        findViewById<AppCompatTextView>(R.id.text_number_lights).text = context.resources.getString(R.string.total_format, devicesLights.size)
                        findViewById<LinearLayout>(R.id.layout_lights).visibility = View.VISIBLE
                    }
                }
                else -> {
                    // A room with no lights gets the unlit background, and the lights block
                    // collapses.
                    changeBackground(false)
                    view.findViewById<LinearLayout>(R.id.layout_lights).visibility = View.GONE
                }

            }
        }

        /**
         * Lit rooms use colorBackground and the rest colorPressed; ViewHolderImage tints an
         * overlay instead.
         */
        open fun changeBackground(hasLightsOn: Boolean) {
            when {
                hasLightsOn -> view.findViewById<ConstraintLayout>(R.id.background_room).setBackgroundResource(R.color.colorBackground)
                else -> view.findViewById<ConstraintLayout>(R.id.background_room).setBackgroundResource(R.color.colorPressed)
            }
        }

        fun setLayoutBlinds(devicesBlinds: List<ATDevice>) {

            when (devicesBlinds.isNotEmpty()) {

                true -> {

                    with(view) {
                        // A blind counts as active when isOn is true; unlike lights, blinds do not
                        // affect the card background.
                        findViewById<AppCompatTextView>(R.id.text_number_blinds_active).text = devicesBlinds.filter { it.isOn }.size.toString()
                        findViewById<AppCompatTextView>(R.id.text_number_blinds).text = context.resources.getString(R.string.total_format, devicesBlinds.size)
                        findViewById<LinearLayout>(R.id.layout_blinds).visibility = View.VISIBLE
                    }
                }
                else -> {
                    view.findViewById<LinearLayout>(R.id.layout_blinds).visibility = View.GONE
                }
            }
        }

        fun setLayoutTemperature(devicesTemperature: List<ATDevice>) {
            when (devicesTemperature.isNotEmpty()) {
                true -> {
                    // Integer mean of the thermostats' status values, truncated: statuses 20 and
                    // 21 give 41 / 2 = 20. The list is non-empty in this branch, so there is no
                    // division by zero.
                    var averageTemperature = 0
                    devicesTemperature.forEach { averageTemperature += it.status }
                    averageTemperature /= devicesTemperature.size

                    with(view) {
                        findViewById<AppCompatTextView>(R.id.text_temperature).text = context.resources.getString(R.string.temperature_format, averageTemperature)
                        findViewById<LinearLayout>(R.id.layout_temperature).visibility = View.VISIBLE
                    }
                }
                else -> {
                    // INVISIBLE, unlike the GONE used for lights and blinds, keeps the block's
                    // space, so the card layout does not shift.
                    view.findViewById<LinearLayout>(R.id.layout_temperature).visibility = View.INVISIBLE
                }
            }
        }

    }

    /**
     * Used only for view type 1, that is, rooms whose hasImage() is true.
     */
    inner class ViewHolderImage(view: View) : ViewHolder(view) {

        override fun setImage(room: ATRoom) {
            when {
                // The view type choice makes this hold; the bitmap is rebuilt from room.image with
                // toBitmap on every bind.
                room.hasImage() -> {
                    val bmp = room.image.toBitmap()
                    view.findViewById<TwoOneRatioImageView>(R.id.image_room_background).setImageBitmap(bmp)
                }
            }
        }

        /**
         * Light state is shown by switching front_layer between two overlay colours, leaving the
         * picture underneath.
         */
        override fun changeBackground(hasLightsOn: Boolean) {
            when {
                hasLightsOn -> view.findViewById<ConstraintLayout>(R.id.front_layer).setBackgroundResource(R.color.bright_opaque_layer)
                else -> view.findViewById<ConstraintLayout>(R.id.front_layer).setBackgroundResource(R.color.opaque_layer)
            }
        }
    }
}
