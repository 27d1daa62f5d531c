/*
 * Backs the add-camera screen: start fills the form on a worker thread and pushes values through
 * one-shot live events, the open methods navigate to the template or device-button pickers, and
 * saveCamera inserts a new camera row and then goes back. Form state that must survive those trips
 * lives in shared static fields (ATCamera.pathWritten, ATCamera.protocolSelected,
 * deviceIdSelected) rather than in the view model. The templatesOpen flag ties onStop to start: it
 * is set before navigating to a picker so that onStop keeps the shared state, and start clears it
 * after deciding whether to load defaults.
 */
package melvelio.automation.atouch.ui.cameras

import android.content.Context
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.models.ATCamera
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.view.dialogs.ChooseDialog

open class AddCameraViewModel(navController: NavController) : BaseViewModel(navController) {
    val cameraListener = SingleLiveEvent<ATCamera>()
    val pathListener = SingleLiveEvent<String>()
    val protocolListener = SingleLiveEvent<String>()
    val buttonSelectedListener = SingleLiveEvent<ATDevice?>()

    companion object {
        // Companion-level, so it outlives this view model; it is reset to zero by each new
        // instance, passed to the button picker and saved as the camera's deviceId.
        var deviceIdSelected = 0
    }

    private var templatesOpen: Boolean = false

    init {
        deviceIdSelected = 0
    }

    override fun onStop() {
        super.onStop()
        // The shared form state is wiped only when leaving for something other than a picker, so a
        // plain exit makes the next form start fresh.
        if (!templatesOpen) {
            ATCamera.pathWritten = ""
            ATCamera.protocolSelected = null
        }
    }

    open fun start(context: Context, cameraId: String) {
        startThread{
            // Defaults are posted only on a fresh form, meaning not returning from a picker and no
            // path kept. For example, a first open gives an MJPEG camera aimed at the gateway's
            // address and port, or an empty address and port 0 when there is no gateway.
            if (!templatesOpen && ATCamera.pathWritten.isEmpty()) {
                ATCamera.protocolSelected = ATCamera.Protocol.MJPEG
                val gateway = ATouchApp.connection.gateway
                cameraListener.postValue(
                    ATCamera.createDefaultCamera(
                        ATProtocol.gatewayIdDb, ATProtocol.gatewayUId, "IPCam", "",
                        ATCamera.Protocol.MJPEG, gateway?.ipAddress ?: "", gateway?.ipPort ?: 0
                    )
                )
            }
            templatesOpen = false
            val db = ATouchApp.getDatabase(context)
            val device = db?.devicesTable()?.getById(deviceIdSelected, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
            if (device != null) {
                val roomName = ATouchApp.getDatabase(context)?.roomsTable()?.getNameById(device.roomId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
                        ?: context.getString(R.string.unassigned)
                device.roomName = roomName
            }
            // Posted even when null, which happens when no device row matches deviceIdSelected.
            buttonSelectedListener.postValue(device)
            pathListener.postValue(ATCamera.pathWritten)
            protocolListener.postValue(ATCamera.protocolSelected?.name)
        }
    }

    fun openButtonSelection(path: String, protocol: String) {
        templatesOpen = true
        ATCamera.pathWritten = path
        ATCamera.protocolSelected = ATCamera.Protocol.getProtocol(protocol)
        executeAction(
            AddCameraViewDirections.actionAddCameraViewToChooseDeviceButtonView(
                deviceIdSelected
            )
        )
    }

    fun openTemplatesPath(path: String) {
        templatesOpen = true
        executeAction(AddCameraViewDirections.actionAddCameraViewToChooseTemplateView(path))
    }

    fun openOptionsProtocol() {
        val options: List<String> = ATCamera.Protocol.values().map { it -> it.name }
        // indexOf gives -1 when no protocol is set, and that -1 is passed to the dialog as the
        // selected index.
        val selected = ATCamera.Protocol.values().indexOf(ATCamera.protocolSelected)
        val dialog = ChooseDialog(
            options,
            R.string.title_protocol,
            selected, { protocol ->
                val p = ATCamera.Protocol.values()[protocol]
                ATCamera.protocolSelected = p
                protocolListener.postValue(p.name)
            })
        showDialogEvent.postValue(dialog)
    }

    open fun saveCamera(
        context: Context, name: String, path: String, protocol: ATCamera.Protocol,
        remoteAddress: String, remotePort: String, localAddress: String, localPort: String, username: String, password: String
    ) {
        startThread{
            // An empty port field becomes 0; any other text goes through toInt as it is.
            val remotePortVal = if (remotePort.isEmpty()) 0 else remotePort.toInt()
            val localPortVal = if (localPort.isEmpty()) 0 else localPort.toInt()
            val camera = ATCamera.createCamera(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId, name, path, protocol)
                .setAdditional(remoteAddress, remotePortVal, localAddress, localPortVal, username, password)
            // The order is the current camera count, so with 3 cameras already stored the new one
            // gets order 3; it falls back to 0 without a database.
            camera.order = ATouchApp.getDatabase(context)?.camerasTable()?.getAllCount(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId) ?: 0
            camera.deviceId = deviceIdSelected
            ATouchApp.getDatabase(context)?.camerasTable()?.insert(camera)
            uiThread{
                onBackPressed()
            }
        }
    }
}
