/*
 * Lets the user see and change the phone's name as the gateway knows it. start posts the stored
 * name to namePhoneListener, or the device's own name if none is stored yet. saveName stores the
 * name locally, waits for the gateway's TELEPHONE_CHANGED reply and sends the name on a worker
 * thread.
 */
package melvelio.automation.atouch.ui.settings

import android.content.Context

import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.getPhoneName
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.ui.base.BaseViewModel

class NameDeviceViewModel(navController: NavController) : BaseViewModel(navController) {

    companion object {
        // Longest phone name the gateway keeps
        const val MAX_LENGTH_NAME = 16
    }

    val namePhoneListener = SingleLiveEvent<String>()

    fun start(context: Context) {
        // The stored name wins. The name from getPhoneName(context) is used only while the
        // preferences hold none.
        namePhoneListener.postValue(PreferencesHelper.getPhoneName(context) ?: getPhoneName(context))
    }

    /**
     * Stores the name of the phone and sends it to the gateway, goes back when the gateway confirms it
     */
    fun saveName(context: Context, name: String) {
        // Stored before the gateway answers, so the local name stays set even if sending fails.
        PreferencesHelper.storePhoneName(context, name)

        // Registered before the send starts, so a reply that comes back quickly still finds its
        // observer.
        observe(ATSocketEvent.TELEPHONE_CHANGED) { success ->
            if (success)
                // Navigation has to run on the UI thread, and the event may arrive on another
                // thread.
                uiThread { onBackPressed() }
            else
                showToast(context, R.string.error_sending_data)
        }

        startThread {
            // Network I/O stays off the main thread.
            ATouchApp.connection.setPhoneName(ATProtocol.gatewayUId, name)
        }
    }
}
