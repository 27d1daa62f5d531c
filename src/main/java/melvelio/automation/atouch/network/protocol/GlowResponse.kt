/*
 * Holds a device's glow reply: a success flag and whether glow is enabled.
 */
package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice

class GlowResponse(
    val deviceType: ATDevice.Type,
    val deviceId: Int,
    val isSuccess: Boolean,
    val isGlowEnable: Boolean
) {
    override fun toString(): String {
        // The device type is printed by its id, not by its name.
        return "{ deviceType:${deviceType.id}, id:$deviceId, isSuccess:$isSuccess, isGlowEnable:$isGlowEnable }"
    }
}
