/*
 * Stateless callback that asks the shared connection for the rooms list, passing true.
 */
package melvelio.automation.atouch.ui.loadinghouse

import melvelio.automation.atouch.ATouchApp

internal object GetRoomsListAction : () -> Unit {

    override fun invoke() {
        ATouchApp.connection.getRoomsList(true)
    }
}
