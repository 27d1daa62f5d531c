/*
 * Gives the house list screen its data from the database and turns its two user actions into
 * navigation. Navigation goes through the base class's executeAction.
 */
package melvelio.automation.atouch.ui.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.ui.base.BaseViewModel

class ListHouseViewModel(navController: NavController) : BaseViewModel(navController) {

    /**
     * Each safe call yields null when the database or the DAO is absent, so the caller gets null
     * instead of an exception. ListHouseView handles that case with ?.
     */
    fun getAllHouses(context: Context): LiveData<List<ATGateway>>? {
        val db = ATouchApp.getDatabase(context)
        val dao = db?.gatewaysTable()
        return dao?.getAllData()
    }

    fun goToGatewayScreen() {
        executeAction(ListHouseViewDirections.actionNavigationListHouseToGatewayView())
    }

    fun goToAddHomeScreen(gatewayIdDb: Int) {
        executeAction(ListHouseViewDirections.actionNavigationListHouseToAddHomeView(gatewayIdDb))
    }
}
