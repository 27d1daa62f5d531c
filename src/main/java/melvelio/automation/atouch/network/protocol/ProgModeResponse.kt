/*
 * Carries a device's programming mode; isAllDevices tells whether the type code "a" targets every
 * device.
 */
package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice

class ProgModeResponse(
    val type: String,
    val id: Int,
    val progMode: ATDevice.ProgMode,
) {

    fun isAllDevices(): Boolean {
        return type == "a"
    }

    override fun toString(): String {
        return "{ type:$type, id:$id, prog_mode:$progMode }"
    }
}
