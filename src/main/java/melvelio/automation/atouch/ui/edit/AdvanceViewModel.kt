/*
 * Keeps one device's zone in step across the gateway, the local database and the UI. start loads
 * the device, posts its stored zone and asks the connection for the zones. DEVICE_PARAMETERS
 * replies for that device replace a zone that differs. Picking a zone asks for an installer code,
 * stores the zone in zoneToSave and sends updateZone; a successful UPDATE_PARAMETER then saves
 * that zone. start must run first, because every other path does nothing while device is null.
 */
package melvelio.automation.atouch.ui.edit

import android.content.Context

import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.NewParameterResponse
import melvelio.automation.atouch.network.protocol.StatusResponse
import melvelio.automation.atouch.network.protocol.ZoneParameterResponse
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.view.dialogs.CodeDialog

class AdvanceViewModel(navController: NavController) : BaseViewModel(navController) {

    private var device: ATDevice? = null
    private var zoneToSave: ATDevice.Zone? = null
    /**
     * Emits the zone to show as selected, both the stored zone and each saved change.
     */
    val currentZoneListener = SingleLiveEvent<ATDevice.Zone>()

    fun start(context: Context, deviceId: Int) {
        startThread {
            setListeners(context)

            val device = ATouchApp.getDatabase(context)
                ?.devicesTable()
                ?.getById(deviceId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)

            device?.let {
                this.device = device
                currentZoneListener.postValue(device.zone)
                ATouchApp.connection.getZones(it.type.id, deviceId)
            }
        }
    }

    fun openCodeDialog(context: Context?, zone: ATDevice.Zone) {
        context?.let {
            showDialogEvent.postValue(
                CodeDialog(maxInsert = 8, onClick = { _, insertedCode ->
                    if (insertedCode.isNotEmpty()) {
                        // Empty input sends nothing. With at most 8 digits, a code such as
                        // 12345678 still fits in an Int.
                        actionRequest(zone, insertedCode.toInt())
                    }
                }).setTitle(R.string.insert_alarm_installer_code)
            )
        }
    }

    private fun actionRequest(zone: ATDevice.Zone, userCode: Int) {
        device?.let {
            startThread {
                // This is stored before the request so that the UPDATE_PARAMETER handler knows
                // which zone was asked for.
                this.zoneToSave = zone
                ATouchApp.connection.updateZone(it.type.id, it.id, zone.id, userCode)
            }
        }
    }

    private fun setListeners(activityContext: Context) {
        observe(ATSocketEvent.DEVICE_PARAMETERS) { response: NewParameterResponse ->
            if (response is ZoneParameterResponse) {
                device?.let { dev ->
                    if (response.deviceId == dev.id) {
                        val zone = ATDevice.Zone.getZoneById(response.zone)

                        // When the reported zone already matches the current one, the database
                        // write and the post are skipped.
                        if (this.device?.zone != zone) {
                            updateDeviceZone(activityContext, zone)
                        }
                    }
                }
            }
        }

        observe(ATSocketEvent.UPDATE_PARAMETER) { response: StatusResponse ->
            if (response.isSuccess && zoneToSave != null && zoneToSave != device?.zone) {
                updateDeviceZone(activityContext, zoneToSave!!)
            } else if (!response.isSuccess) showToast(activityContext, R.string.error_update_device)
        }
    }

    private fun updateDeviceZone(activityContext: Context, zone: ATDevice.Zone) {
        startThread {
            this.device?.let {
                // The in-memory device changes first, then the database row, and the UI is told
                // only after the update call.
                it.zone = zone

                ATouchApp.getDatabase(activityContext)
                    ?.devicesTable()
                    ?.update(it)

                currentZoneListener.postValue(it.zone)
            }
        }
    }
}
