/*
 * Keeps the NavController given by its factory and runs the action from the no-houses screen to
 * the gateway view.
 */
package melvelio.automation.atouch.ui.nohome

import androidx.navigation.NavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.ui.base.BaseViewModel

class NoHousesViewModel(
    navController: NavController
) : BaseViewModel(navController) {

    fun goToAddScreen() {
        executeAction(R.id.action_navigation_no_houses_to_gatewayView)
    }
}
