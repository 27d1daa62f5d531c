package melvelio.automation.atouch.ui.climatization

import melvelio.automation.atouch.network.protocol.StatusResponse

/**
 * A callback object that passes each status response it is invoked with on to the view model's
 * getTargetTemperature.
 */
internal class RequestTargetTemperatureAction(private val viewModel: ClimaControlViewModel) :
    (StatusResponse) -> Unit {
    override fun invoke(statusResponse: StatusResponse) {
        viewModel.getTargetTemperature(statusResponse)
    }
}
