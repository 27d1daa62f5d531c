/*
 * When invoked, stores the gateway's idDb through PreferencesHelper, using the captured context.
 */
package melvelio.automation.atouch.ui.loadinghouse

import android.content.Context

import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATGateway

internal class StoreGatewayIdAction(
    private val context: Context,
    private val gateway: ATGateway,
) : () -> Unit {

    override fun invoke() {
        PreferencesHelper.storeGatewayId(context, gateway.idDb)
    }
}
