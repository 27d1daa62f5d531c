/*
 * Keeps one room's device list in step with the gateway. start runs on a background thread: it
 * registers the socket observers, reads the room name and the room's devices from the local
 * database, posts both, and then asks the connection for every device's status. The observers
 * write each status or target-temperature answer into the devices table and post only the devices
 * that changed, through refreshDeviceListener. The model also keeps the sort and scroll-lock
 * preferences and offers a dialog that asks the gateway to update a room's scenario.
 */
package melvelio.automation.atouch.ui.devices

import android.content.Context

import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.DevicesAdapter
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.DeviceConfigResponse
import melvelio.automation.atouch.network.protocol.DeviceRGBStatusResponse
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse
import melvelio.automation.atouch.network.protocol.DeviceWhiteLedStatusResponse
import melvelio.automation.atouch.network.protocol.StatusResponse
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.view.dialogs.CompleteDialog

open class ListDevicesViewModel(navController: NavController) : BaseViewModel(navController) {

    val roomNameListener = SingleLiveEvent<String>()
    val listDevicesListener = SingleLiveEvent<List<ATDevice>>()
    /**
     * The Boolean is false only on the failed-change path of DEVICE_STATUS_CHANGED; the
     * database-driven paths post true.
     */
    val refreshDeviceListener = SingleLiveEvent<Pair<Boolean, ATDevice>>()

    private var stopRequests = false
    /**
     * Read once from PreferencesHelper when the model is built; after that, lockOrUnlockScroll
     * toggles this copy and writes it back.
     */
    private var scrollLocked = PreferencesHelper.isScrollLocked

    /**
     * Holds the last non-empty list loaded by start, so onRestoreListeners can ask again; it stays
     * empty for a room without devices.
     */
    internal var listDevicesRoom = listOf<ATDevice>()

