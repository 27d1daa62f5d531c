/*
 * Saves a received page of rooms and updates the layout with the reply's hasMore flag.
 */
package melvelio.automation.atouch.ui.loadinghouse

import android.content.Context

import melvelio.automation.atouch.network.protocol.ListRoomsResponse

internal class SaveRoomsListAction(
    private val viewModel: LoadingHouseViewModel,
    private val context: Context,
    private val response: ListRoomsResponse,
) : () -> Unit {

    override fun invoke() {
        // A reply has arrived, so the pending no-rooms callback is cancelled before the rooms are
        // saved.
        viewModel.noRoomsHandler.removeCallbacks(viewModel.noRoomsCallback)
        viewModel.saveAllRooms(context, response.listRooms)
        viewModel.setLayoutListRooms(context, response.hasMore)
    }
}
