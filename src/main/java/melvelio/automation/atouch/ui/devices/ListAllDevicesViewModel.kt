/*
 * Builds the full device list for the current gateway on a background thread and publishes it. It
 * merges three database queries: devices without errors, shutters, and security devices. Each
 * device is tagged with its room's name, then the list is posted to listDevicesListener and passed
 * to updateAllDevices. The roomId argument is not used here.
 */
package melvelio.automation.atouch.ui.devices

import android.content.Context

import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.DeviceConfigResponse
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse

class ListAllDevicesViewModel(navController: NavController) : ListDevicesViewModel(navController) {
    override fun showLockAndSortItems(): Boolean {
        return true
    }

    override fun start(context: Context, roomId: Int) {
        startThread {
            setListeners(context)
            val newDevices: ArrayList<ATDevice> = arrayListOf()

            val database = ATouchApp.getDatabase(context)
            val dbDevicesTable = database?.devicesTable()

            val newDevicesNoError = dbDevicesTable?.getAllNoError(
                ATProtocol.gatewayIdDb,
                ATProtocol.gatewayUId
            )
            newDevicesNoError?.let { newDevices.addAll(it) }

            val newDevicesShutters = dbDevicesTable?.getAllByType(
                ATDevice.Type.SHUTTER.id,
                ATProtocol.gatewayIdDb,
                ATProtocol.gatewayUId
            )
            // Adds only shutters whose id is not already in the list, so a shutter that the
            // no-error query also returned appears once. The check scans the growing list for each
            // candidate.
            newDevicesShutters?.let { newDevices.addAll(it.filter { d -> newDevices.none { it.id == d.id } }) }

            val newSecurityDevices = dbDevicesTable?.getAllByType(
                ATDevice.Type.SECURITY.id,
                ATProtocol.gatewayIdDb,
                ATProtocol.gatewayUId
            )
            // Security devices get the same id check against everything gathered so far, so
            // duplicates from either earlier query are skipped.
            newSecurityDevices?.let { newDevices.addAll(it.filter { d -> newDevices.none { it.id == d.id } }) }

            val rooms = database?.roomsTable()?.getAll(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
            // A device gets an empty room name if the rooms table is unavailable or no room id
            // matches.
            newDevices.forEach { d -> d.roomName = rooms?.firstOrNull { it.id == d.roomId }?.nameRoom ?: "" }
            // An empty result leaves the previously published list and listeners unchanged.
            if (newDevices.isNotEmpty()) {
                listDevicesRoom = newDevices
                listDevicesListener.postValue(listDevicesRoom)
                updateAllDevices(listDevicesRoom)
            }
        }
    }
}
