/*
 * Builds navigation directions for the camera list screen. Each companion factory wraps a camera
 * id in a private data class: its action id picks the destination, and its argument bundle carries
 * the id under the "cameraId" key. Callers only receive the NavDirections interface.
 */
package melvelio.automation.atouch.ui.cameras

import android.os.Bundle

import androidx.navigation.NavDirections

import melvelio.automation.atouch.R

class ListCamerasViewDirections private constructor() {
    /**
     * Being a data class, two directions holding the same camera id compare equal.
     */
    private data class ActionNavigationCctvToAddCameraView(val cameraId: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigation_cctv_to_addCameraView

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putString("cameraId", this.cameraId)
            return bundle
        }
    }
    private data class ActionNavigationCctvToFullscreenCameraActivity(val cameraId: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigation_cctv_to_fullscreenCameraActivity

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putString("cameraId", this.cameraId)
            return bundle
        }
    }
    companion object {
        fun actionNavigationCctvToAddCameraView(cameraId: String): NavDirections = ActionNavigationCctvToAddCameraView(cameraId)
        fun actionNavigationCctvToFullscreenCameraActivity(cameraId: String): NavDirections = ActionNavigationCctvToFullscreenCameraActivity(cameraId)
    }
}
