package melvelio.automation.atouch.ui.loadinghouse

internal object LoadingHouseViewModelSetListenersClosure5 : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        // no-op
    }
}
