/*
 * Models a room that belongs to a gateway, identified by a random UUID string, a numeric id, and
 * the gateway's idDb and UId. Each room carries an Icon from a fixed table that maps numeric codes
 * to drawable and string resources, plus display settings set through setAdditionalAttributes. The
 * companion factories create rooms with fresh UUIDs, including marker rooms flagged toDelete. The
 * two nested classes wrap a room or an icon so that toString yields the label a list shows.
 */
package melvelio.automation.atouch.models

import android.content.Context
import android.graphics.Bitmap

import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.toByteArray

import java.util.UUID

/**
 * Class that models a room
 */
class ATRoom(
        var idDb: String,
        var id: Int,
        var gatewayIdDb: Int,
        var gatewayUId: Int,
        var nameRoom: String,
        var iconRoom: Icon) {

    var order: Int = 1
    var showAtMain: Boolean = true
    var image: ByteArray = byteArrayOf()

    /**
     * Returns this for chaining. A null bitmap stores an empty array, which makes hasImage false.
     */
    fun setAdditionalAttributes(showAtMain: Boolean,
                                image: Bitmap?): ATRoom {
        this.showAtMain = showAtMain
        this.image = image?.toByteArray() ?: byteArrayOf()
        return this
    }

    fun hasImage(): Boolean {
        return this.image.isNotEmpty()
    }
    /**
     * Set by createRoomToDelete to mark a room that carries only its ids.
     */
    var toDelete: Boolean = false

    /**
     * id is the numeric code that getTypeById maps back to an entry. NONE is the fallback for any
     * unknown code.
     */
    enum class Icon(val id: Int, val iconResId: Int, val stringResId: Int)
    {
        NONE (0, R.drawable.none, 0),
        HALL (1, R.drawable.room_hall, R.string.hall),
        LIVING_ROOM (2, R.drawable.room_living, R.string.living_room),
        DINING_ROOM (3, R.drawable.room_dining, R.string.dining_room),
        KITCHEN (4, R.drawable.room_kitchen, R.string.kitchen),
        SUITE (5, R.drawable.room_suite, R.string.suite),
        MASTER_WC (6, R.drawable.room_bathroom, R.string.master_bathroom),
        GIRL_BEDROOM (7, R.drawable.room_bedroom_girl, R.string.girl_bedroom),
        BOY_BEDROOM (8, R.drawable.room_bedroom_boy, R.string.boy_bedroom),
        GUEST_BEDROOM (9, R.drawable.room_bedroom_guest, R.string.guest_bedroom),
        BEDROOM (10, R.drawable.room_bedroom, R.string.bedroom),
        BATHROOM (11, R.drawable.room_bathroom_service, R.string.bathroom),
        PLAYROOM (12, R.drawable.room_playroom, R.string.playroom),
        CINEMA (13, R.drawable.room_cinema, R.string.cinema),
        GYM (14, R.drawable.room_gym, R.string.gym),
        STAIRS (15, R.drawable.room_stairs, R.string.stairs),
        SWIMMING_POOL (16, R.drawable.room_pool, R.string.pool),
        TECHNICAL_ROOM (17, R.drawable.room_machines, R.string.technical_room),
        LAUNDRY_ROOM (18, R.drawable.room_laundry, R.string.laundry),
        OFFICE (19, R.drawable.room_office, R.string.office),
        GARAGE (20, R.drawable.room_garage, R.string.garage),
        GARDEN (21, R.drawable.room_garden, R.string.garden),
        TERRACE (22, R.drawable.room_terrace, R.string.terrace),
        GATE (23, R.drawable.room_gate, R.string.gate),
        CLIMATE_ROOM (24, R.drawable.room_temperature, R.string.climate_room),
        SECURITY_ROOM (25, R.drawable.room_security, R.string.security_room),
        SOUND_ROOM (26, R.drawable.room_sound, R.string.sound_room),
        SHUTTERS (27, R.drawable.room_shutters, R.string.shutters),
        CURTAINS (28, R.drawable.room_curtains, R.string.curtains),
        MEETING_ROOM (29, R.drawable.room_meeting, R.string.meeting_room),
        ELEVATOR (30, R.drawable.room_elevator, R.string.elevator);

        companion object {
            /**
             * Linear search over all values. Any unknown code, for example 99 or -1, yields NONE
             * rather than null.
             */
            fun getTypeById(type: Int): Icon = values().find { it.id == type } ?: NONE
        }
    }

    class SpinnerATRoom(val id: Int, val nameRoom: String)
    {
        override fun toString(): String {
            return nameRoom
        }
    }

    /**
     * Resolves the label through the Context each time toString is called, so the text follows the
     * current locale resources.
     */
    class SpinnerATRoomType(private val context: Context, val icon: Icon)
    {
        override fun toString(): String
        {
            return context.getString(icon.stringResId)
        }
    }

    companion object {
        fun createRoom(id: Int, gatewayIdDb: Int, gatewayUId: Int, nameRoom: String = "", iconRoom: Int = 0): ATRoom
        {
            // Each call draws a new UUID, so creating the same id twice gives two rooms with
            // different idDb. The defaults leave the name empty and the icon NONE.
            return ATRoom(UUID.randomUUID().toString(), id, gatewayIdDb, gatewayUId, nameRoom,
                    Icon.getTypeById(iconRoom))
        }

        fun createRoomToDelete(id: Int, gatewayIdDb: Int, gatewayUId: Int): ATRoom
        {
            // Built with an empty name and icon NONE; only the ids and the delete flag carry
            // meaning.
            val room = createRoom(id, gatewayIdDb, gatewayUId)
            room.toDelete = true
            return room
        }
    }
}
