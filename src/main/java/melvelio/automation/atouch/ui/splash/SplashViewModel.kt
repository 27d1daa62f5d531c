/*
 * Decides, two seconds after start, which screen follows the splash: the main screen for a
 * reachable house, an error screen, or the no-homes screen. The stored gateway is looked up on a
 * background thread. If it no longer exists, the first stored gateway replaces it and the whole
 * check runs again. For an existing gateway, socket-event observers are registered and the
 * connection is started, and each event leads to one navigation.
 */
package melvelio.automation.atouch.ui.splash

import android.content.Context
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.postDelayed
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.ui.base.BaseViewModel
import java.net.SocketException

class SplashViewModel(navController: NavController) : BaseViewModel(navController) {

    // region: PUBLIC FUNCTIONS
    fun start(context: Context) {
        postDelayed(2000) {
            val gatewayId = PreferencesHelper.readGatewayId(context)
            if (gatewayId != 0) {
                startThread {
                    val table =  ATouchApp.getDatabase(context)?.gatewaysTable()
                    val gateway = table?.getById(gatewayId)
                    when (gateway) {
                        null -> {
                            val list = table?.getAll()
                            if (!list.isNullOrEmpty()) {
                                // For example, if stored id 5 is missing and the rows have idDb 3
                                // and 7, id 3 is saved. start then runs again, with another
                                // 2-second delay.
                                PreferencesHelper.storeGatewayId(context, list[0].idDb)
                                start(context)
                            } else {
                                executeActionNoHomes()
                            }
                        }
                        else -> {
                            observe(ATSocketEvent.DISCONNECT) {
                                // A socket that is already connected counts as a successful connection
                                when (val e = it as? SocketException) {
                                    // A disconnect whose cause is not a SocketException, or has
                                    // any other message, shows the gateway error.
                                    null -> showLoseConnectionGateway("gateway")
                                    else -> when {
                                        e.message?.contains("already connected") == true -> executeActionHome(gatewayId)
                                        else -> showLoseConnectionGateway("gateway")
                                    }
                                }
                            }
                            observe(ATSocketEvent.CONNECT_FAIL) {
                                // CONNECT_FAIL is the only event reported as an internet error.
                                showLoseConnectionGateway("internet")
                            }
                            observe(ATSocketEvent.REACH_HOST_ERROR) {
                                showLoseConnectionGateway("gateway")
                            }
                            observe(ATSocketEvent.CONNECTED) {
                                executeActionHome(gatewayId)
                            }
                            // The observers above turn the connection's socket events into
                            // navigation.
                            ATouchApp.initConnection(context, gateway)
                        }
                    }
                }
            } else {
                executeActionNoHomes()
            }
        }
    }
    // endregion

    // region: PRIVATE FUNCTIONS
    private fun showLoseConnectionGateway(typeError: String) {
        executeAction(SplashViewDirections.actionSplashViewToErrorActivity(typeError))
    }

    private fun executeActionHome(gatewayId: Int) {
        // The true flag is passed for the home and no-homes screens, but not for the error screen.
        executeAction(SplashViewDirections.actionSplashViewToMainActivity(gatewayId), true)
    }

    private fun executeActionNoHomes() {
        executeAction(SplashViewDirections.actionSplashViewToNoHomeActivity(), true)
    }
    // endregion

}
