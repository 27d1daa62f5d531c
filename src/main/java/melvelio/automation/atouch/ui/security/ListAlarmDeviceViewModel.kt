/*
 * Queries the stored security devices over the socket connection one at a time and publishes their
 * updates to the view. start reads the devices on a background thread, posts the whole list and
 * asks about the first device. The per-device chain is: details if the device is unnamed, then
 * status plus zones, then either the zone reply or a one-second timeout, then the next device
 * through updateNextDevices. The reply handlers change the same ATDevice objects in
 * listDevicesSecurity in place and write changes to the DAO. stopRequests, set by onStop and
 * cleared by onRestoreListeners, halts the chain only at the points where it moves on.
 */
package melvelio.automation.atouch.ui.security

import android.content.Context
import android.os.Handler
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.DeviceDetailResponse
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse
import melvelio.automation.atouch.network.protocol.NewParameterResponse
import melvelio.automation.atouch.network.protocol.ZoneParameterResponse
import melvelio.automation.atouch.ui.base.BaseViewModel

class ListAlarmDeviceViewModel(navController: NavController) : BaseViewModel(navController) {

    val listDevicesListener = SingleLiveEvent<List<ATDevice>>()
    val refreshDeviceListener = SingleLiveEvent<Pair<Boolean, ATDevice>>()
    /**
     * These are the same objects that were posted to the view, so changes made in the handlers
     * also show up in the adapter's items.
     */
    private var listDevicesSecurity = listOf<ATDevice>()
    /**
     * A no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread because the fragment builds this in onViewCreated.
     */
    private var noZoneResponseHandler = Handler()
    /**
     * Holds only the latest timeout. A newer startTimeoutException replaces the reference, so
     * removeCallbacks cancels only that one.
     */
    private var noZoneResponseCallback: Runnable? = null

    internal var stopRequests = false

