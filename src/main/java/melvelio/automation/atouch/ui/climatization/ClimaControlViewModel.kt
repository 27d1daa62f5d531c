/*
 * Loads the current gateway's stored devices and publishes the heat pump, the first thermostat's
 * cycle and the thermostat list to the view. It then asks the connection for each thermostat's
 * target temperature. setListeners, called from start, subscribes to socket events. Status and
 * config replies are written to the devices table and republished, failed status changes trigger
 * fresh requests, and a cycle change schedules a delayed refresh of every thermostat's set point.
 * start sets deviceId, which setConfig targets, and onStop sets stopRequests, which ends start's
 * request loop early.
 */
package melvelio.automation.atouch.ui.climatization

import android.content.Context
import androidx.navigation.NavController
import androidx.lifecycle.MutableLiveData
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.DeviceConfigResponse
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse
import melvelio.automation.atouch.network.protocol.StatusResponse
import melvelio.automation.atouch.ui.base.BaseViewModel

class ClimaControlViewModel(navController: NavController) : BaseViewModel(navController) {

    /**
     * Written by onStop and read by start's loop; nothing resets it to false, so after onStop this
     * instance sends no further per-thermostat requests from start.
     */
    private var stopRequests = false
    val cycleListener = SingleLiveEvent<ATDevice.Cycle>()
    // null (no heat pump in the house) must reach the view, which SingleLiveEvent drops
    val heatPumpListener = MutableLiveData<ATDevice?>()
    val addDevicesListListener = SingleLiveEvent<List<ATDevice>>()
    val refreshDeviceListener = SingleLiveEvent<Pair<Boolean, ATDevice>>()
    /**
     * Zero means start found no thermostat; setConfig sends nothing while it stays zero.
     */
    private var deviceId: Int = 0

