/*
 * Holds the gateway being edited, checks the user's values, compares the typed router with the
 * phone's current router and sends the gateway data to the device. The view calls start with the
 * gateway, saveGateway on save and setDevice from the alert buttons; every outcome returns through
 * the listener fields.
 */
package melvelio.automation.atouch.ui.ipsetup

import androidx.navigation.NavController

import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.getRouterAddress
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.models.GatewayDiscovered
import melvelio.automation.atouch.network.SearchGateways
import melvelio.automation.atouch.ui.base.BaseViewModel

class SetupGatewayViewModel(navController: NavController) : BaseViewModel(navController) {

    override fun onResume() { }

    val errorListener = SingleLiveEvent<Int>()
    val gatewayListener = SingleLiveEvent<GatewayDiscovered>()
    val editFieldsListener = SingleLiveEvent<ATGateway>()
    val showAlertListener = SingleLiveEvent<Pair<String, String>>()
    var gateway: GatewayDiscovered? = null
    private var isUpdateBySearchGateway = false

    fun start(gateway: GatewayDiscovered) {
        this.gateway = gateway
        gatewayListener.postValue(gateway)
    }

    fun saveGateway(ipAddress: String, port: String, netGateway: String, netMask: String) {

        // A rejected value posts 400 and leaves the gateway unchanged.
        if (!isValid(ipAddress, port, netGateway, netMask)) {
            errorListener.postValue(400)
            return
        }

        // The values are written before the router check, so both alert choices send them.
        gateway?.apply {
            this.ipAddress = ipAddress
            this.ipPort = port.toInt()
            this.netGateway = netGateway
            this.netMask = netMask
        }

        // 454: the current router address could not be read
        val currentNetGateway = getRouterAddress()
        if (currentNetGateway != null && currentNetGateway != netGateway && currentNetGateway != "0.0.0.0") {
            showAlertListener.postValue(Pair(currentNetGateway, netGateway))
        }
        else if (currentNetGateway != null) {
            setDevice()
        }
        else
            errorListener.postValue(454)
    }

    fun setDevice(newNetGateway: String? = null) {
        newNetGateway?.let {
            gateway?.apply {
                this.netGateway = newNetGateway
            }
        }

        gateway?.let {
            // A failed send posts 500 and leaves the screen open.
            if (SearchGateways.sendData(it.toData())) {
                onBackPressed()
            }
            else
                errorListener.postValue(500)
        }
    }

    private fun isValid(ipAddress: String, port: String, netGateway: String, netMask: String) : Boolean {
        val patternIP = Regex("^((25[0-5]|(2[0-4]|1[0-9]|[1-9]|)[0-9])(\\.(?!$)|$)){4}\$")
        val patternPort = Regex("^()([1-9]|[1-5]?[0-9]{2,4}|6[0-4][0-9]{3}|65[0-4][0-9]{2}|655[0-2][0-9]|6553[0-5])$")

        var isValid = patternIP.matches(ipAddress) && patternPort.matches(port)
        isValid = isValid && patternIP.matches(netGateway)
        isValid = isValid && patternIP.matches(netMask)

        return isValid
    }

}
