/*
 * Loads the current gateway's devices from the local database on a background thread, gives each
 * one a room label, and posts the list to listDevicesListener. It then listens for DEVICE_STATUS
 * socket events. Each event is written to the database and posted to deviceListener, but only when
 * the stored device actually changed. deviceSelected passes the chosen id to AddCameraViewModel
 * through a static field and then navigates back.
 */
package melvelio.automation.atouch.ui.choose

import android.content.Context

import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.ui.cameras.AddCameraViewModel

class ChooseDeviceButtonViewModel(navController: NavController) : BaseViewModel(navController) {

    val deviceListener = SingleLiveEvent<ATDevice>()
    val listDevicesListener = SingleLiveEvent<List<ATDevice>>()


    fun start(context: Context) {
        startThread {
            // If the database or the query yields null, the list falls back to empty, so observers
            // still get a post.
            val devices = ATouchApp.getDatabase(context)?.devicesTable()?.getAll(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.toMutableList()
                ?: mutableListOf<ATDevice>()
            val rooms = ATouchApp.getDatabase(context)?.roomsTable()?.getAll(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
            for (device in devices) {
                // Rooms are fetched once and matched by id; a device whose room is missing, or
                // when no rooms are returned, gets the unassigned string.
                device.roomName = rooms?.firstOrNull { it.id == device.roomId }?.nameRoom ?: context.getString(R.string.unassigned)
            }
            listDevicesListener.postValue(devices)
        }
        // Each status event gets its own thread, so database reads and writes stay off the thread
        // that delivers the event.
        observe(ATSocketEvent.DEVICE_STATUS) { data ->
            startThread {
                val deviceUpdated = updateDatabaseStatus(context, data)
                if (deviceUpdated != null)
                    deviceListener.postValue(deviceUpdated)
            }
        }
    }

    /**
     * Returns the updated device, or null when the id is unknown or nothing changed, and null
     * results are not posted.
     */
    private fun updateDatabaseStatus(context: Context, device: DeviceStatusResponse): ATDevice? {
        val database = ATouchApp.getDatabase(context)?.devicesTable()
        val deviceSaved = database?.getById(device.id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
        if (deviceSaved != null) {
            // Example: stored error set, incoming error null and mode and status equal; the last
            // clause makes this a change, so the error is reset to NO_ERROR.
            if (deviceSaved.mode != device.mode || deviceSaved.status != device.status ||
                (device.error != null && deviceSaved.error != device.error) ||
                (device.error == null && !ATDevice.Error.hasNoError(deviceSaved))
            ) {
                deviceSaved.mode = device.mode
                deviceSaved.status = device.status

                if (device.error != null)
                    deviceSaved.error = device.error
                else if (!ATDevice.Error.hasNoError(deviceSaved))
                    deviceSaved.error = ATDevice.Error.NO_ERROR
                // The room name is looked up again so the posted device carries the same label as
                // the initial list.
                deviceSaved.roomName = ATouchApp.getDatabase(context)?.roomsTable()?.getNameById(deviceSaved.roomId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId) ?:
                        context.getString(R.string.unassigned)

                ATouchApp.getDatabase(context)?.devicesTable()?.update(deviceSaved)
                return deviceSaved
            }
        }
        return null
    }

    fun deviceSelected(deviceId: Int) {
        // The field must be set before navigating back so the previous screen can read the
        // selection.
        AddCameraViewModel.deviceIdSelected = deviceId
        onBackPressed()
    }
}
