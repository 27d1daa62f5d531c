/*
 * Lets the user pick a house gateway from the local database and switches the app's connection to
 * it. onResume registers socket-event observers, and every failure they see goes through
 * showErrorConnecting, which shows a toast on the UI thread and fires errorConnectingListener.
 * changeHouse tests the socket on a background thread, sets ATProtocol's static gateway ids, then
 * asks ATouchApp to change the connection. On success it saves the gateway id and navigates on the
 * UI thread.
 */
package melvelio.automation.atouch.ui.home

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.call
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.request.ATConnection
import melvelio.automation.atouch.ui.base.BaseViewModel

class ChooseHouseViewModel(navController: NavController) : BaseViewModel(navController) {

    /**
     * Fired with no payload after each connection error, so the view can react beyond the toast.
     */
    val errorConnectingListener = SingleLiveEvent<Unit>()

    override fun onResume() {
        // The hashEvent check stops repeated resumes from stacking duplicate observers.
        if (!hashEvent(ATSocketEvent.DISCONNECT)) {
            observe(ATSocketEvent.DISCONNECT) { _: Exception ->
                showErrorConnecting(ATouchApp.getApplicationContext()!!)
            }
        }
        // Both failure observers are added together only when neither is registered, so if just
        // one exists, neither is added.
        if (!hashEvent(ATSocketEvent.CONNECT_FAIL) && !hashEvent(ATSocketEvent.REACH_HOST_ERROR)) {
            observe(ATSocketEvent.CONNECT_FAIL) { _: Exception ->
                showErrorConnecting(ATouchApp.getApplicationContext()!!)
            }
            observe(ATSocketEvent.REACH_HOST_ERROR) { _: Exception ->
                showErrorConnecting(ATouchApp.getApplicationContext()!!)
            }
        }
    }

    /**
     * Yields null when the database or its gateway table is unavailable.
     */
    fun getAllHouses(context: Context): LiveData<List<ATGateway>>? {
        val database = ATouchApp.getDatabase(context)
        val gatewayDao = database?.gatewaysTable()
        return gatewayDao?.getAllData()
    }

    fun changeHouse(context: Context, houseSelected: ATGateway?, isGoToHome: Boolean) {
        // A null selection does nothing.
        if (houseSelected != null) {
            startThread {
                // A non-null result means the test connection failed
                val connectionError = ATConnection.testSocketConnection(houseSelected)
                if (connectionError != null) {
                    showErrorConnecting(context)
                } else {
                    // These ids are set before changeConnection and stay set even when it fails.
                    ATProtocol.gatewayIdDb = houseSelected.idDb
                    ATProtocol.gatewayUId = houseSelected.gatewayId
                    val isSuccess = ATouchApp.changeConnection(houseSelected)
                    if (isSuccess) {
                        ATouchApp.finishChangingConnection()
                        // isGoToHome picks between opening the main activity and going back.
                        uiThread {
                            PreferencesHelper.storeGatewayId(context, houseSelected.idDb)
                            if (isGoToHome) {
                                executeAction(R.id.action_chooseHouseView_to_mainActivity, true)
                            } else {
                                onBackPressed()
                            }
                        }
                    } else {
                        // Unlike a failed socket test, this path shows no toast.
                        ATouchApp.removeChangedConnection()
                    }
                }

            }
        }
    }

    /**
     * Callers run off the UI thread, so the toast and event are posted to it.
     */
    private fun showErrorConnecting(context: Context) {
        uiThread {
            context.showToast(R.string.error_connecting)
            errorConnectingListener.call()
        }
    }
}
