/*
 * Posts progress value 5 with postValue, so it may run off the main thread.
 */
package melvelio.automation.atouch.ui.loadinghouse

internal class PositionDoneAction(private val viewModel: LoadingHouseViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.positionDoneListener.postValue(5)
    }
}
