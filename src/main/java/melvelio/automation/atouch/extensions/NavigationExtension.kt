/*
 * Navigates with a NavController while clearing the current task: both overloads pass activity
 * extras carrying the NEW_TASK and CLEAR_TASK flags.
 */
package melvelio.automation.atouch.extensions

import android.content.Intent
import android.os.Bundle

import androidx.navigation.ActivityNavigatorExtras
import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.navigateAndClearTask(destinationId: Int, bundle: Bundle? = null) {
    this.navigate(destinationId, bundle, null, getClearTaskFlags())
}

fun NavController.navigateAndClearTask(directions: NavDirections) {
    this.navigate(directions, getClearTaskFlags())
}

/**
 * The flags apply only when the destination is an activity; the null argument means no activity
 * options.
 */
private fun getClearTaskFlags(): androidx.navigation.ActivityNavigator.Extras {
    return ActivityNavigatorExtras(
        null, Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK
    )
}
