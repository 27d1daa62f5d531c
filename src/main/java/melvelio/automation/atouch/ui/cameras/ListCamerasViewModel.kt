/*
 * Backs the camera list screen. start loads the gateway's cameras from the database on a
 * background thread and posts the list and a main camera. It then keeps stored device rows in step
 * with DEVICE_STATUS socket events. One VlcVideoLibrary field is shared by setupMediaPlayer, the
 * playback controls and onStop: each setup releases the previous player, and onStop releases the
 * last one. Results reach observers through SingleLiveEvent fields, and navigation goes through
 * executeAction.
 */
package melvelio.automation.atouch.ui.cameras

import android.content.Context
import android.view.SurfaceView

import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.call
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.helpers.VlcListener
import melvelio.automation.atouch.helpers.VlcVideoLibrary
import melvelio.automation.atouch.models.ATCamera
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse
import melvelio.automation.atouch.ui.base.BaseViewModel

import org.videolan.libvlc.MediaPlayer

class ListCamerasViewModel(navController: NavController) : BaseViewModel(navController) {

    private var vlcVideoLibrary: VlcVideoLibrary? = null


    val listCamerasListener = SingleLiveEvent<List<ATCamera>>()
    val mainCameraListener = SingleLiveEvent<ATCamera>()
    val deviceStatusListener = SingleLiveEvent<ATDevice>()
    var videoErrorListener = SingleLiveEvent<Unit>()
    var videoCompleteListener = SingleLiveEvent<Unit>()

    fun start(context: Context, selectedCameraId: String) {

        startThread {
            // If the database or its table is unavailable, the chain yields null and an empty list
            // is posted instead, so list observers still get a value.
            val list: List<ATCamera>? = ATouchApp.getDatabase(context)?.camerasTable()?.getAllOrder(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
            if (list != null) {
                listCamerasListener.postValue(list)
                if (list.isNotEmpty()) {
                    // Falls back to the first camera when selectedCameraId is absent. For example,
                    // an empty id with cameras [A, B] gives index -1 and selects A. An empty list
                    // posts no main camera.
                    val index = list.indexOfFirst { it.id == selectedCameraId }
                    val mainCamera = list[if (index != -1) index else 0]
                    mainCameraListener.postValue(mainCamera)
                }
            } else {
                listCamerasListener.postValue(ArrayList())
            }
        }

        // Each status event updates the stored device off the main thread and posts it only when a
        // field actually changed.
        observe(ATSocketEvent.DEVICE_STATUS) { deviceResponse: DeviceStatusResponse ->
            startThread {
                val device = updateDatabaseStatus(context, deviceResponse)
                if (device != null) deviceStatusListener.postValue(device)
            }
        }
    }

    override fun onStop() {
        // Release and clearing both happen on the background thread, so the field can still be
        // non-null for a moment after onStop returns.
        startThread {
            vlcVideoLibrary?.release()
            vlcVideoLibrary = null
        }
        super.onStop()
    }


    fun openCameraDetails(cameraId: String = "") {
        executeAction(ListCamerasViewDirections.actionNavigationCctvToAddCameraView(cameraId))
    }

    fun openFullscreen(cameraId: String) {
        executeAction(ListCamerasViewDirections.actionNavigationCctvToFullscreenCameraActivity(cameraId))
    }

    /**
     * Returns true when a playing video was stopped. Returns false when play was requested, which
     * includes the case where no player exists and nothing happens.
     */
    fun setPlayPause(): Boolean {
        var result = true
        with(vlcVideoLibrary) {
            if (this != null && this.isPlaying) {
                this.stop()
            } else {
                this?.play()
                result = false
            }
        }
        return result
    }

    fun changeVideoSize() {
        vlcVideoLibrary?.changeVideoSize()
    }


    fun isVideoPlaying(): Boolean {
        return vlcVideoLibrary?.isPlaying == true
    }


    fun setupMediaPlayer(
        context: Context,
        url: String,
        view: SurfaceView,
        startPlaying: Boolean = false,
    ) {
        startThread {
            // Releases any earlier player before creating the new one, so switching URLs does not
            // leave the old library running.
            vlcVideoLibrary?.release()
            vlcVideoLibrary = VlcVideoLibrary(context, view, createListener())
            vlcVideoLibrary?.changeUrl(url, startPlaying)
        }
    }

    /**
     * Returns the stored device only when its row exists and mode, status or error differs from
     * the event. Otherwise it returns null, so no update is posted.
     */
    internal fun updateDatabaseStatus(context: Context, device: DeviceStatusResponse): ATDevice? {
        context.let {
            val database = ATouchApp.getDatabase(it)
            val find = database?.devicesTable()?.getById(device.id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
            var update = false
            if (find != null) {
                if (find.mode != device.mode) {
                    find.mode = device.mode
                    update = true
                }
                if (find.status != device.status) {
                    find.status = device.status
                    update = true
                }
                // A differing incoming error overwrites the stored one. A missing incoming error
                // resets the stored error to NO_ERROR, unless hasNoError already reports none.
                if (device.error != null && find.error != device.error) {
                    find.error = device.error
                    update = true
                } else if (device.error == null && !ATDevice.Error.hasNoError(find)) {
                    find.error = ATDevice.Error.NO_ERROR
                    update = true
                }
                if (update) {
                    ATouchApp.getDatabase(it)?.devicesTable()?.update(find)
                    return find
                }
            }
            return null
        }
    }

    /**
     * Buffering events are ignored. Completion and errors are forwarded through call on their
     * matching event fields.
     */
    private fun createListener(): VlcListener {
        return object : VlcListener {
            override fun onBuffering(event: MediaPlayer.Event?) {
            }

            override fun onComplete() {
                videoCompleteListener.call()
            }

            override fun onError() {
                videoErrorListener.call()
            }
        }
    }
}
