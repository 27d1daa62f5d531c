/*
 * Hosts the splash navigation graph and, when a user id is stored, opens a socket to that user's
 * saved address on a background thread so pending notifications can be requested. The stored
 * gateway id picks the house, and the user row is looked up by user id plus that gateway's
 * database id and gateway id. The read-notification request is sent only when connect reports no
 * error.
 */
package melvelio.automation.atouch.ui.splash

import android.os.Bundle
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.socket.SocketService
import melvelio.automation.atouch.ui.base.BaseActivity

class SplashActivity : BaseActivity() {

    // region: OVERRIDE FUNCTIONS
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavGraph(R.navigation.navigation_splash)
        setFirebaseMessaging()
    }
    // endregion

    // region: PRIVATE FUNCTIONS
    private fun setFirebaseMessaging() {
        val userId = PreferencesHelper.getUserId(this)
        // A stored id of 0 skips the connection entirely.
        if (userId != 0) {
            startThread {
                // At a cold start the ATProtocol ids are still 0: look the user up under the stored house
                val gateway = ATouchApp.getDatabase(this)?.gatewaysTable()?.getById(PreferencesHelper.readGatewayId(this))
                val user = ATouchApp.getDatabase(this)?.usersTable()
                        ?.getById(userId, gateway?.idDb ?: 0, gateway?.gatewayId ?: 0)
                user?.let {
                    SocketService.connect("${it.address}:${it.port}", PreferencesHelper.isSecureConnection(this)) { error ->
                        error ?: SocketService.sendRequestReadNotification(this)
                    }
                }
            }
        }
    }
    // endregion
}
