/*
 * Builds the navigation action from the rooms list to the add-room screen. The room id travels
 * under the "roomId" key of the argument bundle.
 */
package melvelio.automation.atouch.ui.room

import android.os.Bundle
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R

/**
 * The private constructor leaves the companion factory as the only way to get the action.
 */
class ListRoomsViewDirections private constructor() {
  companion object {
    public fun actionNavigationRoomsToAddRoomView(roomId: Int): NavDirections =
        ActionNavigationRoomsToAddRoomView(roomId)
  }

  private data class ActionNavigationRoomsToAddRoomView(
    public val roomId: Int
  ) : NavDirections {
    override public fun getActionId(): Int = R.id.action_navigation_rooms_to_addRoomView

    override public fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("roomId", this.roomId)
        return result
    }
  }
}
