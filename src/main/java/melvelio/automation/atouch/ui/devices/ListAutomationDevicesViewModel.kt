/*
 * Loads every device of the current gateway from the database on a background thread and keeps
 * those for which isAutomationType is true. The result is then published and refreshed in the same
 * way as the all-devices list.
 */
package melvelio.automation.atouch.ui.devices

import android.content.Context

import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.network.protocol.ATProtocol

class ListAutomationDevicesViewModel(navController: NavController) :
    ListDevicesViewModel(navController) {
    override fun showLockAndSortItems(): Boolean {
        return true
    }

    override fun start(context: Context, roomId: Int) {
        startThread {
            setListeners(context)

            val database = ATouchApp.getDatabase(context)
            val dbDevicesTable = database?.devicesTable()

            val newDevices = dbDevicesTable
                ?.getAll(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
                ?.filter { device ->
                    device.isAutomationType()
                }

            // The comparison with true covers both a missing database, which gives null, and an
            // empty filter result. In either case the previous list stays as it was.
            if (newDevices?.isNotEmpty() == true) {
                listDevicesRoom = newDevices
                listDevicesListener.postValue(listDevicesRoom)
                updateAllDevices(listDevicesRoom)
            }
        }
    }
}
