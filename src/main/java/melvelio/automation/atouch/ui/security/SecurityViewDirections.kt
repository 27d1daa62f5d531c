/*
 * Builds the navigation action from the security screen to the edit view, carrying a device id and
 * type as arguments.
 */
package melvelio.automation.atouch.ui.security

import android.os.Bundle

import androidx.navigation.NavDirections

import melvelio.automation.atouch.R

/**
 * The constructor is private, so directions are only obtained through the companion factory.
 */
class SecurityViewDirections private constructor() {
    /**
     * As a data class, two actions with the same id and type compare equal.
     */
    private data class ActionNavigationSecurityToEditView(
        val deviceId: Int,
        val deviceType: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigation_security_to_editView
        /**
         * A new Bundle is built on each call, holding the id and type under the keys deviceId and
         * deviceType.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("deviceId", this.deviceId)
                result.putString("deviceType", this.deviceType)
                return result
            }
    }

    companion object {
        fun actionNavigationSecurityToEditView(deviceId: Int, deviceType: String):
            NavDirections =
                ActionNavigationSecurityToEditView(deviceId, deviceType)
    }
}
