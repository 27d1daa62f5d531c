/*
 * Holds a device configuration reply and its context, so the view model saves it only when the
 * callback is invoked.
 */
package melvelio.automation.atouch.ui.loadinghouse

import android.content.Context

import melvelio.automation.atouch.network.protocol.DeviceConfigResponse

internal class SaveDeviceConfigAction(
    private val viewModel: LoadingHouseViewModel,
    private val context: Context,
    private val device: DeviceConfigResponse,
) : () -> Unit {

    override fun invoke() {
        viewModel.saveDeviceConfig(context, device)
    }
}
