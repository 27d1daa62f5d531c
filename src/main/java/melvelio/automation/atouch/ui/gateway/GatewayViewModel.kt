/*
 * Drives the gateway screen. It starts a gateway search, shows the gateways found, and fires a
 * one-shot event three seconds later that moves the screen on to add-home. A Handler holds that
 * delayed runnable. start creates the Handler, so searchClicked resets nothing until start has
 * run. onStop cancels any pending post.
 */
package melvelio.automation.atouch.ui.gateway

import android.os.Handler
import androidx.navigation.NavController
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.call
import melvelio.automation.atouch.models.GatewayDiscovered
import melvelio.automation.atouch.network.SearchGateways
import melvelio.automation.atouch.ui.base.BaseViewModel

class GatewayViewModel(navController: NavController) : BaseViewModel(navController) {

    private var searchGateway: SearchGateways? = null
    private var hasCallback: Boolean = true
    private var handler: Handler? = null

    val advanceToAddHomeListener: SingleLiveEvent<Unit> = SingleLiveEvent()

    // region INITs
    override fun onStop() {
        super.onStop()
        if (hasCallback) {
            handler?.removeCallbacks(callback)
        }
    }
    // endregion

    // region Private functions
    private val callback = Runnable {
        advanceToAddHomeListener.call()
    }
    // endregion

    // region Main functions

    fun goToCreateHouseScreen(gatewayDiscovered: GatewayDiscovered? = null) {
        executeAction(GatewayViewDirections.actionGatewayViewToAddHomeView(gatewayDiscovered))
    }

    fun goToSetupGateway(gatewayDiscovered: GatewayDiscovered) {
        executeAction(GatewayViewDirections.actionGatewayViewToSetupGatewayView(gatewayDiscovered))
    }

    /**
     * Creates the search on first read, so observers can attach before start runs.
     */
    val foundGatewayListener: SingleLiveEvent<GatewayDiscovered>? get() {
        if (searchGateway == null) {
            searchGateway = SearchGateways()
        }
        return searchGateway?.foundGatewayListener
    }

    fun start() {
        if (handler == null) {
            handler = Handler()
        }

        hasCallback = true
        handler?.postDelayed(callback, 3000)

        // A closed search is rebuilt with the old listener, so existing observers stay attached.
        if (searchGateway == null || searchGateway?.isClosed() == true) {
            searchGateway = SearchGateways(searchGateway?.foundGatewayListener ?: SingleLiveEvent())
        }
        searchGateway?.startGatewaySearch()
    }

    fun stopReceivingPacket() {
        searchGateway?.stopReceivingPacket()
    }

    /**
     * Removing the runnable before posting keeps a single pending post, so the event fires 3000 ms
     * after the last click.
     */
    fun searchClicked() {
        handler?.removeCallbacks(callback)
        handler?.postDelayed(callback, 3000)
    }
    // endregion
}
