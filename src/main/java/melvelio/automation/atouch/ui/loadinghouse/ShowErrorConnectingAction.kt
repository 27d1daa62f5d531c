/*
 * Reports a connection failure by showing the error_connecting toast, then calls the view model's
 * onBackPressed.
 */
package melvelio.automation.atouch.ui.loadinghouse

import android.content.Context

import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.showToast

internal class ShowErrorConnectingAction(
    private val context: Context,
    private val viewModel: LoadingHouseViewModel,
) : () -> Unit {

    override fun invoke() {
        context.showToast(R.string.error_connecting)
        viewModel.onBackPressed()
    }
}
