/*
 * Saves house details on the shared connection from the gateway's address, port and name;
 * SaveHouseDetailsAction passes a separate house name instead.
 */
package melvelio.automation.atouch.ui.loadinghouse

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.models.ATGateway

internal class SaveGatewayDetailsAction(private val gateway: ATGateway) : () -> Unit {

    override fun invoke() {
        ATouchApp.connection.saveHouseDetails(
            gateway.ipAddress,
            gateway.ipPort,
            gateway.gatewayName,
        )
    }
}
