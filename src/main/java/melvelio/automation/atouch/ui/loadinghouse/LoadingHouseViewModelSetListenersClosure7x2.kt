package melvelio.automation.atouch.ui.loadinghouse

import melvelio.automation.atouch.ATouchApp

internal object LoadingHouseViewModelSetListenersClosure7x2 : () -> Unit {

    override fun invoke() {
        ATouchApp.connection.getVersion()
    }
}
