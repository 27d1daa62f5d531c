package melvelio.automation.atouch.ui.loadinghouse

import melvelio.automation.atouch.network.protocol.HouseResponse

import kotlin.jvm.internal.FunctionReferenceImpl

internal class LoadingHouseViewModelSetListenersClosure6(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        LoadingHouseViewModel::class.java,
        "resolveHouseResponse",
        "resolveHouseResponse(Latouchwinwel/automation/atouch/network/protocol/HouseResponse;)V",
        0,
    ),
    (HouseResponse) -> Unit {

    override fun invoke(house: HouseResponse) {
        (receiver as LoadingHouseViewModel).resolveHouseResponse(house)
    }
}
