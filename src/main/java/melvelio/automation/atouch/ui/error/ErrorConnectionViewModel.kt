/*
 * Drives the lost-connection error screen: it picks a text resource and a drawable and sends them
 * through single-shot events, and it listens to socket events to leave the screen or switch the
 * error shown. currentTypeError records which layout ("internet" or "gateway") was last posted.
 * The socket handlers read that value so that a repeated host error does not post the gateway
 * layout again. restartConnection reads the stored gateway on a worker thread, then either moves
 * to the no-home screen or registers the listeners again and reconnects.
 */
package melvelio.automation.atouch.ui.error

import android.content.Context
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.ui.base.BaseViewModel

class ErrorConnectionViewModel(navController: NavController): BaseViewModel(navController) {

    val textValueEvent = SingleLiveEvent<Int>()
    val imageValueEvent = SingleLiveEvent<Int>()
    private var currentTypeError = ""

    /**
     * A null errorType does nothing, not even register listeners. Any value other than "internet"
     * or "gateway" registers listeners but posts no layout. A "gateway" request falls back to the
     * internet layout when the device has no network.
     */
    fun setLayoutByType(context: Context, errorType: String?) {
        errorType?.let {
            setListeners(context)

            if (errorType == "internet") {
                showLostInternetFields()
            } else if (errorType == "gateway") {
                if (ATouchApp.haveNetworkConnection()) {
                    this.textValueEvent.postValue(R.string.lost_connection_gateway)
                    this.imageValueEvent.postValue(R.drawable.error_gateway)
                    currentTypeError = errorType
                } else {
                    showLostInternetFields()
                }
            }
        }
    }

    private fun showLostInternetFields() {
        this.textValueEvent.postValue(R.string.lost_connection_internet)
        this.imageValueEvent.postValue(R.drawable.error_internet)
        currentTypeError = "internet"
    }

    fun setListeners(context: Context) {
        // A successful reconnect leaves this screen for the main activity and passes it the
        // gateway id read from preferences.
        observe(ATSocketEvent.CONNECTED) {
            val gatewayIdentifierDb = PreferencesHelper.readGatewayId(context)
            executeAction(ErrorConnectionViewDirections.actionErrorViewToMainActivity(gatewayIdentifierDb), true)
        }

        observe(ATSocketEvent.DISCONNECT) {
        }

        // The failure is reported through showConnectionLostEvent, inherited from BaseViewModel.
        // It gives "gateway" when the device still has network and "internet" otherwise.
        observe(ATSocketEvent.CONNECT_FAIL) {
            if (ATouchApp.haveNetworkConnection()) {
                this.showConnectionLostEvent.postValue("gateway")
            } else {
                this.showConnectionLostEvent.postValue("internet")
            }
        }

        this.observe(ATSocketEvent.REACH_HOST_ERROR) {
            // Once the gateway layout is showing, further host errors are ignored. While the
            // internet layout is shown, a host error switches to the gateway layout, or keeps the
            // internet one if there is still no network.
            if (currentTypeError != "gateway") {
                this.setLayoutByType(context, "gateway")
            }
        }
    }

    fun restartConnection(context: Context) {
        val gatewayIdentifierDb = PreferencesHelper.readGatewayId(context)

        // The database lookup runs off the main thread, and navigation is sent back through
        // uiThread. If the database itself is null, the ?. chain gives null and leads to the
        // no-home screen.
        startThread {
            val vGateway = ATouchApp.getDatabase(context)?.gatewaysTable()?.getById(gatewayIdentifierDb)

            if (vGateway == null) {
                uiThread {
                    executeAction(ErrorConnectionViewDirections.actionErrorViewToNoHomeActivity(), true)
                }
            } else {
                // Listeners are registered before the connection starts, so a CONNECTED event from
                // this attempt reaches this model.
                setListeners(context)
                ATouchApp.connection.start(context)
            }
        }
    }

    fun goToChooseHouse() {
        executeAction(ErrorConnectionViewDirections.actionErrorViewToSelectHouse())
    }

    fun goToEditHouse() {
        executeAction(ErrorConnectionViewDirections.actionErrorViewToListHouses())
    }
}
