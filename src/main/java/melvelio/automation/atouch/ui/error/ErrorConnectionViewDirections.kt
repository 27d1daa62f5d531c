/*
 * Builds the NavDirections for the four actions that leave the error screen. The class cannot be
 * instantiated and is used only through its companion. Two actions carry one argument each in a
 * Bundle: gatewayId, default 0, and createNew, default true. The no-home and list-houses actions
 * carry no arguments.
 */
package melvelio.automation.atouch.ui.error

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import melvelio.automation.atouch.R

class ErrorConnectionViewDirections private constructor() {
    private data class ActionErrorViewToMainActivity(
        val gatewayId: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_errorView_to_mainActivity

        /**
         * Builds a new Bundle on each call; for gatewayId 5 it holds only the entry "gatewayId"
         * mapped to 5.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("gatewayId", this.gatewayId)
                return result
            }
    }

    private data class ActionErrorViewToSelectHouse(
        val createNew: Boolean = true
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_errorView_to_select_house

        /**
         * With the default createNew, this returns a Bundle in which "createNew" is true.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("createNew", this.createNew)
                return result
            }
    }

    companion object {
        fun actionErrorViewToMainActivity(gatewayId: Int = 0): NavDirections =
            ErrorConnectionViewDirections.ActionErrorViewToMainActivity(gatewayId)

        /**
         * ActionOnlyNavDirections supplies only the action id and an empty argument Bundle.
         */
        fun actionErrorViewToNoHomeActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_errorView_to_noHomeActivity)

        fun actionErrorViewToSelectHouse(createNew: Boolean = true): NavDirections =
            ErrorConnectionViewDirections.ActionErrorViewToSelectHouse(createNew)

        fun actionErrorViewToListHouses(): NavDirections =
            ActionOnlyNavDirections(R.id.action_errorView_to_listHouses)
    }
}
