/*
 * Acts as a no-argument callback for a gateway version reply: an outdated version opens a dialog,
 * and any other version is passed to the view model.
 */
package melvelio.automation.atouch.ui.loadinghouse

import android.content.Context

import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.OutdatedVersionResponse
import melvelio.automation.atouch.network.protocol.VersionResponse

internal class CheckVersionAction(
    private val version: VersionResponse,
    private val viewModel: LoadingHouseViewModel,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        if (version is OutdatedVersionResponse) {
            viewModel.showOutdatedVersionDialog(context, version)
        } else {
            Thread.sleep(200)
            viewModel.positionDoneListener.postValue(1)
            viewModel.gatewayVersionSuccess(context, version)
            // Only this branch sets the flag and clears the VERSION observer, so an outdated reply
            // leaves both unchanged.
            viewModel.alreadyGetVersion = true
            viewModel.clearObserve(ATSocketEvent.VERSION)
        }
    }
}
