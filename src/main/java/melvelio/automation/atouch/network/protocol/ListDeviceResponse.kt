/*
 * Carries the devices built from an id list, a flag saying whether more ids follow, and an error
 * flag that defaults to false.
 */
package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice

class ListDeviceResponse(
    val hasMore: Boolean,
    listDevices: List<ATDevice>,
    val error: Boolean = false
) {
    val listDevices: List<ATDevice> = listDevices

    override fun toString(): String {
        return "{ hasMore:$hasMore, listDevices:$listDevices, error:$error }"
    }
}
