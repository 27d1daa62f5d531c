/*
 * Adds navigation to the erase-all screen for one device to the shared program-device view model.
 */
package melvelio.automation.atouch.ui.program

import androidx.navigation.NavController

class EraseViewModel(navController: NavController) : ProgramDeviceViewModel(navController) {
    fun showEraseAll(deviceId: Int) {
        executeAction(EraseViewDirections.actionNavigationEraseToEraseAllView(deviceId))
    }
}
