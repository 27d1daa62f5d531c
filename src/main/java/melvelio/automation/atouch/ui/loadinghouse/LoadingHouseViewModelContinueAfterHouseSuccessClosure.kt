package melvelio.automation.atouch.ui.loadinghouse

import melvelio.automation.atouch.ATouchApp

internal object LoadingHouseViewModelContinueAfterHouseSuccessClosure : () -> Unit {

    override fun invoke() {
        ATouchApp.connection.getRoomsList(true)
    }
}
