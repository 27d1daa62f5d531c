/*
 * Backs the erase-all confirmation screen for one device. start loads the device off the main
 * thread, posts its name, and listens for the gateway's program-mode reply. showEraseAllDialog
 * asks for confirmation and then sends the erase-all mode. The screen closes only once the reply
 * has been saved to the database.
 */
package melvelio.automation.atouch.ui.program

import android.content.Context
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.ProgModeResponse
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.view.dialogs.CompleteDialog

class EraseAllViewModel(navController: NavController) : BaseViewModel(navController) {
    /**
     * Stays null until the background lookup in start finishes, so showEraseAllDialog does nothing
     * before then.
     */
    var device: ATDevice? = null
    val deviceNameListener = SingleLiveEvent<String>()

    fun start(context: Context, deviceId: Int) {
        val db = ATouchApp.getDatabase(context)
        val devicesTable = db?.devicesTable()

        // Once the gateway confirms the new mode, store it and leave the screen
        observe<ProgModeResponse>(ATSocketEvent.PROG_MODE_SET) {
            // If the database is unavailable, the reply is ignored and the screen stays open.
            devicesTable?.let { devTable ->
                val device = devTable.getById(it.id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
                device?.run {
                    progMode = it.progMode
                    devTable.update(this)
                    // Navigation is wrapped in uiThread so it runs on the main thread after the
                    // database update.
                    uiThread { onBackPressed() }
                }
            }
        }

        startThread {
            // The query runs on a worker thread, which is why the name is sent with postValue
            // rather than setValue.
            device = devicesTable?.getById(deviceId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
            device?.run { deviceNameListener.postValue(name) }
        }

    }


    /**
     * When isSelected is false, nothing is sent and the screen just goes back.
     */
    fun showEraseAllDialog(isSelected: Boolean) {
        if (isSelected) {
            device?.let {
                CompleteDialog(
                    R.string.erase_all,
                    R.string.action_erase,
                    R.string.title_delete,
                    R.string.cancel,
                    {
                        // Only sends the request; the screen closes later, in the PROG_MODE_SET
                        // handler registered by start.
                        startThread {
                            ATouchApp.connection.setProgMode(
                                it.type.id, it.id,
                                ATDevice.ProgMode.ERASE_ALL.mode
                            )
                        }
                    }, {})
                    .setColorRight(R.color.colorRed).run {
                        // Publishes the dialog as an event for the view to show, instead of
                        // showing it from the view model.
                        showDialogEvent.postValue(this)
                    }
            }

        } else {
            onBackPressed()
        }
    }


}
