/*
 * Wraps the no-houses-to-gateway action id as NavDirections. The private constructor leaves the
 * companion function as the only way in.
 */
package melvelio.automation.atouch.ui.nohome

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R

class NoHousesViewDirections private constructor() {
  companion object {
    fun actionNavigationNoHousesToGatewayView(): NavDirections = ActionOnlyNavDirections(R.id.action_navigation_no_houses_to_gatewayView)
  }
}
