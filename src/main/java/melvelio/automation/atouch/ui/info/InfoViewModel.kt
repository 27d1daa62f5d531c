/*
 * Loads the gateway whose database id is held in ATProtocol.gatewayIdDb and hands it to InfoView
 * through gatewayListener. It also navigates to the units info screen.
 */
package melvelio.automation.atouch.ui.info

import android.content.Context
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.ui.base.BaseViewModel

class InfoViewModel(navController: NavController) : BaseViewModel(navController) {

    val gatewayListener = SingleLiveEvent<ATGateway>()

    fun start(context: Context) {
        // The lookup runs inside startThread, so postValue is used, which LiveData accepts from
        // any thread.
        startThread {
            val db = ATouchApp.getDatabase(context)
            val dao = db?.gatewaysTable()
            val gateway = dao?.getById(ATProtocol.gatewayIdDb)
            // If the database, the DAO or the row is missing, nothing is posted and the screen
            // keeps its layout defaults.
            gateway?.let {
                gatewayListener.postValue(it)
            }
        }
    }

    fun openUnitsInfo() {
        executeAction(InfoViewDirections.actionNavigationInfoToNavigationInfoUnits())
    }
}
