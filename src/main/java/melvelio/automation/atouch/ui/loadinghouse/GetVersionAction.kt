/*
 * Stateless callback that asks the shared connection for the gateway version.
 */
package melvelio.automation.atouch.ui.loadinghouse

import melvelio.automation.atouch.ATouchApp

internal object GetVersionAction : () -> Unit {

    override fun invoke() {
        ATouchApp.connection.getVersion()
    }
}
