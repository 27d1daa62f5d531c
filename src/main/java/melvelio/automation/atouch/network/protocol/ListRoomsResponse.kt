/*
 * Carries the rooms built from an id list, a flag saying whether more follow, and an error flag
 * that defaults to false.
 */
package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATRoom

class ListRoomsResponse(
    val hasMore: Boolean,
    listRooms: List<ATRoom>,
    val error: Boolean = false
) {

    val listRooms: List<ATRoom> = listRooms

    override fun toString(): String {
        return "{ hasMore:$hasMore, listRoom:$listRooms, error:$error }"
    }

}
