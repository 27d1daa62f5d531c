/*
 * Plays a fullscreen live stream of one camera at a time from the gateway's camera list, with
 * arrows to cycle through cameras and an overlay controller that fades out while video plays.
 * onCreate chooses the starting camera from the intent extras and loads the ordered camera list on
 * a background thread, then posts StartCurrentCameraAction to the UI thread. startCamera builds a
 * new VlcVideoLibrary for the chosen index, and the VlcListener callbacks onComplete and onError
 * switch the overlay between its playing and idle states. Two socket listeners keep the linked
 * device's database row and its toggle button in step with the camera on screen. Both listeners
 * read currentPosition and listCameras, which the arrow handlers also change.
 */
package melvelio.automation.atouch.ui.cameras

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.helpers.VlcListener
import melvelio.automation.atouch.helpers.VlcVideoLibrary
import melvelio.automation.atouch.models.ATCamera
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse
import melvelio.automation.atouch.network.protocol.StatusResponse

import kotlinx.android.synthetic.main.view_camera_fullscreen.*

import org.videolan.libvlc.MediaPlayer

class FullscreenCameraActivity : AppCompatActivity(), VlcListener {

    /**
     * Player for the current stream; it is replaced on every camera change and error, and released
     * and nulled in onStop.
     */
    private var vlcVideoLibrary: VlcVideoLibrary? = null
    /**
     * Cameras in database order; it stays empty until the background load in onCreate assigns it,
     * so the handlers check isNotEmpty first.
     */
    private var listCameras: List<ATCamera> = ArrayList()
    /**
     * Real screen size, read on the first startCamera call and reused for every later player.
     */
    private var dimensions: Point? = null

    /**
     * Index into listCameras of the camera being shown; the arrow handlers wrap it around at both
     * ends.
     */
    var currentPosition = 0

    /**
     * Posted by visibilityController to fade the overlay out, and removed whenever the overlay is
     * shown again or the activity stops.
     */
    private val callback = Runnable { this.hideController() }
    private val handler = Handler()

    /**
     * Reacts only when the changed device is the one linked to the current camera, then requests
     * its full status, which arrives through deviceStatusListener.
     */
    private val deviceStatusChangedListener: (StatusResponse) -> Unit = { message ->
        if (listCameras.getOrNull(currentPosition)?.deviceId == message.id) {
            ATouchApp.connection.getDeviceStatus(message.type.id, message.id)
        }
    }

    /**
     * updateDatabaseStatus returns null when the row is missing or unchanged, so the toggle is
     * refreshed only after a real change to the current camera's device.
     */
    private val deviceStatusListener: (DeviceStatusResponse) -> Unit = { device ->
        val deviceStatus = this.updateDatabaseStatus(device)
        if (deviceStatus != null) {
            val actualCamera = listCameras.getOrNull(currentPosition)
            if (actualCamera != null && deviceStatus.id == actualCamera.deviceId) {
                this.setDeviceCameraLayout(actualCamera)
            }
        }
    }