    open fun start(context: Context, roomId: Int) {
        startThread {
            // Observers are registered before updateAllDevices sends its request, so the status
            // answers it triggers have someone to receive them.
            setListeners(context)

            ATouchApp.getDatabase(context)?.roomsTable()
                ?.getById(roomId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
                ?.let {
                    roomNameListener.postValue(it.nameRoom)
                }

            val list = ATouchApp.getDatabase(context)?.devicesTable()
                ?.getAllDevicesRoom(roomId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)

            // A missing or empty list posts nothing and sends no status request.
            if (!list.isNullOrEmpty()) {
                listDevicesRoom = list
                listDevicesListener.postValue(list)
                updateAllDevices(list)
            }
        }
    }

    override fun onRestoreListeners() {
        super.onRestoreListeners()

        // Clears the stop flag and asks again for statuses, on a worker thread, using the list
        // kept by start.
        startThread {
            stopRequests = false

            updateAllDevices(listDevicesRoom)
        }
    }

    override fun onStop() {
        super.onStop()

        stopRequests = true
    }

    open fun openEditDeviceScreen(deviceId: Int, type: ATDevice.Type) {
        when {
            // MUSIC, BSEC types and RGB open the radio edit screen, which gets the type id as a
            // string; every other type opens the generic edit screen with only the device id.
            type == ATDevice.Type.MUSIC || ATDevice.Type.isBSECType(type) || type == ATDevice.Type.RGB -> {
                executeAction(
                    ListDevicesViewDirections.actionRoomDetailToEditRadioView(
                        deviceId,
                        type.id.toString()
                    )
                )
            }
            else -> {
                executeAction(ListDevicesViewDirections.actionRoomDetailToEditDeviceView(deviceId))
            }
        }
    }

    open fun updateAllDevices(listDevicesRoom: List<ATDevice>) {
        // Sends one request for all devices' status rather than one per entry of the list.
        ATouchApp.connection.getAllDeviceStatus()
    }

    open fun setListeners(context: Context) {
        observe(ATSocketEvent.DEVICE_STATUS_CHANGED) { response: StatusResponse ->
            startThread {
                // A successful change is ignored here; a failure re-requests that device's status
                // and posts it with false.
                if (!response.isSuccess) {
                    ATouchApp.getDatabase(context)?.devicesTable()
                        ?.getById(response.id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.let { device ->
                            ATouchApp.connection.getDeviceStatus(device.type.id, device.id)
                            refreshDeviceListener.postValue(Pair(response.isSuccess, device))
                        }
                }
            }
        }

        observe(ATSocketEvent.DEVICE_STATUS) { response: DeviceStatusResponse ->
            startThread {
                // updateDatabaseStatus returns null when no stored field differs, so a repeated
                // identical status causes no UI refresh.
                updateDatabaseStatus(context, response)?.let {
                    // each status on its own: postValue keeps only the last of a burst (E,s,a answers every device)
                    uiThread { refreshDeviceListener.value = Pair(true, it) }
                }

                // Keep asking for the status until the device reports it has stopped
                if (!response.isStopped && response.type != ATDevice.Type.THERMOSTAT) {
                    // The wait blocks only this worker thread; each answer starts a new thread, so
                    // a device that is not stopped is asked about again roughly every 200 ms plus
                    // the round trip.
                    Thread.sleep(200L)
                    ATouchApp.connection.getDeviceStatus(response.type.id, response.id)
                }
            }
        }

        // A new target temperature is confirmed without its value: ask for it (DEVICE_CONFIG below stores it)
        observe(ATSocketEvent.CONFIG_CHANGE_SUCCESS) { response: StatusResponse ->
            if (response.isSuccess) ATouchApp.connection.getDeviceTemperatureTarget(response.type.id, response.id)
        }

        observe(ATSocketEvent.DEVICE_CONFIG) { response: DeviceConfigResponse ->
            startThread {
                // Only a changed target temperature reaches the view; updateDatabaseConfig also
                // asks for the device's status in both cases.
                updateDatabaseConfig(context, response)?.let {
                    refreshDeviceListener.postValue(Pair(true, it))
                }
            }
        }
    }

    open fun showLockAndSortItems(): Boolean {
        return false
    }

    /**
     * Shows "123" while sorting is locked and "ABC" otherwise.
     */
    fun getTitleSort() = if (PreferencesHelper.isSortLocked) "123" else "ABC"

    fun changeSortList(context: Context?, adapter: DevicesAdapter) {
        val newSorted = !PreferencesHelper.isSortLocked

        // With a null context the new value is neither stored nor passed to the adapter.
        context ?: return
        PreferencesHelper.setSortLocked(context, newSorted)
        adapter.changeSortDevices(newSorted)
    }

    /**
     * Looks the device up by id and gateway and returns null when it is missing or unchanged.
     * Otherwise it copies hue and saturation for RGB answers and color for white-LED answers, then
     * mode, status and error. It writes the row and returns the updated device.
     */
    internal fun updateDatabaseStatus(context: Context, device: DeviceStatusResponse): ATDevice? {
        val deviceDb = ATouchApp.getDatabase(context)?.devicesTable()
            ?.getById(device.id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)

        deviceDb ?: return null

        if (hasChangesInDevice(deviceDb, device)) {
            if (device is DeviceRGBStatusResponse) {
                deviceDb.hue = device.hue
                deviceDb.saturation = device.saturation
            } else if (device is DeviceWhiteLedStatusResponse) {
                deviceDb.color = device.color
            }

            deviceDb.mode = device.mode
            deviceDb.status = device.status

            // A reported error is stored; with none reported, a stored error is reset to NO_ERROR.
            // For example, a stored error with a null response error is a change, found by the
            // last clause of hasChangesInDevice.
            if (device.error != null) {
                deviceDb.error = device.error
            } else if (!ATDevice.Error.hasNoError(deviceDb)) {
                deviceDb.error = ATDevice.Error.NO_ERROR
            }

            ATouchApp.getDatabase(context)?.devicesTable()?.update(deviceDb)
            return deviceDb
        }

        return null
    }

    private fun hasChangesInDevice(deviceDb: ATDevice, device: DeviceStatusResponse): Boolean {
        // Checks the same fields that updateDatabaseStatus copies, so the row is written only when
        // one of them would change. For example, an RGB answer with the same hue and saturation
        // but a new mode returns true.
        if (device is DeviceRGBStatusResponse) {
            if (deviceDb.hue != device.hue || deviceDb.saturation != device.saturation) {
                return true
            }
        }

        return ((device is DeviceWhiteLedStatusResponse && deviceDb.color != device.color) ||
                deviceDb.mode != device.mode || deviceDb.status != device.status ||
                (device.error != null && deviceDb.error != device.error) ||
                (device.error == null && !ATDevice.Error.hasNoError(deviceDb))
                )
    }

    internal fun updateDatabaseConfig(context: Context, device: DeviceConfigResponse): ATDevice? {
        val deviceDb = ATouchApp.getDatabase(context)?.devicesTable()
            ?.getById(device.id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)

        deviceDb?.let {
            // A new target temperature is stored and the device returned; an equal one returns
            // null. Either way the status is requested again, but only when the device exists.
            if (deviceDb.targetTemp != device.targetTemp) {
                deviceDb.targetTemp = device.targetTemp

                ATouchApp.getDatabase(context)?.devicesTable()?.update(deviceDb)

                ATouchApp.connection.getDeviceStatus(device.type.id, device.id)
            } else {
                ATouchApp.connection.getDeviceStatus(device.type.id, device.id)
                return null
            }
        } ?: return null

        return deviceDb
    }

    fun openUpdateScenarioDialog(roomId: Int) {
        // The yes button sends updateScenario on a worker thread; the cancel button does nothing.
        val dialog = CompleteDialog(
            R.string.update_scenario, 0, R.string.yes, R.string.cancel,
            {
                requestScenario(roomId)
            },
            {
            }
        ).setColorRight(R.color.colorPrimary)

        // posted rather than set, so the dialog can be requested from any thread.
        showDialogEvent.postValue(dialog)
    }

    private fun requestScenario(roomId: Int) {
        startThread {
            ATouchApp.connection.updateScenario(roomId)
        }
    }

    fun getIconScroll(): Int {
        return if (scrollLocked) R.drawable.icon_lock else R.drawable.icon_arrows
    }

    fun lockOrUnlockScroll(context: Context?) {
        // The field toggles even with a null context, so the icon changes but the preference is
        // not saved.
        scrollLocked = !scrollLocked

        context ?: return
        PreferencesHelper.setScrollLocked(context, scrollLocked)
    }

    fun scrollTo(recyclerView: RecyclerView, position: Int) {
        // -1 stands for no position; nothing scrolls while scrolling is locked.
        if (!scrollLocked && position != -1) {
            recyclerView.smoothScrollToPosition(position)
        }
    }
}
