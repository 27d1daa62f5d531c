/*
 * Creates navigation actions from the settings screen to the device name and notifications
 * screens.
 */
package melvelio.automation.atouch.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R

/**
 * The private constructor allows use only through the companion factory methods.
 */
class SettingsViewDirections private constructor() {
    companion object {
        fun actionNavigationSettingsToNameDeviceView(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_settings_to_nameDeviceView)

        fun actionNavigationSettingsToNotificationsView(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_settings_to_notificationsView)
    }
}
