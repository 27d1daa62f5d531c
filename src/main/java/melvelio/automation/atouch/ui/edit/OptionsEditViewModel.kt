/*
 * Backs an options-editing screen for one device. start loads the device row from the database on
 * a worker thread, registers socket observers and asks the connection for all of the device's
 * parameters. Incoming parameter and status responses are written into the database row, which is
 * then posted through deviceListener and cached in device. User actions read that cached device,
 * switch it on first if it is off, and send a volume or parameter change; they do nothing until
 * start has found the device.
 */
package melvelio.automation.atouch.ui.edit

import android.content.Context

import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.DeviceAllParametersResponse
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse
import melvelio.automation.atouch.network.protocol.NewParameterResponse
import melvelio.automation.atouch.network.protocol.StatusResponse
import melvelio.automation.atouch.ui.base.BaseViewModel

import kotlin.math.roundToInt

class OptionsEditViewModel(
    navController: NavController
) : BaseViewModel(navController) {

    companion object {
        /**
         * Status is treated as parameter code "100" so that setNewValue can store it alongside the
         * other parameter codes.
         */
        const val STATUS = "100"
    }

    /**
     * Filled from worker and socket-observer threads through postValue after each database update.
     */
    val deviceListener = SingleLiveEvent<ATDevice>()

    var device: ATDevice? = null
    /**
     * Flipped on each status response for the cached device. start resets it to false, so the
     * first status after start sends no extra request.
     */
    private var requestAllParameters = false

    fun start(context: Context, deviceId: Int) {
        startThread {
            setObserver(context)

            ATouchApp.getDatabase(context)?.devicesTable()?.getById(
                deviceId,
                ATProtocol.gatewayIdDb,
                ATProtocol.gatewayUId
            )?.let { dbDevice ->
                device = dbDevice
                ATouchApp.connection.getAllParameters(dbDevice.type.id, deviceId)
                requestAllParameters = false
                deviceListener.postValue(dbDevice)
            }
        }
    }

    fun sendRequestVolume(action: String) {
        startThread {
            device?.let {
                setDeviceOnBefore(it)
                // Example: status 10 with action "N" gives 11.5, and any other action gives 9.
                // Status 31 with "N" gives 32.5, and status 0 minus one gives -1; the range check
                // below drops both, so nothing is sent.
                val vol = it.status.toFloat() + (if (action == "N") 1.5f else -1f)
                if (vol < 0 || vol >= 32) return@startThread
                // Volume steps 0..31 are sent as a percentage
                val percent = ((vol * ATDevice.PROGRESS_SCALE) / ATDevice.MUSIC_SCALE).roundToInt()

                ATouchApp.connection.setAnalogValue(
                    it.type.id,
                    it.id,
                    percent
                )
            }
        }
    }

    fun sendRequest(parameter: String, action: String) {
        startThread {
            device?.let {
                setDeviceOnBefore(it)
                ATouchApp.connection.setParameters(
                    it.type.id,
                    it.id,
                    parameter,
                    action
                )
            }
        }
    }

    private fun setDeviceOnBefore(device: ATDevice) {
        if (!device.isOn) {
            ATouchApp.connection.switchOnDevice(
                device.type.id,
                device.id
            )
            // Blocks only this worker thread, delaying the request that follows the switch-on
            // command by 200 ms.
            Thread.sleep(200)
        }
    }

    private fun setObserver(context: Context) {
        observe(ATSocketEvent.DEVICE_PARAMETERS) { response: NewParameterResponse ->
            if (response is DeviceAllParametersResponse) {
                val devicesTable = ATouchApp.getDatabase(context)?.devicesTable()
                devicesTable?.getById(
                    response.deviceId,
                    ATProtocol.gatewayIdDb,
                    ATProtocol.gatewayUId
                )?.let { dbDevice ->
                    dbDevice.bass = response.bass
                    dbDevice.treble = response.treble
                    dbDevice.loudness = response.loudness
                    dbDevice.preset = response.preset
                    dbDevice.input = response.input
                    dbDevice.frequency = response.frequency
                    devicesTable.update(dbDevice)
                    deviceListener.postValue(dbDevice)
                    device = dbDevice
                }
            } else setNewValue(context, response.deviceId, response.parameterType, response.value)
        }
        observe(ATSocketEvent.NEW_VALUE_PARAMETER) { response: NewParameterResponse ->
            setNewValue(context, response.deviceId, response.parameterType, response.value)
        }
        observe(ATSocketEvent.DEVICE_STATUS_CHANGED) { _: StatusResponse -> }
        observe(ATSocketEvent.DEVICE_STATUS) { response: DeviceStatusResponse ->
            device?.let {
                // Status for other devices is ignored, and nothing happens while device is still
                // null.
                if (response.id == it.id) {
                    setNewValue(
                        context, response.id, STATUS.toInt(), response.status.toString()
                    )
                    // Every other status update also requests all parameters
                    if (requestAllParameters) ATouchApp.connection.getAllParameters(response.type.id, response.id)
                    // Trace: when the flag is false, no request is sent and the flag becomes true.
                    // On the next matching status, all parameters are requested and the flag goes
                    // back to false.
                    requestAllParameters = !requestAllParameters
                }
            }
        }
    }

    /**
     * Reads the row fresh from the database, changes one field, then saves, posts and caches it.
     * Codes are compared as strings, so the integer 100 matches STATUS. An unknown code changes no
     * field, but the row is still saved and posted. A value that is not an integer makes toInt
     * throw.
     */
    fun setNewValue(context: Context, deviceId: Int, parameter: Int, newValue: String) {
        val devicesTable = ATouchApp.getDatabase(context)?.devicesTable()
        devicesTable?.getById(
            deviceId,
            ATProtocol.gatewayIdDb,
            ATProtocol.gatewayUId
        )?.let { dbDevice ->
            when (parameter.toString()) {
                "1" -> dbDevice.bass = newValue.toInt()
                "2" -> dbDevice.treble = newValue.toInt()
                "3" -> dbDevice.loudness = newValue.toInt()
                "4" -> {
                    dbDevice.preset = newValue.toInt()
                    // Changing the preset also asks for parameter "6", so the frequency is read
                    // again.
                    ATouchApp.connection.getParameter(dbDevice.type.id, deviceId, "6")
                }
                "5" -> dbDevice.input = newValue.toInt() - 1
                STATUS -> {
                    dbDevice.status = newValue.toInt()
                }
                "6" -> {
                    val floatValue = newValue.toFloat()
                    // A value of 100 or less is not stored, and parameter "6" is requested again
                    // instead. For example, 87.5 triggers another request, while 101.2 is saved.
                    if (floatValue > 100) dbDevice.frequency = floatValue
                    else ATouchApp.connection.getParameter(dbDevice.type.id, deviceId, "6")
                }
            }
            devicesTable.update(dbDevice)
            deviceListener.postValue(dbDevice)
            device = dbDevice
        }
    }
}
