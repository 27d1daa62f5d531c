/*
 * Loads one device from the local database inside startThread. For an RGB device, it posts the
 * status, hue and saturation to three live events and asks the connection for a fresh status.
 * Socket events feed back in: a failed status change reposts the cached device so the sliders
 * revert, and a matching status report is written to the database, cached and posted. setStatus
 * and setColorAndSaturation do nothing until start has cached a device.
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
import melvelio.automation.atouch.network.protocol.DeviceRGBStatusResponse
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse
import melvelio.automation.atouch.network.protocol.StatusResponse
import melvelio.automation.atouch.ui.base.BaseViewModel

class ColorsEditViewModel(navController: NavController) : BaseViewModel(navController) {

    val statusChangeListener: SingleLiveEvent<Int> = SingleLiveEvent()
    val colorChangeListener: SingleLiveEvent<Float> = SingleLiveEvent()
    val saturationChangeListener: SingleLiveEvent<Int> = SingleLiveEvent()

    private var device: ATDevice? = null

    fun start(context: Context, deviceId: Int) {
        startThread {
            // Listeners are registered before the status request below, so its reply can be
            // handled.
            setListeners(context)

            // The row is looked up by device id together with the gateway ids held in ATProtocol.
            ATouchApp.getDatabase(context)?.devicesTable()?.getById(deviceId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.let { device ->
                this.device = device
                // A non-RGB device is still cached, so the setters act on it, but no values are
                // posted and no status is requested.
                if (device.type == ATDevice.Type.RGB) {
                    updateView(device)
                    ATouchApp.connection.getDeviceStatus(device.type.id, device.id)
                }
            }
        }
    }

    fun setStatus(status: Int) {
        device?.let { device ->
            startThread {
                ATouchApp.connection.setAnalogValue(device.type.id, device.id, status)
            }
        }
    }

    fun setColorAndSaturation(color: Int, saturation: Int) {
        device?.let { device ->
            startThread {
                // device.status comes from the cached device, which start and DEVICE_STATUS
                // reports refresh but setStatus does not.
                ATouchApp.connection.setExtraAnalogValue(device.type.id, device.id, device.status, color, saturation.toString())
            }
        }
    }

    private fun setListeners(context: Context) {
        observe<StatusResponse>(ATSocketEvent.DEVICE_STATUS_CHANGED) { response ->
            startThread {
                // Only failures act here: reposting the last known values puts the sliders back.
                if (!response.isSuccess) {
                    device?.let { updateView(it) }
                }
            }
        }

        // handled in the order the statuses arrive (a thread each let the status asked on start undo a newer colour)
        observe<DeviceStatusResponse>(ATSocketEvent.DEVICE_STATUS) { response ->
            run {
                // A report for this id that is neither stopped nor from a thermostat is ignored,
                // even when the ids match.
                if ((response.isStopped || response.type == ATDevice.Type.THERMOSTAT) && response.id == device?.id) {
                    updateDatabaseStatus(context, response)?.let { device = it; updateView(it) }
                }
            }
        }
    }

    private fun updateView(device: ATDevice) {
        statusChangeListener.postValue(device.status)
        // Hue is posted as a Float because the colour bar's degrees take one.
        colorChangeListener.postValue(device.hue.toFloat())
        saturationChangeListener.postValue(device.saturation)
    }

    /**
     * Re-reads the stored row, overlays the report, writes it back and returns it. Returns null
     * when there is no database or no row.
     */
    private fun updateDatabaseStatus(context: Context, device: DeviceStatusResponse): ATDevice? {
        ATouchApp.getDatabase(context)?.devicesTable()?.getById(device.id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.let { deviceDb ->
            if (device is DeviceRGBStatusResponse) {
                deviceDb.hue = device.hue
                deviceDb.saturation = device.saturation
            }
            deviceDb.mode = device.mode
            deviceDb.status = device.status
            device.error?.let { error -> deviceDb.error = error }
            // With no error in the report, a stored error is reset to NO_ERROR. A row already free
            // of errors is left as it is.
            if (device.error == null && !ATDevice.Error.hasNoError(deviceDb)) deviceDb.error = ATDevice.Error.NO_ERROR

            ATouchApp.getDatabase(context)?.devicesTable()?.update(deviceDb)
            return deviceDb
        }
        return null
    }

}
