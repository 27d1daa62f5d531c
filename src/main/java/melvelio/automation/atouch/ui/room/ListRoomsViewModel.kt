/*
 * Loads the current gateway's rooms from the database on a background thread, sorts them by order,
 * and publishes them through an event that the list screen observes. It also navigates to the
 * add-room screen for a given room id.
 */
package melvelio.automation.atouch.ui.room

import android.content.Context
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.ATRoom
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.ui.base.BaseViewModel

class ListRoomsViewModel(navController: NavController) :
    BaseViewModel(navController) {

    val listRoomsListener = SingleLiveEvent<List<ATRoom>>()

    fun start(context: Context) {
        startThread {
            val rooms = ATouchApp.getDatabase(context)?.roomsTable()?.getAll(
                ATProtocol.gatewayIdDb, ATProtocol.gatewayUId
            )?.sortedBy { it.order }
            // If the database or the table is unavailable, nothing is published. postValue is used
            // because this code runs off the main thread.
            rooms?.let { listRoomsListener.postValue(it) }
        }
    }

    /**
     * The default of 0 is the id that the menu's add action passes.
     */
    fun openAddRoom(roomId: Int = 0) {
        executeAction(ListRoomsViewDirections.actionNavigationRoomsToAddRoomView(roomId))
    }

}
