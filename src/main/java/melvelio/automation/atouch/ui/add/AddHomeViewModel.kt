/*
 * Backs a screen that fills in, creates, edits and deletes a stored gateway ("home"). start loads
 * the gateway by database id, or builds one from a discovered gateway, and posts it through
 * editFieldsListener so the view can fill its fields. addHome and updateHome run on a worker
 * thread and navigate to the loading screen with the gateway. updateHome's navigation flag depends
 * on how start filled the fields, so start must run first. deleteHouse asks for confirmation;
 * confirming deletes the row and, if it was the active gateway, switches to another one or leaves
 * for the no-home screen.
 */
package melvelio.automation.atouch.ui.add

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.models.GatewayDiscovered
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.view.dialogs.CompleteDialog

class AddHomeViewModel(navController: NavController) : BaseViewModel(navController) {

    val editFieldsListener = SingleLiveEvent<ATGateway>()

    /**
     * Set only when the fields came from a discovered gateway; updateHome passes its negation to
     * the loading navigation.
     */
    private var isUpdateBySearchGateway = false

    override fun onResume() {}

    fun start(context: Context, gatewayId: Int, gatewayDiscovered: GatewayDiscovered?) {
        // Id 0 means there is no stored gateway; a lookup that returns null also falls back to the
        // discovered gateway.
        if (gatewayId == 0) fillFieldsWithSearchedGateway(gatewayDiscovered)
        else startThread {
            ATouchApp.getDatabase(context)?.gatewaysTable()?.getById(gatewayId)?.apply {
                editFieldsListener.postValue(this)
            } ?: fillFieldsWithSearchedGateway(gatewayDiscovered)
        }
    }

    private fun fillFieldsWithSearchedGateway(gatewayDiscovered: GatewayDiscovered?) {
        // A null discovered gateway posts nothing, so the fields stay empty.
        gatewayDiscovered?.apply {
            isUpdateBySearchGateway = true
            ATGateway(this).also { editFieldsListener.postValue(it) }
        }
    }

    fun addHome(
        houseName: String, remoteIp: String, remotePort: String,
        localIp: String, localPort: String
    ) = startThread {
        // Ports arrive as text and are parsed with toInt, e.g. "8080" becomes 8080.
        ATGateway(
            houseName, remoteIp, remotePort.toInt(),
            localIp, localPort.toInt()
        ).also { executeAction(AddHomeViewDirections.actionAddHomeViewToLoadingHouse(it)) }
    }

    fun updateHome(
        gateway: ATGateway, houseName: String, remoteIp: String,
        remotePort: String, localIp: String, localPort: String
    ) = startThread {
        // The passed gateway object is changed in place and then sent to the loading screen.
        gateway.gatewayName = houseName
        gateway.ipAddress = remoteIp
        gateway.ipPort = remotePort.toInt()
        gateway.ipLocalAddress = localIp
        gateway.ipLocalPort = localPort.toInt()
        gateway.also {
            executeAction(
                AddHomeViewDirections.actionAddHomeViewToLoadingHouse(
                    it, !isUpdateBySearchGateway
                )
            )
        }
    }

    fun deleteHouse(context: Context, gatewayId: Int, layoutLoading: FrameLayout) {
        CompleteDialog(
            R.string.delete_house, R.string.irreversible_action,
            R.string.title_delete, R.string.dismiss, {
                confirmDelete(context, gatewayId, layoutLoading)
            }, {}).setColorRight(R.color.colorRed).also {
            // The dialog reaches the view through showDialogEvent; deletion happens only in the
            // confirm callback.
            showDialogEvent.postValue(it)
        }
    }

    private fun confirmDelete(
        context: Context, gatewayDbId: Int, layoutLoading: FrameLayout
    ) {
        // The overlay is shown on the UI thread before the background delete starts.
        uiThread { layoutLoading.visibility = View.VISIBLE }
        startThread {
            // A null database or table only hides the overlay again.
            ATouchApp.getDatabase(context)?.gatewaysTable()?.let { gatewayTable ->
                gatewayTable.getById(gatewayDbId)?.apply {
                    gatewayTable.delete(this)
                    // A replacement is needed only when the deleted row was the active gateway;
                    // getAll runs after delete, so the removed row is not in the list.
                    if (idDb == ATProtocol.gatewayIdDb) gatewayTable.getAll().also { its ->
                        if (its.isEmpty()) {
                            // The stored gateway id is reset to 0 here, and return@apply skips
                            // hiding the overlay and going back below.
                            uiThread {
                                PreferencesHelper.storeGatewayId(context, 0)
                                executeAction(R.id.action_addHomeView_to_noHomeActivity, true)
                            }
                            // no home left: navigation goes to the no-home screen instead of back
                            return@apply
                        } else its[0].apply {
                            // The first remaining gateway becomes the active one; its id is saved
                            // to preferences only when changeConnection returns true.
                            ATProtocol.gatewayIdDb = idDb
                            ATProtocol.gatewayUId = gatewayId
                            if (ATouchApp.changeConnection(this)) {
                                ATouchApp.finishChangingConnection()
                                uiThread { PreferencesHelper.storeGatewayId(context, idDb) }
                            }
                        }
                    }
                    // Hides the overlay and goes back once the delete and any switch are done.
                    uiThread {
                        layoutLoading.visibility = View.GONE
                        onBackPressed()
                    }
                }
            } ?: uiThread { layoutLoading.visibility = View.GONE }
        }
    }
}
