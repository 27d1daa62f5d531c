/*
 * Packages a device id, plus a device type for the radio editor, into navigation requests that
 * pair a fixed action id with a Bundle of arguments.
 */
package melvelio.automation.atouch.ui.devices

import android.os.Bundle
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R

/**
 * The private constructor means no instance is ever made, so callers go through the companion
 * factories.
 */
class ListDevicesViewDirections private constructor() {
    private data class ActionRoomDetailToEditDeviceView(
        val deviceId: Int,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_roomDetail_to_editDeviceView

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The key string is the name the receiving destination reads the id under, so
                // renaming it breaks that lookup.
                result.putInt("deviceId", this.deviceId)
                return result
            }
    }

    private data class ActionRoomDetailToEditRadioView(
        val deviceId: Int,
        val deviceType: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_roomDetail_to_editRadioView

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("deviceId", this.deviceId)
                result.putString("deviceType", this.deviceType)
                return result
            }
    }

    companion object {
        /**
         * The factories return NavDirections, which keeps the private data classes hidden from
         * callers.
         */
        fun actionRoomDetailToEditDeviceView(deviceId: Int): NavDirections =
            ActionRoomDetailToEditDeviceView(deviceId)

        fun actionRoomDetailToEditRadioView(deviceId: Int, deviceType: String): NavDirections =
            ActionRoomDetailToEditRadioView(deviceId, deviceType)
    }
}
