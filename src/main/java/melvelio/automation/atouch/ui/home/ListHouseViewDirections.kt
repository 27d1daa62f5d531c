/*
 * Builds the NavDirections for the two actions that leave the house list. One action has no
 * arguments and the other carries a gateway database id in a Bundle. The private constructor
 * leaves the companion factories as the only way to get them.
 */
package melvelio.automation.atouch.ui.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R

class ListHouseViewDirections private constructor() {
    /**
     * As a data class, two instances are equal when their gatewayIdDb values match.
     */
    private data class ActionNavigationListHouseToAddHomeView(val gatewayIdDb: Int) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigation_list_house_to_addHomeView

        override fun getArguments(): Bundle {
            val result = Bundle()
            // This key must match the argument name declared on the destination, or the receiving
            // screen will not find the id.
            result.putInt("gatewayIdDb", this.gatewayIdDb)
            return result
        }
    }

    companion object {
        fun actionNavigationListHouseToAddHomeView(gatewayIdDb: Int): NavDirections =
                ActionNavigationListHouseToAddHomeView(gatewayIdDb)

        fun actionNavigationListHouseToGatewayView(): NavDirections =
                ActionOnlyNavDirections(R.id.action_navigation_list_house_to_gatewayView)
    }
}
