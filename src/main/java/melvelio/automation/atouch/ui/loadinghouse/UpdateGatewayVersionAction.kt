/*
 * Updates the view model's gateway from a version reply unless that version is outdated, then
 * continues loading.
 */
package melvelio.automation.atouch.ui.loadinghouse

import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.OutdatedVersionResponse
import melvelio.automation.atouch.network.protocol.VersionResponse

internal class UpdateGatewayVersionAction(private val viewModel: LoadingHouseViewModel) : (VersionResponse) -> Unit {

    override fun invoke(version: VersionResponse) {
        if (version !is OutdatedVersionResponse) {
            // This step is skipped when the view model's gateway is null.
            viewModel.gateway?.updateGateway(version)
        }
        // Unlike CheckVersionAction, outdated replies also reach this point, so they too clear the
        // observer and continue.
        viewModel.clearObserve(ATSocketEvent.VERSION)
        viewModel.continueAfterHouseSuccess()
    }
}
