/*
 * Loads summary figures for the current gateway off the main thread and publishes each one on its
 * own event for the screen to observe. start reads the gateway's database ids from ATProtocol
 * once, then queries rooms and devices in turn. openModulesScreen hands a navigation action to the
 * base class.
 */
package melvelio.automation.atouch.ui.info

import android.content.Context
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.models.database.AppRoomDatabase
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.ui.base.BaseViewModel

class UnitsInfoViewModel (navController: NavController) : BaseViewModel(navController) {

    val roomsNumberListener = SingleLiveEvent<Int>()
    val unitsNumberListener = SingleLiveEvent<Int>()
    val unitsErrorNumberListener = SingleLiveEvent<Int>()
    val unitsByTypeListener = SingleLiveEvent<LinkedHashMap<ATDevice.Type, Int>>()

    fun start(context: Context) {
        startThread {
            val database = ATouchApp.getDatabase(context)
            val idDb = ATProtocol.gatewayIdDb
            val idGateway = ATProtocol.gatewayUId
            // A missing database or table yields 0, so this event still gets a value.
            val numberOfRooms = database?.roomsTable()?.getNumberOfRooms(idDb, idGateway)?:0
            roomsNumberListener.postValue(numberOfRooms)
            val allDevices = database?.devicesTable()?.getAllNoError(idDb, idGateway)
            unitsNumberListener.postValue(allDevices?.size ?: 0)
            // The error count comes from the full device list, not the no-error list used above,
            // and keeps only devices whose error differs from NO_ERROR.
            val devicesWithError = database?.devicesTable()?.getAll(idDb, idGateway)?.filter {
                        it.error != ATDevice.Error.NO_ERROR
                    }
            unitsErrorNumberListener.postValue(devicesWithError?.size ?: 0)
            val listTypes = getAllTypeUnits(database, idDb, idGateway)
            unitsByTypeListener.postValue(listTypes)
        }
    }

    // Counts the devices of each type, leaving out MISSING and VIRTUAL_BUTTON
    private fun getAllTypeUnits(database: AppRoomDatabase?, idDb: Int, idGateway: Int): LinkedHashMap<ATDevice.Type, Int> {
        val mapTypes = LinkedHashMap<ATDevice.Type, Int>()
        val listTypes = ATDevice.Type.values().filter {
            it != ATDevice.Type.MISSING && it != ATDevice.Type.VIRTUAL_BUTTON
        }
        // Each kept type gets an entry, zero included, in enum declaration order; for example,
        // three devices, two of one type and one of another, give 2 and 1, with 0 for every other
        // kept type. With no database or list, the map is empty.
        database?.devicesTable()?.getAll(idDb, idGateway)?.let { list ->
            listTypes.forEach { type ->
                mapTypes[type] = list.filter { it.type == type }.size
            }
        }

        return mapTypes
    }

    fun openModulesScreen() {
        executeAction(UnitsInfoViewDirections.actionNavigationInfoUnitsToNavigationInfoModules())
    }
}
