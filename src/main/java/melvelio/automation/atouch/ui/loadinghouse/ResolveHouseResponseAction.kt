/*
 * Turns the view model's resolveHouseResponse into a callback and passes each house reply to it
 * unchanged.
 */
package melvelio.automation.atouch.ui.loadinghouse

import melvelio.automation.atouch.network.protocol.HouseResponse

internal class ResolveHouseResponseAction(private val viewModel: LoadingHouseViewModel) :
    (HouseResponse) -> Unit {

    override fun invoke(house: HouseResponse) {
        viewModel.resolveHouseResponse(house)
    }
}
