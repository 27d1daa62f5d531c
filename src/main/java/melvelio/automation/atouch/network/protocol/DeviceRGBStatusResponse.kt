/*
 * Extends DeviceStatusResponse with hue and saturation, passing the first six constructor
 * arguments straight to the superclass.
 */
package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice.Type

/**
 * The all RGB status response from ATShield gateway
 *
 * @property hue
 * @property saturation
 */
class DeviceRGBStatusResponse internal constructor(deviceId: Int,
                                                   gatewayIdDb: Int,
                                                   gatewayUId: Int,
                                                   type: Type,
                                                   status: Int,
                                                   mode: Int,
                                                   val hue: Int,
                                                   val saturation: Int
) : DeviceStatusResponse(deviceId, gatewayIdDb, gatewayUId, type, status, mode) {

    /**
     * id, status and mode are the superclass's properties; the gateway identifiers are not
     * printed.
     */
    override fun toString(): String {
        return "{ deviceId:$id, type:$type, status:$status, mode:$mode, hue:$hue, saturation:$saturation }"
    }
}
