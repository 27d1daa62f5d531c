/*
 * Holds a room detail reply and its context, so invoking the callback makes the view model save
 * that room.
 */
package melvelio.automation.atouch.ui.loadinghouse

import android.content.Context

import melvelio.automation.atouch.network.protocol.RoomDetailResponse

internal class SaveRoomDetailAction(
    private val viewModel: LoadingHouseViewModel,
    private val context: Context,
    private val room: RoomDetailResponse,
) : () -> Unit {

    override fun invoke() {
        viewModel.saveRoomDetail(context, room)
    }
}
