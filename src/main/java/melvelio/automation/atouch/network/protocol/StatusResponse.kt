/*
 * Reports whether an action on one device succeeded; toString prints only the id and result, not
 * the type.
 */
package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice

class StatusResponse(
    val id: Int,
    val type: ATDevice.Type,
    val isSuccess: Boolean,
) {

    override fun toString(): String {
        return "{ id:$id, isSuccess:$isSuccess }"
    }
}
