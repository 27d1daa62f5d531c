/*
 * Loads one stored room into the edit form on a background thread and writes the user's changes
 * back to the local database. On save, the new name and type icon are compared with the stored
 * row. If either changed, the view model registers a ROOM_EDIT_SUCCESS observer, sends the edit
 * over the connection, and updates the row only if the reply succeeds for the same id. Otherwise
 * the row is updated at once. Deleting first posts a confirmation dialog whose confirm action
 * follows the same observe-then-send pattern. roomId, set by start, ties these operations to one
 * row.
 */
package melvelio.automation.atouch.ui.room

import android.content.Context
import android.graphics.Bitmap

import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.toBitmap
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.models.ATRoom
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.view.dialogs.CompleteDialog

class EditRoomViewModel(navController: NavController): AddRoomViewModel(navController) {

    /**
     * Set only when start finds the row. Save and delete look the row up again by this id, so it
     * stays 0 if start found nothing.
     */
    internal var roomId: Int = 0

    /**
     * Runs off the main thread, so every value reaches observers through postValue rather than
     * direct assignment.
     */
    override fun start(context: Context, roomId: Int) {
        startThread {
            // Load list of room types
            listRoomsTypes = ATRoom.Icon.values()
                .filter { it.stringResId != 0 }
                .map { ATRoom.SpinnerATRoomType(context, it) }
                .sortedBy { it.toString() }

            val room = ATouchApp.getDatabase(context)?.roomsTable()
                ?.getById(roomId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)

            if (room != null) {
                this.roomId = room.id

                // Start name
                nameRoomListener.postValue(room.nameRoom)

                // Selected room type
                val roomSelectedIndex = listRoomsTypes.indexOfFirst { it.icon == room.iconRoom }
                // A stored icon whose stringResId is 0 was filtered out of the list, so it is not
                // found here and the first type in label order is selected instead.
                if (roomSelectedIndex != -1) {
                    selectedRoomType = listRoomsTypes[roomSelectedIndex]
                    indexTypeSelected.postValue(roomSelectedIndex)
                } else {
                    selectedRoomType = listRoomsTypes[0]
                    indexTypeSelected.postValue(0)
                }

                showAtMainListener.postValue(room.showAtMain)

                // Start image
                if (room.hasImage()) {
                    imageListener.postValue(room.image.toBitmap())
                }
            } else
                indexTypeSelected.postValue(0)
        }
    }

    override fun saveRoom(context: Context, nameRoom: String, showAtMain: Boolean, image: Bitmap?) {
        startThread {
            val roomsDao = ATouchApp.getDatabase(context)?.roomsTable() ?: return@startThread

            val roomDb = roomsDao
                .getById(roomId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId) ?: return@startThread

            // The flag and image are applied before the check so both branches persist them; only
            // a name or icon change needs the gateway's reply.
            roomDb.setAdditionalAttributes(showAtMain, image)

            if (hasToMakeRequest(roomDb, nameRoom, selectedRoomType.icon)) {
                roomDb.nameRoom = nameRoom
                roomDb.iconRoom = selectedRoomType.icon

                // Registered before the request below is sent, so the reply cannot go unobserved.
                // If the reply fails, nothing is written, not even the flag and image, but the
                // user is still sent home.
                observe(ATSocketEvent.ROOM_EDIT_SUCCESS) { responseRoom ->
                    if (responseRoom.isSuccess && responseRoom.id == roomDb.id)
                        roomsDao.update(roomDb)
                    else
                        uiThread { context.showToast(R.string.error_edit_room) }

                    goToHome()
                }

                ATouchApp.connection.saveRoom(roomDb.id, roomDb.iconRoom.id, roomDb.nameRoom)
            } else {
                roomsDao.update(roomDb)
                goToHome()
            }
        }
    }

    /**
     * Only builds and posts the dialog. No request is sent until the first action, which runs
     * confirmDelete, is chosen.
     */
    fun deleteRoom(context: Context) {
        val dialog =
            CompleteDialog(
                R.string.delete_room,
                R.string.irreversible_action,
                R.string.title_delete,
                R.string.dismiss,
                { confirmDelete(context) },
                {}
            ).setColorRight(R.color.colorRed)

        showDialogEvent.postValue(dialog)
    }

    private fun confirmDelete(context: Context) {
        startThread {
            // Reads the row again when the reply arrives. If the database or the row is missing,
            // it returns without navigating home.
            observe(ATSocketEvent.ROOM_EDIT_SUCCESS) { responseRoom ->
                val roomsDao = ATouchApp.getDatabase(context)?.roomsTable()
                val roomDb = roomsDao
                    ?.getById(roomId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId) ?: return@observe

                if (responseRoom.isSuccess && responseRoom.id == roomDb.id)
                    roomsDao.delete(roomDb)
                else
                    uiThread { context.showToast(R.string.error_edit_room) }

                goToHome()
            }

            ATouchApp.connection.deleteRoom(roomId)
        }
    }

    /**
     * Replies and saves finish on background threads, so navigation is pushed onto the UI thread.
     */
    internal fun goToHome() = uiThread {
        executeAction(AddRoomViewDirections.actionAddRoomViewToNavigationHome())
    }

    /**
     * With name "Kitchen" unchanged but a different icon, this gives true and the edit goes to the
     * gateway; only when both match is a local update enough.
     */
    internal fun hasToMakeRequest(roomDb: ATRoom, nameRoom: String, icon: ATRoom.Icon): Boolean =
        roomDb.nameRoom != nameRoom || roomDb.iconRoom != icon
}
