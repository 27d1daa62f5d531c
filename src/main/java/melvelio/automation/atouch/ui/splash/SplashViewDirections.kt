/*
 * Builds the NavDirections the splash view model navigates with. Each action pairs a navigation
 * action id with its argument bundle. The private constructor and private data classes leave the
 * companion factories as the only way to create them.
 */
package melvelio.automation.atouch.ui.splash

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R

class SplashViewDirections private constructor() {
    /**
     * The id travels under the key "gatewayId". Because this is a data class, two directions with
     * the same id compare equal.
     */
    private data class ActionSplashViewToMainActivity(val gatewayId: Int = 0) : NavDirections {
        override fun getActionId() = R.id.action_splashView_to_mainActivity
        override fun getArguments() = Bundle().apply {
            putInt("gatewayId", this@ActionSplashViewToMainActivity.gatewayId)
        }
    }

    /**
     * The view model passes either "internet" or "gateway" here.
     */
    private data class ActionSplashViewToErrorActivity(val typeError: String = "internet") : NavDirections {
        override fun getActionId() = R.id.action_splashView_to_errorActivity
        override fun getArguments() = Bundle().apply {
            putString("typeError", this@ActionSplashViewToErrorActivity.typeError)
        }
    }

    companion object {
        fun actionSplashViewToMainActivity(gatewayId: Int = 0): NavDirections =
                ActionSplashViewToMainActivity(gatewayId)

        fun actionSplashViewToErrorActivity(typeError: String = "internet"): NavDirections =
                ActionSplashViewToErrorActivity(typeError)

        /**
         * Takes no arguments, so the library's ActionOnlyNavDirections is enough.
         */
        fun actionSplashViewToNoHomeActivity(): NavDirections =
                ActionOnlyNavDirections(R.id.action_splashView_to_noHomeActivity)
    }
}
