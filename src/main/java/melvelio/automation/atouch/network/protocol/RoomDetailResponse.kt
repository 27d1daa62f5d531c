/*
 * Holds one room's details from a gateway, with name, icon and delete flag defaulting to empty,
 * NONE and false.
 */
package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATRoom

class RoomDetailResponse(
    val id: Int,
    val gatewayIdDb: Int,
    val gatewayUId: Int,
    val name: String = "",
    val icon: ATRoom.Icon = ATRoom.Icon.NONE,
    val toDelete: Boolean = false,
) {

    override fun toString(): String {
        return "{ roomId:$id, name:$name, icon:$icon, toDelete:$toDelete }"
    }
}
