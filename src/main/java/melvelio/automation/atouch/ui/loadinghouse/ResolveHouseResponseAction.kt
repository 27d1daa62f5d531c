package melvelio.automation.atouch.ui.loadinghouse

import melvelio.automation.atouch.network.protocol.HouseResponse

internal class ResolveHouseResponseAction(private val receiver: Any) :
    (HouseResponse) -> Unit {

    override fun invoke(house: HouseResponse) {
        (receiver as LoadingHouseViewModel).resolveHouseResponse(house)
    }
}
