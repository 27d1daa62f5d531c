/*
 * Sends the device's Android ID to the shared connection for registration, then schedules a
 * follow-up check.
 */
package melvelio.automation.atouch.ui.loadinghouse

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.postDelayed

internal class RegisterUidAction(private val androidId: String, private val viewModel: LoadingHouseViewModel)
    : () -> Unit {

    override fun invoke() {
        ATouchApp.connection.registerUnitID(androidId)
        // The follow-up is always scheduled; it checks the view model's flag itself when it runs.
        postDelayed(3000L, RegisterUidRetryAction(viewModel))
    }
}
