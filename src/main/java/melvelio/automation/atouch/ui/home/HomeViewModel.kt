/*
 * Home screen view model: it reads the current gateway's rooms and devices from the local
 * database, counts how many lights, shutters and thermostats are on, decides whether the alarm
 * shows, and posts all of this through single-shot events. start registers socket observers, then
 * on a background thread builds the layout and asks the connection for the version and for every
 * device's status. Status and config replies update the stored device and rebuild the layout only
 * when something changed. The stopStatus flag is shared between threads and halts the per-device
 * polling that a successful button press starts.
 */
package melvelio.automation.atouch.ui.home

import android.content.Context
import android.view.View

import androidx.lifecycle.LiveData
import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.models.ATRoom
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.ButtonResponse
import melvelio.automation.atouch.network.protocol.DeviceConfigResponse
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse
import melvelio.automation.atouch.network.protocol.OutdatedVersionResponse
import melvelio.automation.atouch.network.protocol.VersionResponse
import melvelio.automation.atouch.ui.base.BaseViewModel

class HomeViewModel (navController: NavController) : BaseViewModel(navController){

    /**
     * Each Pair is (number switched on, total of that kind), shared by the three counters below.
     */
    val lightsOnListener = SingleLiveEvent<Pair<Int,Int>>()
    val shuttersOnListener = SingleLiveEvent<Pair<Int,Int>>()
    val thermostatsOnListener = SingleLiveEvent<Pair<Int,Int>>()
    /**
     * Carries View.VISIBLE or View.GONE rather than a count.
     */
    val alarmOnListener = SingleLiveEvent<Int>()
    val showUpdateLayout = SingleLiveEvent<Int>()
    val roomAndDevicesListener = SingleLiveEvent<Pair<List<ATRoom>, List<ATDevice>>>()
    /**
     * Set by onStop and executeScenario, cleared by start and by each successful button response.
     * It is read between requests inside the polling loop.
     */
    internal var stopStatus = false


    override fun onStop() {
        super.onStop()
        stopStatus = true
    }

    /**
     * Whenever the stored preference id differs from gatewayId it replaces it, so the query always
     * uses the stored id.
     */
    fun getGatewayName(context: Context, gatewayId: Int): LiveData<String>? {
        var currentGatewayId = gatewayId
        if (currentGatewayId != PreferencesHelper.readGatewayId(context)){
            currentGatewayId =PreferencesHelper.readGatewayId(context)
        }
        // Returns null when no database is available.
        return ATouchApp.getDatabase(context)?.gatewaysTable()?.getGatewayName(currentGatewayId)
    }

    fun start(context: Context) {
        // Observers are registered before the requests below are sent, so the replies find their
        // handlers in place.
        setListeners(context)
        startThread {
            setLayout(context)
            ATouchApp.connection.getVersion()
            // Re-enables the button-triggered polling that onStop turned off.
            stopStatus = false
            ATouchApp.connection.getAllDeviceStatus()
        }
    }

    internal fun setLayout(context: Context) {
        val gatewayUId = ATProtocol.gatewayUId
        val gatewayIdDb = ATProtocol.gatewayIdDb
        // Falls back to empty lists when the database is missing, so a pair is still posted.
        val roomList= ATouchApp.getDatabase(context)?.roomsTable()?.getAllToShow(gatewayIdDb, gatewayUId) ?: arrayListOf()
        val devicesList= ATouchApp.getDatabase(context)?.devicesTable()?.getAll(gatewayIdDb, gatewayUId) ?: arrayListOf()
        setNumberActiveDevices(devicesList)
        roomAndDevicesListener.postValue(Pair(roomList,devicesList))
    }

    private fun setNumberActiveDevices(listDevices: List<ATDevice>) {
        // With an empty list nothing is posted, and the counters keep their previous values.
        if (listDevices.isNotEmpty()){
            val lights = listDevices.filter { ATDevice.Type.isLightType(it.type) }
            val lightsOn = lights.filter { it.isOn }.size

            val shutters = listDevices.filter { it.type == ATDevice.Type.SHUTTER }
            val shuttersOn = shutters.filter { it.isOn }.size

            val thermostats = listDevices.filter { it.type == ATDevice.Type.THERMOSTAT }
            val thermostatsOn = thermostats.filter { it.isOn }.size

            // Only the first alarm device counts. With two alarms, one armed and one not, only the
            // first in the list decides the visibility.
            val alarm = listDevices.firstOrNull { it.type == ATDevice.Type.ALARM }

            val alarmOn = alarm?.isAlarmOn ?: false

            lightsOnListener.postValue(Pair(lightsOn, lights.size))
            shuttersOnListener.postValue(Pair(shuttersOn, shutters.size))
            thermostatsOnListener.postValue(Pair(thermostatsOn,thermostats.size))
            alarmOnListener.postValue(if (alarmOn) View.VISIBLE else View.GONE )
        }

    }


