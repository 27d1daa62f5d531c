package melvelio.automation.atouch.ui.loadinghouse

internal class LoadingHouseViewModelResolveHouseResponseDialogClosure1x2x1(private val viewModel: LoadingHouseViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.onBackPressed()
    }
}
