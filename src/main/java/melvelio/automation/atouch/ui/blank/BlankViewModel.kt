/*
 * Adds nothing to BaseViewModel and only hands it the navigation controller.
 */
package melvelio.automation.atouch.ui.blank

import androidx.navigation.NavController
import melvelio.automation.atouch.ui.base.BaseViewModel

class BlankViewModel(navController: NavController): BaseViewModel(
	navController
) {

}
