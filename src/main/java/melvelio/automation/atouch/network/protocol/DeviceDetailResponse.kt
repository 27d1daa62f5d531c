package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice.Error
import melvelio.automation.atouch.models.ATDevice.Icon
import melvelio.automation.atouch.models.ATDevice.Type

/**
 * The Device Detail response from ATShield gateway
 *
 * @property type the [Type]
 * @property name the name of the device
 * @property icon the [Icon] of the device
 * @property roomId The room id if a device is already assigned to a room
 * @property error the [Error] of the device
 */
class DeviceDetailResponse internal constructor(val deviceId: Int,
                                                val gatewayIdDb: Int,
                                                val gatewayUId: Int,
                                                val type: Type,
                                                val name: String = "",
                                                val icon: Icon = type.defaultIcon,
                                                val roomId: Int = 0,
                                                val error: Error = Error.NO_ERROR
) {

    /**
     * Unset fields print their defaults: empty name, the type's default icon, roomId 0 and
     * NO_ERROR. Type and gateway ids are left out.
     */
    override fun toString(): String {
        return "{ deviceId:$deviceId, name:$name, icon:$icon, roomId:$roomId, error:$error }"
    }
}
