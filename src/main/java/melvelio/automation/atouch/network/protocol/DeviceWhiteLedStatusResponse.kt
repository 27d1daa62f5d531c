/*
 * Extends the base device status reply with a color value. No error is passed to the base class,
 * so error is always null for these replies.
 */
package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice

class DeviceWhiteLedStatusResponse(
    deviceId: Int,
    gatewayIdDb: Int,
    gatewayUId: Int,
    type: ATDevice.Type,
    status: Int,
    mode: Int,
    val color: Int
) : DeviceStatusResponse(deviceId, gatewayIdDb, gatewayUId, type, status, mode)
{
    /**
     * Unlike the base class, this always prints status and mode, followed by color.
     */
    override fun toString(): String {
        return "{ " +
                "deviceId:$id, " +
                "type:$type, " +
                "status:$status, " +
                "mode:$mode, " +
                "color:$color }"
    }
}