    private fun setListeners(context: Context) {

        observe(ATSocketEvent.VERSION) { version: VersionResponse ->

            if (version is OutdatedVersionResponse)
                // Outdated replies are dropped entirely, with no database write and no update
                // banner.
                return@observe

            // Copies the current gateway's isUpdated flag into the reply before merging, or false
            // when there is no gateway.
            version.isUpdated = ATouchApp.connection.gateway?.isUpdated ?: false

            val gateway = ATouchApp.connection.updateVersionGateway(version)

            if (gateway != null) {
                ATouchApp.getDatabase(context)?.gatewaysTable()?.update(gateway)

                // The update banner appears only when the merged gateway reports it is not
                // updated.
                if (gateway.isUpdated.not())
                    showUpdateLayout.postValue(View.VISIBLE)
            }
        }

        observe(ATSocketEvent.BUTTON_SUCCESS) { response: ButtonResponse ->

            startThread {

                if (response.isSuccess) {
                    stopStatus = false
                    // Requests the status of each device in the room, 200 ms apart, so five
                    // devices take about one second. If stopStatus turns true mid-loop, the
                    // remaining devices are still iterated but no request is sent for them.
                    ATouchApp.getDatabase(context)?.devicesTable()
                            ?.getAllDevicesRoom(response.roomId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.map {
                                if (stopStatus.not()) {
                                    ATouchApp.connection.getDeviceStatus(it.type.id, it.id)
                                    Thread.sleep(200)
                                }
                            }
                }
            }
        }

        observe(ATSocketEvent.DEVICE_STATUS) { device: DeviceStatusResponse ->

            startThread {
                // A null result means no change or an unknown device, and the layout is then left
                // as is.
                updateDatabaseStatus(context, device)?.let {
                    setLayout(context)
                }
            }
        }

        observe(ATSocketEvent.DEVICE_CONFIG) { device: DeviceConfigResponse ->

            startThread {
                updateDatabaseConfig(context, device)?.let {
                    setLayout(context)
                }
            }
        }

    }

    /**
     * Returns the device only when its target temperature changed. A status request is sent in
     * both branches, and null is returned for a device not in the database.
     */
    internal fun updateDatabaseConfig(context: Context, device: DeviceConfigResponse): ATDevice? {
        val deviceDb = ATouchApp.getDatabase(context)?.devicesTable()?.getById(
                device.id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId) ?: return null

        if (deviceDb.targetTemp != device.targetTemp) {
            deviceDb.targetTemp = device.targetTemp
            ATouchApp.getDatabase(context)?.devicesTable()?.update(deviceDb)
            ATouchApp.connection.getDeviceStatus(device.type.id, device.id)
        } else {
            ATouchApp.connection.getDeviceStatus(device.type.id, device.id)
            return null
        }

        return deviceDb
    }

    fun executeScenario(roomId : Int){
        // Stops any running per-device polling before the scenario starts.
        stopStatus = true
        startThread {
            ATouchApp.connection.executeScenario(roomId)
        }
    }

    fun showUpdateHouseLoadingScreen(context: Context){
        startThread{
            val gatewayId = PreferencesHelper.readGatewayId(context)
            val gateway = ATouchApp.getDatabase(context)?.gatewaysTable()?.getById(gatewayId)
            // The gateway passed along may be null if the database or the id lookup yields
            // nothing.
            executeAction(HomeViewDirections.actionNavigationHomeToLoadingHouse(gateway, updateHouse = true))
        }
    }

    fun goToRoomDetail(roomId: Int) {
        executeAction(HomeViewDirections.actionNavigationHomeToRoomDetail(roomId))
    }

    fun chooseHome() {
        executeAction(HomeViewDirections.actionNavigationHomeToChooseHouseView())
    }

    /**
     * Compares mode and status, and compares error only when the reply carries one. For example,
     * with the same mode and status, a null reply error and a stored error, null is returned and
     * the stored error stays. Error is reset to NO_ERROR only alongside a mode or status change.
     */
    internal fun updateDatabaseStatus(context: Context, device: DeviceStatusResponse): ATDevice? {
        val deviceDb = ATouchApp.getDatabase(context)?.devicesTable()?.getById(
                device.id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId) ?: return null

        if (deviceDb.mode != device.mode
                || deviceDb.status != device.status
                || device.error != null && deviceDb.error != device.error) {

            deviceDb.run {
                mode = device.mode
                status = device.status

                if (device.error != null)
                    error = device.error
                else if (!ATDevice.Error.hasNoError(this))
                    error = ATDevice.Error.NO_ERROR
            }

            ATouchApp.getDatabase(context)?.devicesTable()?.update(deviceDb)
        } else
            return null

        return deviceDb
    }
}
