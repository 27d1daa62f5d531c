/*
 * Delayed check after registration that shows the PROG dialog only if showProgDialog is still
 * true.
 */
package melvelio.automation.atouch.ui.loadinghouse

internal class RegisterUidRetryAction(private val viewModel: LoadingHouseViewModel) : () -> Unit {

    override fun invoke() {
        if (viewModel.showProgDialog) {
            viewModel.showPROGDialog()
        }
    }
}