    fun start(context: Context) {
        startThread {
            setListeners(context)
            val db = ATouchApp.getDatabase(context)
            val allDevicesDb = db?.devicesTable()?.getAll(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
            val heatPumpDb = allDevicesDb?.firstOrNull { it.type == ATDevice.Type.HEAT_PUMP }
            heatPumpListener.postValue(heatPumpDb)

            val allThermostatsDb = allDevicesDb?.filter { it.type == ATDevice.Type.THERMOSTAT }
            // A null or empty thermostat list leaves deviceId at zero and posts neither a cycle
            // nor a list.
            if (allThermostatsDb?.isNotEmpty() == true) {
                val firstDevice = allThermostatsDb.first()
                deviceId = firstDevice.id
                cycleListener.postValue(firstDevice.cycle)
                // Only the first thermostat's cycle is requested, matching the deviceId that
                // setConfig later uses.
                ATouchApp.connection.getDeviceCycle(firstDevice.type.id, firstDevice.id)
                addDevicesListListener.postValue(allThermostatsDb)
                for (device in allThermostatsDb) {
                    if (!stopRequests) {
                        // Requests are spaced 500 ms apart, so three thermostats take about 1.5 s.
                        // The flag is checked before each sleep, so onStop skips every thermostat
                        // not yet reached.
                        Thread.sleep(500)
                        ATouchApp.connection.getDeviceTemperatureTarget(device.type.id, device.id)
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        stopRequests = true
    }

    fun openEditDeviceScreen(deviceId: Int) {
        executeAction(ClimaControlViewDirections.actionNavigationClimatizationToEditDeviceView(deviceId))
    }


    fun setListeners(context: Context) {
        observe(ATSocketEvent.DEVICE_STATUS_CHANGED) { statusResponse: StatusResponse ->
            startThread {
                // Only failed changes are handled. The stored device is posted with false, then
                // its target temperature (thermostats only) and its status are requested again.
                if (!statusResponse.isSuccess) {
                    val databaseDevice = ATouchApp.getDatabase(context)?.devicesTable()?.getById(
                        statusResponse.id,
                        ATProtocol.gatewayIdDb,
                        ATProtocol.gatewayUId
                    )
                    databaseDevice?.let { device ->
                        refreshDeviceListener.postValue(Pair(statusResponse.isSuccess, device))

                        if (device.type == ATDevice.Type.THERMOSTAT) {
                            ATouchApp.connection.getDeviceTemperatureTarget(device.type.id, device.id)
                            // The 100 ms pause separates the target-temperature request from the
                            // status request that follows.
                            Thread.sleep(100)
                        }

                        ATouchApp.connection.getDeviceStatus(device.type.id, device.id)
                    }
                }
            }
        }

        // statuses and configs are stored in the order they arrive (a thread each could write back an older row)
        observe(ATSocketEvent.DEVICE_STATUS) { device: DeviceStatusResponse ->
            run {
                // updateDatabaseStatus returns null for an id missing from the table, so unknown
                // devices post nothing.
                updateDatabaseStatus(context, device)?.let { databaseDevice ->
                    if (databaseDevice.type == ATDevice.Type.HEAT_PUMP) {
                        heatPumpListener.postValue(databaseDevice)
                    } else {
                        refreshDeviceListener.postValue(Pair(true, databaseDevice))
                    }
                }
            }
        }

        observe(ATSocketEvent.DEVICE_CONFIG) { device: DeviceConfigResponse ->
            run {
                updateDatabaseConfig(context, device)?.let { databaseDevice ->
                    if (device.cycle.isNotEmpty()) startThread {
                        Thread.sleep(20500)
                        updateAllThermostatsSetPoints(context)
                    } else {
                        refreshDeviceListener.postValue(Pair(true, databaseDevice))
                    }
                }
            }
        }

        // Unsuccessful results are dropped inside getTargetTemperature.
        observe(ATSocketEvent.AUTO_CONFIRMATION, this::getTargetTemperature)

        observe(ATSocketEvent.CONFIG_CHANGE_SUCCESS, RequestTargetTemperatureAction(this))
    }

    // Requests the target temperature of every stored thermostat
    internal fun updateAllThermostatsSetPoints(context: Context) {
        val db = ATouchApp.getDatabase(context)
        val allDevicesDb = db?.devicesTable()?.getAll(
            gatewayIdDb = ATProtocol.gatewayIdDb,
            gatewayUId = ATProtocol.gatewayUId
        )

        if (allDevicesDb != null) {
            val thermostats = allDevicesDb.filter {
                it.type == ATDevice.Type.THERMOSTAT
            }
            for (device in thermostats) {
                // A successful StatusResponse is built so the request passes
                // getTargetTemperature's isSuccess check. Each call starts its own thread, so the
                // 200 ms sleep only spaces out when the requests start.
                getTargetTemperature(StatusResponse(device.id, device.type, true))
                Thread.sleep(200)
            }
        }
    }

    fun setConfig(cycle: ATDevice.Cycle) {
        startThread {
            // Targets the thermostat chosen in start; nothing is sent if none was found.
            if (deviceId != 0) {
                ATouchApp.connection.setDeviceCycle(ATDevice.Type.THERMOSTAT.id, deviceId, cycle.type)
            }
        }
    }

    fun setHeatPump(context: Context) {
        startThread {
            val db = ATouchApp.getDatabase(context)
            val allDevicesDb = db?.devicesTable()?.getAll(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
            val heatPump = allDevicesDb?.firstOrNull { it.type == ATDevice.Type.HEAT_PUMP }
            heatPump?.let { device ->
                if (device.isOn) {
                    ATouchApp.connection.switchOffDevice(device.type.id, device.id)
                } else {
                    ATouchApp.connection.switchOnDevice(device.type.id, device.id)
                }
            }
        }
    }


    internal fun updateDatabaseStatus(context: Context, device: DeviceStatusResponse): ATDevice? {
        val db = ATouchApp.getDatabase(context)?.devicesTable()
        val databaseDevice = db?.getById(device.id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
        // Mode and status always overwrite the stored values, while a null error keeps the stored
        // error.
        databaseDevice?.let {
            it.mode = device.mode
            it.status = device.status
            device.error?.let { err ->
                it.error = err
            }
            ATouchApp.getDatabase(context)?.devicesTable()?.update(it)
            return it
        }
        return null
    }

    internal fun updateDatabaseConfig(context: Context, device: DeviceConfigResponse): ATDevice? {
        val db = ATouchApp.getDatabase(context)?.devicesTable()
        val databaseDevice = db?.getById(device.id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
        databaseDevice?.let {
            // An empty cycle marks a target-temperature reply, otherwise a cycle reply. Only the
            // matching field changes, and a new cycle is also posted to cycleListener.
            if (device.cycle.isEmpty()) {
                it.targetTemp = device.targetTemp
            } else {
                it.cycle = ATDevice.Cycle.getCycleByType(device.cycle)
                cycleListener.postValue(it.cycle)
            }
            db?.update(it)
            // Every saved config reply is followed by a status request for the same device.
            ATouchApp.connection.getDeviceStatus(device.type.id, device.id)
            return it
        }

        return null
    }

    /**
     * The id is always queried as a thermostat, whatever device type the response carried.
     */
    internal fun getTargetTemperature(statusResponse: StatusResponse) {
        startThread {
            if (statusResponse.isSuccess) {
                ATouchApp.connection.getDeviceTemperatureTarget(ATDevice.Type.THERMOSTAT.id, statusResponse.id)
            }
        }
    }
}
