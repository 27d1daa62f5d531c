/*
 * Saves one device detail reply through the view model, then calls showProgress with a callback
 * that posts progress value 5.
 */
package melvelio.automation.atouch.ui.loadinghouse

import android.content.Context

import melvelio.automation.atouch.network.protocol.DeviceDetailResponse

internal class SaveDeviceDetailAction(
    private val viewModel: LoadingHouseViewModel,
    private val context: Context,
    private val deviceResponse: DeviceDetailResponse,
) : () -> Unit {

    override fun invoke() {
        viewModel.saveDeviceDetail(context, deviceResponse)
        viewModel.showProgress(PositionDoneAction(viewModel))
    }
}
