/*
 * Loads the device being edited and saves changes to its name, icon and room. start fetches the
 * device on a worker thread and registers for update confirmations. saveDevice navigates back at
 * once when nothing changed; otherwise it edits the in-memory device and sends an update over the
 * connection. The confirmation handler copies those values into the stored row and navigates back,
 * or shows an error toast.
 */
package melvelio.automation.atouch.ui.edit

import android.content.Context
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.StatusResponse
import melvelio.automation.atouch.ui.base.BaseViewModel

class EditTabsViewModel(navController: NavController) : BaseViewModel(navController) {

    private var device: ATDevice? = null

    /**
     * Does nothing while device is null, that is, before start has loaded it or when no row
     * matched.
     */
    fun saveDevice(deviceName: String, iconId: Int, roomId: Int) {
        device?.also { device ->
            if (device.name == deviceName && device.roomId == roomId && device.iconDevice.id == iconId) {
                uiThread { onBackPressed() }
            } else {
                // The in-memory device is changed before the request goes out, because the
                // confirmation handler copies its values into the database.
                startThread {
                    device.apply {
                        this.name = deviceName
                        this.roomId = roomId
                        this.iconDevice = ATDevice.Icon.getIconById(iconId)
                    }
                    ATouchApp.connection.updateDevice(device.type.id, device.id, deviceName, iconId, roomId)
                }
            }
        }
    }

    fun start(context: Context, deviceId: Int) {
        startThread {
            setObserver(context)
            device = ATouchApp.getDatabase(context)
                ?.devicesTable()
                ?.getById(deviceId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
        }
    }

    private fun setObserver(context: Context) {
        observe(ATSocketEvent.UPDATE_CONFIRMATION) { response: StatusResponse ->
            if (response.isSuccess && device != null) {
                // The row is looked up by the id carried in the response, not by the held device's
                // id.
                ATouchApp.getDatabase(context)?.devicesTable()
                    ?.getById(response.id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.apply {
                        name = device!!.name
                        iconDevice = device!!.iconDevice
                        roomId = device!!.roomId
                        ATouchApp.getDatabase(context)?.devicesTable()?.update(this)
                    }

                uiThread { onBackPressed() }
            } else {
                uiThread { showToast(context, R.string.error_update_device) }
            }
        }
    }
}
