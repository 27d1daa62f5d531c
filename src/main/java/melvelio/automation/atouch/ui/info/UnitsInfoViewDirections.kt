/*
 * Supplies the argument-free navigation action that leads from the units screen to the modules
 * screen.
 */
package melvelio.automation.atouch.ui.info

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R

class UnitsInfoViewDirections private constructor() {
  companion object {
    fun actionNavigationInfoUnitsToNavigationInfoModules(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_info_units_to_navigation_info_modules)
  }
}
