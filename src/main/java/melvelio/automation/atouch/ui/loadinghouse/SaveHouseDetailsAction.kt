/*
 * Saves house details on the shared connection, using the gateway's address and port with a house
 * name supplied by the caller.
 */
package melvelio.automation.atouch.ui.loadinghouse

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.models.ATGateway

internal class SaveHouseDetailsAction(
    private val gateway: ATGateway,
    private val houseName: String,
) : () -> Unit {

    override fun invoke() {
        ATouchApp.connection.saveHouseDetails(gateway.ipAddress, gateway.ipPort, houseName)
    }
}
