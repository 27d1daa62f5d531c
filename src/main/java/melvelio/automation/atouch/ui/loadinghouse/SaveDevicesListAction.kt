/*
 * Saves a page of devices through the view model, then updates the layout using the reply's
 * hasMore and error fields.
 */
package melvelio.automation.atouch.ui.loadinghouse

import android.content.Context

import melvelio.automation.atouch.network.protocol.ListDeviceResponse

internal class SaveDevicesListAction(
    private val viewModel: LoadingHouseViewModel,
    private val context: Context,
    private val response: ListDeviceResponse,
) : () -> Unit {

    override fun invoke() {
        viewModel.saveAllDevices(context, response.listDevices)
        viewModel.setLayoutListDevices(context, response.hasMore, response.error)
    }
}
