/*
 * Edits or deletes one stored camera, reusing the add-camera screen's listeners and selection
 * state. The first call to start loads the camera by id, records cameraId and fills the listeners.
 * Later calls keep the typed path and any protocol already chosen, both held in ATCamera's shared
 * fields. saveCamera and confirmDelete reload the row by cameraId, write or delete it, then call
 * onBackPressed inside uiThread. deleteCamera only shows a confirmation dialog, and the delete
 * runs from its confirm action.
 */
package melvelio.automation.atouch.ui.cameras

import android.content.Context
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.models.ATCamera
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.view.dialogs.CompleteDialog

class EditCameraViewModel(navController: NavController) : AddCameraViewModel(navController) {

    /**
     * Empty until start finds the camera, so the empty check in start separates a first load from
     * a later call.
     */
    var cameraId: String = ""

    override fun start(context: Context, cameraId: String) { startThread {
        ATouchApp.getDatabase(context)?.camerasTable()?.getById(cameraId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.let { camera ->
            if (this.cameraId.isEmpty()) {
                this.cameraId = cameraId
                deviceIdSelected = camera.deviceId
                cameraListener.postValue(camera)
                pathListener.postValue(camera.path)
                ATCamera.protocolSelected = camera.protocol
                protocolListener.postValue(camera.protocol?.name)
            } else {
                pathListener.postValue(ATCamera.pathWritten)

                // Keeps an already selected protocol, otherwise takes the camera's one
                if (ATCamera.protocolSelected != null) protocolListener.postValue(ATCamera.protocolSelected!!.name) else {
                    ATCamera.protocolSelected = camera.protocol
                    protocolListener.postValue(camera.protocol?.name)
                }
            }

            // Uses deviceIdSelected, which may differ from the stored camera's device after the
            // first load. A device with no room name gets the unassigned string, and the plain let
            // means a missing device posts null to buttonSelectedListener.
            ATouchApp.getDatabase(context)?.devicesTable()?.getById(deviceIdSelected, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.also { device ->
                device.roomName = ATouchApp.getDatabase(context)?.roomsTable()?.getNameById(device.roomId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId) ?: context.getString(R.string.unassigned)
            }.let { buttonSelectedListener.postValue(it) }
        }
    } }


    override fun saveCamera(context: Context, name: String, path: String, protocol: ATCamera.Protocol, remoteAddress: String, remotePort: String, localAddress: String, localPort: String, username: String, password: String) { startThread {
        // An empty port field becomes 0 ("8080" gives 8080, "" gives 0); any other non-numeric
        // text makes toInt throw NumberFormatException.
        val rPort = if (remotePort.isEmpty()) 0 else remotePort.toInt()
        val lPort = if (localPort.isEmpty()) 0 else localPort.toInt()

        // Updates current camera
        val dao = ATouchApp.getDatabase(context)?.camerasTable()
        // If no row matches cameraId, nothing is updated, but uiThread still calls onBackPressed.
        dao?.getById(cameraId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.also { camera->
        camera.name = name
        camera.path = path
        camera.protocol = protocol
        camera.setAdditional(remoteAddress, rPort, localAddress, lPort, username, password)
        camera.deviceId = deviceIdSelected
        dao.update(camera)
        }

        uiThread {
            onBackPressed()
        }
    } }

    fun deleteCamera(context: Context) {
        // The first lambda runs confirmDelete and the second does nothing; the red-coloured dialog
        // is posted to showDialogEvent rather than shown here.
        CompleteDialog(R.string.delete_camera, R.string.irreversible_action, R.string.title_delete, R.string.dismiss, { confirmDelete(context) }, {}).setColorRight(R.color.colorRed).let { showDialogEvent.postValue(it) }
    }

    private fun confirmDelete(context: Context) {
        startThread {
            val dao = ATouchApp.getDatabase(context)?.camerasTable()
            dao?.getById(cameraId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.also { camera ->
                dao.delete(camera)
            }
            uiThread {
                onBackPressed()
            }
        }
    }

}
