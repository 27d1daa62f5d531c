/*
 * Builds the single navigation action from the loading screen to home, putting gatewayId (0 by
 * default) into the arguments bundle under the key gatewayId. The private constructor leaves the
 * companion function as the only way to create it.
 */
package melvelio.automation.atouch.ui.loadinghouse

import android.os.Bundle
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R

class LoadingHouseViewDirections private constructor() {
    private data class ActionLoadingHouseToNavigationHome(
        val gatewayId: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_loadingHouse_to_navigation_home

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("gatewayId", this.gatewayId)
            return result
        }
    }

    companion object {
        fun actionLoadingHouseToNavigationHome(gatewayId: Int = 0): NavDirections =
            ActionLoadingHouseToNavigationHome(gatewayId)
    }
}
