/*
 * When rooms are done, requests the device list from the shared connection, then posts progress
 * value 4.
 */
package melvelio.automation.atouch.ui.loadinghouse

import melvelio.automation.atouch.ATouchApp

internal class RoomsDoneAction(private val viewModel: LoadingHouseViewModel) : () -> Unit {

    override fun invoke() {
        ATouchApp.connection.getDevicesList(true)
        viewModel.positionDoneListener.postValue(4)
    }
}
