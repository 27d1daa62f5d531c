package melvelio.automation.atouch.ui.climatization

import melvelio.automation.atouch.network.protocol.StatusResponse

// Bound reference to ClimaControlViewModel.getTargetTemperature
internal class ClimaControlViewModelSetListenersClosure5(private val receiver: Any?) :
    Function1<StatusResponse, Unit> {
    override fun invoke(statusResponse: StatusResponse) {
        (receiver as ClimaControlViewModel).getTargetTemperature(statusResponse)
    }
}
