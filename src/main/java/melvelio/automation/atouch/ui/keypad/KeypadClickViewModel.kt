/*
 * Requests program data on a background thread and navigates once the PROG_DATA event arrives. The
 * number of commands in the reply decides the target screen: one command opens the input view, and
 * any other count opens the list view.
 */
package melvelio.automation.atouch.ui.keypad

import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.ui.base.BaseViewModel

class KeypadClickViewModel(navController: NavController) :
    BaseViewModel(navController) {

    fun start() {
        startThread {
            // The handler is registered before the request below is sent, so a reply is not raised
            // before anything listens for it.
            observe(ATSocketEvent.PROG_DATA) {
                // A single command goes straight to its input screen
                if(it.listCommands.size == 1) {
                    executeAction(
                        KeypadClickViewDirections.actionNavigationKeypadSettingsToKeypadInputView(
                            it.listCommands[0], it.type.id.toString(), it.id
                        )
                    )
                } else {
                    // Zero commands also lands here. For example, three commands become a
                    // three-element array for the list screen.
                    executeAction(
                        KeypadClickViewDirections.actionNavigationKeypadSettingsToKeypadView(
                            it.listCommands.toTypedArray(), it.type.id.toString(), it.id
                        )
                    )
                }
            }
            ATouchApp.connection.enquireProgData()
        }
    }
}
