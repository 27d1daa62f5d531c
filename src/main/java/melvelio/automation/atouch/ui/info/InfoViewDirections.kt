/*
 * Provides the single navigation action from the info screen to units info; it takes no arguments.
 */
package melvelio.automation.atouch.ui.info

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R

class InfoViewDirections private constructor() {
    companion object {
        fun actionNavigationInfoToNavigationInfoUnits(): NavDirections =
                ActionOnlyNavDirections(R.id.action_navigation_info_to_navigation_info_units)
    }
}
