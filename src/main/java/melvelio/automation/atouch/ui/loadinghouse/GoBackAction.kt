/*
 * A callback whose invocation forwards to the view model's onBackPressed.
 */
package melvelio.automation.atouch.ui.loadinghouse

internal class GoBackAction(private val viewModel: LoadingHouseViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.onBackPressed()
    }
}
