/*
 * Builds the navigation requests that leave the add-camera screen: each companion factory wraps
 * its one argument in a private data class whose action id picks the route and whose Bundle
 * carries that argument. Callers only get the NavDirections interface, so the concrete classes
 * stay hidden.
 */
package melvelio.automation.atouch.ui.cameras

import android.os.Bundle
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R

/**
 * The private constructor means no instance is ever made; only the companion factories are used.
 */
class AddCameraViewDirections private constructor() {
    private data class ActionAddCameraViewToChooseTemplateView(val path: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_addCameraView_to_chooseTemplateView

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("path", this.path)
                return result
            }
    }

    private data class ActionAddCameraViewToChooseDeviceButtonView(val selectedDeviceId: Int) : NavDirections {
        override fun getActionId(): Int = R.id.action_addCameraView_to_chooseDeviceButtonView

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("selectedDeviceId", this.selectedDeviceId)
                return result
            }
    }

    companion object {
        fun actionAddCameraViewToChooseTemplateView(path: String): NavDirections =
                ActionAddCameraViewToChooseTemplateView(path)

        fun actionAddCameraViewToChooseDeviceButtonView(selectedDeviceId: Int): NavDirections =
                ActionAddCameraViewToChooseDeviceButtonView(selectedDeviceId)
    }
}