    fun start(context: Context) {
        startThread {
            setListeners(context)
            val dao = ATouchApp.getDatabase(context)?.devicesTable()
            dao?.getAll(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.let {
                val securityDevices =
                    it.filter { device ->
                        device.type == ATDevice.Type.SECURITY
                    }
                // If there are no security devices, nothing is posted and no request is sent.
                if (securityDevices.isNotEmpty()) {
                    listDevicesSecurity = securityDevices
                    listDevicesListener.postValue(listDevicesSecurity)
                    // Only the first device is requested here; each later one is requested from a
                    // reply handler or the timeout.
                    requestDevice(listDevicesSecurity[0])
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        stopRequests = true
    }

    override fun onRestoreListeners() {
        super.onRestoreListeners()
        startThread {
            stopRequests = false
        }
    }

    fun setListeners(context: Context) {
        val dao = ATouchApp.getDatabase(context)?.devicesTable()

        observe(ATSocketEvent.DEVICE_DETAIL) { info: DeviceDetailResponse ->
            dao?.let { dao ->
                listDevicesSecurity.firstOrNull { it.id == info.deviceId }?.let { atDevice ->
                    if (atDevice.name != info.name ||
                        atDevice.iconDevice != info.icon ||
                        atDevice.roomId != info.roomId ||
                        atDevice.error != info.error
                    ) {
                        atDevice.name = info.name
                        atDevice.iconDevice = info.icon
                        atDevice.roomId = info.roomId
                        atDevice.error = info.error

                        dao.update(atDevice)
                        refreshDeviceListener.postValue(Pair(true, atDevice))
                    }
                    // A device marked UNIT_NOT_RESP skips the status and zone queries and passes
                    // the turn straight to the next device.
                    if (!stopRequests) {
                        if (atDevice.error != ATDevice.Error.UNIT_NOT_RESP) {
                            ATouchApp.connection.getDeviceStatus(atDevice.type.id, atDevice.id)
                            // Spaces the status and zone requests 150 ms apart and blocks the
                            // thread that delivers this event for that time.
                            Thread.sleep(150)
                            // The timeout is armed before getZones, so a fast zone reply can still
                            // cancel it.
                            startTimeoutException(atDevice)
                            ATouchApp.connection.getZones(atDevice.type.id, atDevice.id)
                        } else {
                            updateNextDevices(atDevice)
                        }
                    }
                }
            }
        }

        observe(ATSocketEvent.DEVICE_PARAMETERS) { info: NewParameterResponse ->
            if (info is ZoneParameterResponse) {
                // Cancelling the timeout keeps the same device from advancing the chain a second
                // time. This happens for any zone reply, including one for a device that is not in
                // the list.
                if (noZoneResponseCallback != null) {
                    noZoneResponseHandler.removeCallbacks(noZoneResponseCallback!!)
                }
                dao?.let { dao ->
                    listDevicesSecurity.firstOrNull { it.id == info.deviceId }
                        ?.let { atDevice ->
                            val zoneById = ATDevice.Zone.getZoneById(info.zone)
                            if (atDevice.zone != zoneById) {
                                atDevice.zone = zoneById
                                dao.update(atDevice)
                                refreshDeviceListener.postValue(Pair(true, atDevice))
                            }
                            if (!stopRequests) {
                                updateNextDevices(atDevice)
                            }
                        }
                }
            }
        }

        // Status replies change status, mode and error in memory only. They write nothing to the
        // DAO and never advance the chain.
        observe(ATSocketEvent.DEVICE_STATUS) { info: DeviceStatusResponse ->
            listDevicesSecurity.firstOrNull { it.id == info.id }?.let {
                it.status = info.status
                it.mode = info.mode
                if (info.error != null) {
                    it.error = info.error
                } else if (!ATDevice.Error.hasNoError(it)) {
                    it.error = ATDevice.Error.NO_ERROR
                }
                refreshDeviceListener.postValue(Pair(true, it))
            }
        }
    }

    fun openEditDeviceScreen(deviceId: Int, type: ATDevice.Type) {
        val direction =
            SecurityViewDirections.actionNavigationSecurityToEditView(
                deviceId,
                type.id.toString()
            )
        executeAction(direction)
    }

    /**
     * For example, with three devices and device at index 1, index 2 is requested. At index 2 the
     * chain ends. For an id not in the list, nothing happens.
     */
    internal fun updateNextDevices(device: ATDevice) {
        val indexOfFirst = listDevicesSecurity.indexOfFirst { it.id == device.id }
        if (indexOfFirst != -1) {
            if (indexOfFirst + 1 < listDevicesSecurity.size && !stopRequests) {
                requestDevice(listDevicesSecurity[indexOfFirst + 1])
            }
        }
    }

    // Unnamed devices get their details first; security devices get their zone queried.
    private fun requestDevice(device: ATDevice) {
        // An empty name with ERROR_NO_NAME already set goes straight to the status and zone
        // queries rather than requesting details again.
        if (device.error != ATDevice.Error.ERROR_NO_NAME && device.name.isEmpty()) {
            ATouchApp.connection.getDevicesDetails(device.type.id.toString(), device.id.toString())
        } else {
            if (device.type == ATDevice.Type.SECURITY) {
                ATouchApp.connection.getDeviceStatus(device.type.id, device.id)
                startTimeoutException(device)
                ATouchApp.connection.getZones(device.type.id, device.id)
            } else {
                updateNextDevices(device)
            }
        }
    }

    // Moves on to the next device if no zone response arrives within a second.
    internal fun startTimeoutException(device: ATDevice) {
        // After 1000 ms on the main looper, this prints a message and advances on a background
        // thread, so the chain continues even when a device never answers.
        noZoneResponseCallback = Runnable {
            println("Timeout exception Zone!!")
            startThread {
                updateNextDevices(device)
            }
        }
        noZoneResponseHandler.postDelayed(noZoneResponseCallback!!, 1000)
    }
}