    companion object {
        const val CAMERA_ID = "cameraId"
        const val SELECTED_CAMERA_ID = "selectedCameraId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // CAMERA_ID names an explicit camera and forces sensor landscape; without it,
        // SELECTED_CAMERA_ID is used and the orientation is left as it is.
        var cameraId = intent?.extras?.getString(CAMERA_ID)
        val selectedId = intent?.extras?.getString(SELECTED_CAMERA_ID)
        if (cameraId.isNullOrEmpty()) {
            // Without an explicit camera, start from the selected one
            if (!selectedId.isNullOrEmpty()) {
                cameraId = selectedId
            }
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        setContentView(R.layout.view_camera_fullscreen)

        setFlags()

        // Starting the stream waits until listCameras and currentPosition are set here; an id that
        // is missing or not found makes indexOfFirst return -1, which selects the first camera.
        startThread {
            ATouchApp.getDatabase(this)
                ?.camerasTable()
                ?.getAllOrder(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
                ?.let { cameras ->
                    listCameras = cameras

                    val indexCurrentCamera = listCameras.indexOfFirst {
                        it.id == cameraId
                    }

                    currentPosition = if (indexCurrentCamera != -1) indexCurrentCamera else 0

                    uiThread(StartCurrentCameraAction(this))
                }
        }

        // DEVICE_STATUS_CHANGED is removed only in onDestroy, while DEVICE_STATUS is removed in
        // onStop.
        ATouchApp.connection.atSocket
            .on(ATSocketEvent.DEVICE_STATUS_CHANGED, deviceStatusChangedListener)

        ATouchApp.connection.atSocket
            .on(ATSocketEvent.DEVICE_STATUS, deviceStatusListener)

        // setPlayPause returns true when it stopped a playing stream, so the icon goes back to
        // play; otherwise playback was requested and the spinner shows until onComplete.
        image_play_pause.setOnClickListener {
            if (listCameras.isNotEmpty()) {
                val isPlay = this.setPlayPause()
                if (isPlay) {
                    image_play_pause.setImageResource(R.drawable.icon_play)
                } else {
                    progress.visibility = View.VISIBLE
                }
            }
        }

        // Tapping the video toggles the overlay only during playback; hiding also cancels the
        // pending auto-hide.
        video_controller.setOnClickListener {
            if (vlcVideoLibrary != null && vlcVideoLibrary!!.isPlaying()) {
                if (image_play_pause.visibility == View.VISIBLE) {
                    handler.removeCallbacks(callback)
                    hideController()
                } else {
                    showController(true)
                }
            }
        }

        // Wraps from the first camera to the last: with 4 cameras at index 0, position becomes 4
        // and then 3.
        image_arrow_left.setOnClickListener {
            if (currentPosition == 0) {
                currentPosition = listCameras.size
            }

            currentPosition--
            this.startCamera(currentPosition)
        }

        // Wraps from the last camera to the first: with 4 cameras, index 3 goes to 0.
        image_arrow_right.setOnClickListener {
            if (currentPosition == listCameras.size - 1) {
                currentPosition = 0
            } else {
                currentPosition++
            }
            this.startCamera(currentPosition)
        }

        image_close.setOnClickListener {
            onBackPressed()
        }

        image_fullscreen.setOnClickListener {
            image_close.performClick()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // When PreferencesHelper.getHorizontalCCTV is true, turning the device to portrait closes
        // the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT &&  PreferencesHelper.getHorizontalCCTV(this)) {
            onBackPressed()
        }
    }

    private fun setFlags() {
        // Immersive sticky mode hides the status and navigation bars, the layout flags let content
        // draw under them, and keep-screen-on stops the display from sleeping during a stream.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        ATouchApp.connection.atSocket.off(ATSocketEvent.DEVICE_STATUS, deviceStatusListener)
        // Releasing the player here stops the stream whenever the activity is no longer visible.
        vlcVideoLibrary?.release()
        vlcVideoLibrary = null
        handler.removeCallbacks(callback)
        super.onStop()
    }

    override fun onDestroy() {
        ATouchApp.connection.atSocket.off(ATSocketEvent.DEVICE_STATUS_CHANGED, deviceStatusChangedListener)
        super.onDestroy()
    }

    fun startCamera(position: Int) {
        if (listCameras.isNotEmpty()) {
            // position must be a valid index here, since listCameras[position] throws otherwise.
            val camera = listCameras[position]
            text_camera_name.text = camera.name

            this.setDeviceCameraLayout(camera)

            if (dimensions == null) {
                dimensions = Point()
                windowManager.defaultDisplay.getRealSize(dimensions)
            }
            // The old player is released before a new one is built at screen size; restartPlayer
            // then resets the overlay to its idle state before the URL is loaded.
            vlcVideoLibrary?.release()

            vlcVideoLibrary = VlcVideoLibrary(
                this, camera_video_view,
                dimensions!!.x,
                dimensions!!.y,
                this
            )
            this.restartPlayer()
            progress.visibility = View.VISIBLE
            text_no_cameras.visibility = View.GONE
            vlcVideoLibrary?.changeUrl(camera.getUrl(), true)

            // With a single camera the arrows stay hidden; showController also shows them only
            // when there is more than one camera.
            if (listCameras.size == 1) {
                image_arrow_left.visibility = View.INVISIBLE
                image_arrow_right.visibility = View.INVISIBLE
            }
        } else {
            // With no cameras, the message becomes a link that sets ATouchApp.goToSettings and
            // closes this screen.
            image_play_pause.setImageResource(R.drawable.icon_no_cameras)
            text_no_cameras.visibility = View.VISIBLE
            text_no_cameras.setOnClickListener {
                ATouchApp.goToSettings = true
                onBackPressed()
            }
            image_arrow_left.visibility = View.GONE
            image_arrow_right.visibility = View.GONE
            image_fullscreen.visibility = View.GONE
        }
    }

    /**
     * Looks up the camera's linked device off the UI thread, and hides the toggle button when no
     * device row matches.
     */
    private fun setDeviceCameraLayout(camera: ATCamera) {
        startThread {
            val device = ATouchApp.getDatabase(this)
                ?.devicesTable()
                ?.getById(
                    camera.deviceId,
                    ATProtocol.gatewayIdDb,
                    ATProtocol.gatewayUId
                )

            if (device != null) {
                uiThread(ShowDeviceToggleAction(device, this))
            } else {
                uiThread { button_device_toggle.visibility = View.GONE }
            }
        }
    }

    /**
     * Returns the updated row only when mode or status differs, or when a non-null error differs.
     * A null error in the message is never a change by itself, but if another field changed, a
     * stored error is reset to NO_ERROR. Example: stored mode A, status on; message mode A, status
     * off, error null gives a row updated to status off and no error, which is returned.
     */
    private fun updateDatabaseStatus(device: DeviceStatusResponse): ATDevice? {
        val output: ATDevice?
        val db = ATouchApp.getDatabase(this)?.devicesTable()
        val status = db?.getById(device.id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
        if (status != null) {
            if (status.mode == device.mode &&
                status.status == device.status &&
                (device.error == null || status.error == device.error)) {
                output = null
            } else {
                status.mode = device.mode
                status.status = device.status
                if (device.error != null) {
                    status.error = device.error
                } else if (!ATDevice.Error.hasNoError(status)) {
                    status.error = ATDevice.Error.NO_ERROR
                }

                db?.update(status)
                output = status
            }
        } else {
            output = null
        }

        return output
    }

    private fun restartPlayer() {
        // Idle overlay: no spinner, controls shown without auto-hide, play icon and an opaque
        // background.
        progress.visibility = View.GONE
        this.showController(false)
        image_play_pause.setImageResource(R.drawable.icon_play)
        video_controller.setBackgroundResource(R.color.colorPrimary)
    }

    private fun setPlayPause(): Boolean {
        // Returns true when a playing stream was stopped, and false when play was requested.
        return if (vlcVideoLibrary != null && vlcVideoLibrary!!.isPlaying()) {
            vlcVideoLibrary?.stop()
            this.showController(false)
            true
        } else {
            vlcVideoLibrary?.play()
            false
        }
    }

    private fun visibilityController(hide: Boolean) {
        // Always cancels the pending hide first, so only one is ever queued; with hide true a new
        // one runs after 3 seconds.
        handler.removeCallbacks(callback)
        if (hide) {
            handler.postDelayed(callback, 3000L)
        }
    }

    private fun showController(hide: Boolean) {
        video_controller.animate().alpha(1f)
            .setDuration(200L)
            .setListener(object : AnimatorListenerAdapter() {
                // The controls become visible as the 200 ms fade-in starts, not when it ends.
                override fun onAnimationStart(animation: Animator) {
                    image_play_pause.visibility = View.VISIBLE
                    image_fullscreen.visibility = View.VISIBLE
                    text_camera_name.visibility = View.VISIBLE
                    if (listCameras.size > 1) {
                        image_arrow_left.visibility = View.VISIBLE
                        image_arrow_right.visibility = View.VISIBLE
                    }
                }
            })
        this.visibilityController(hide)
    }

    private fun hideController() {
        video_controller.animate().alpha(0f)
            .setDuration(500L)
            .setListener(object : AnimatorListenerAdapter() {
                // The children turn invisible only after the 500 ms fade-out ends, so they stay
                // tappable while fading.
                override fun onAnimationEnd(animation: Animator) {
                    image_play_pause.visibility = View.INVISIBLE
                    image_fullscreen.visibility = View.INVISIBLE
                    text_camera_name.visibility = View.INVISIBLE
                    image_arrow_left.visibility = View.INVISIBLE
                    image_arrow_right.visibility = View.INVISIBLE
                }
            })
    }

    override fun onComplete() {
        Thread.sleep(200L)
        // Stream started: a transparent background lets the video show, the icon becomes pause,
        // and the overlay auto-hides after 3 seconds.
        progress.visibility = View.GONE
        video_controller.setBackgroundResource(android.R.color.transparent)
        image_play_pause.setImageResource(R.drawable.icon_pause)
        this.showController(true)
    }

    override fun onError() {
        // On error, the overlay is reset and a fresh player retries the current camera's URL,
        // called here without the second argument that startCamera passes.
        this.restartPlayer()
        vlcVideoLibrary?.release()

        vlcVideoLibrary = VlcVideoLibrary(
            this, camera_video_view,
            dimensions!!.x,
            dimensions!!.y,
            this
        )
        val camera = listCameras[currentPosition]
        vlcVideoLibrary?.changeUrl(camera.getUrl())
    }

    /**
     * Buffering events are ignored.
     */
    override fun onBuffering(event: MediaPlayer.Event?) {

    }
}
