/*
 * Loads the stored notification connection and user for the settings screen, and saves new ones
 * after checking them against the remote side. Loading is started by start and runs on worker
 * threads, posting results to the public events that the screen observes. Saving first connects
 * the socket, then creates a session with the given login. Only when both steps succeed does it
 * persist the address, the secure flag and the user, request notifications, and navigate back.
 */
package melvelio.automation.atouch.ui.settings

import android.content.Context
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATUser
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.socket.SessionHelper
import melvelio.automation.atouch.network.socket.SocketService
import melvelio.automation.atouch.ui.base.BaseViewModel

class NotificationsViewModel(navController: NavController) : BaseViewModel(navController) {

    /**
     * This holds the host and numeric port parsed from the stored connection string.
     */
    val addressListener = SingleLiveEvent<Pair<String, Int>>()
    val notificationUserListener = SingleLiveEvent<ATUser>()
    val isSecureListener = SingleLiveEvent<Boolean>()
    /**
     * true means the connection step failed and false means the session step failed.
     */
    val connectionError = SingleLiveEvent<Boolean>()

    fun start(context: Context?) {

        context?.let {
            val userId = PreferencesHelper.getUserId(it)
            // A stored id of 0 skips the user lookup, but the saved connection is still loaded
            // below.
            if (userId != 0) {
                startThread {
                    val database = ATouchApp.getDatabase(it)
                    val dao = database?.usersTable()
                    // The row is looked up by the stored id plus ATProtocol's gateway ids; when no
                    // row is found, nothing is posted and the login fields keep their layout
                    // values.
                    dao?.getById(userId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.let { user ->

                        notificationUserListener.postValue(user)
                    }
                }
            }

            getAPUData(it)
        }
    }

    private fun getAPUData(context: Context) {

        startThread {
            PreferencesHelper.getAPUConnection(context)?.let { APUConnection ->

                val isSecure = PreferencesHelper.isSecureConnection(context)

                startThread {
                    // The stored value has the form "address:port", e.g. "host:8080" gives
                    // Pair("host", 8080).
                    APUConnection.split(":").let { data ->
                        addressListener.postValue(Pair(data[0], data[1].toInt()))
                        isSecureListener.postValue(isSecure)
                    }
                }
            }
        }
    }

    fun saveUserForNotifications(context: Context, address: String, portS: String, isSecure: Boolean, username: String, password: String) {

        // For example, address "host" with a blank port gives dest "host:8080".
        val port = if (portS.isNotEmpty()) portS else "8080"
        val dest = "$address:$port"

        // A non-null callback argument means the connection failed; it posts true and stops before
        // any session is attempted.
        SocketService.connect(dest, isSecure, callback = {

            it?.let {
                connectionError.postValue(true)
                return@connect
            }

            SessionHelper.createSession(context, username, password) { userId, error ->

                error?.let {
                    connectionError.postValue(false)
                    return@createSession
                }

                // Settings and user are written only after both steps succeed, so a failed attempt
                // leaves earlier settings untouched.
                PreferencesHelper.storeAPUConnection(context, address, port)
                PreferencesHelper.storeIsSecure(context, isSecure)

                val user = ATUser(userId, address, port, username, password)
                ATouchApp.getDatabase(context)?.usersTable()?.insert(user)

                SocketService.sendRequestReadNotification(context)

                // The screen closes only on full success; on failure the user stays here with the
                // error marks.
                onBackPressed()
            }
        })
    }
}
