/*
 * Drives a security settings screen for four alarm kinds: external siren, internal siren, gas cut
 * and water cut. Each kind has its own one-shot event that the screen observes. start runs on a
 * worker thread: it posts each device's stored state, requests live status and subscribes to
 * socket events. A toggle goes through showCodeDialog, which opens a code dialog that sends the
 * opposite mode. Cancelling, an empty code or a failed status change posts a setting with
 * backState true so the switch can revert, and DEVICE_STATUS replies refresh the stored device and
 * re-post its setting.
 */
package melvelio.automation.atouch.ui.security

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
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse
import melvelio.automation.atouch.network.protocol.StatusResponse
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.view.dialogs.CodeDialog

class AdvancedViewModel(
        navController: NavController
) : BaseViewModel(navController) {

    /**
     * Each listener gets AdvanceSetting posts only for its matching device type; every other type
     * falls into the empty else branches and is dropped.
     */
    val extSirenAlarmListener = SingleLiveEvent<AdvanceSetting>()
    val intSirenAlarmListener = SingleLiveEvent<AdvanceSetting>()
    val gasAlarmListener = SingleLiveEvent<AdvanceSetting>()
    val waterAlarmListener = SingleLiveEvent<AdvanceSetting>()

    fun start(context: Context) {
        // getAllAlarms runs before setListeners on this thread, but each status request it
        // schedules first waits 200 ms on its own thread, which leaves time for the DEVICE_STATUS
        // observer to be registered.
        startThread {
            getAllAlarms(context)
            setListeners(context)
        }
    }

    fun showCodeDialog(context: Context?, alarmId: Int, alarmType: ATDevice.Type) {
        if (context == null) return
        startThread {
            val database = ATouchApp.getDatabase(context)
            val deviceDao = database?.devicesTable()
            val device = deviceDao?.getById(alarmId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)

            if (database != null && deviceDao != null && device != null) {
                // The action flips the stored state: a device with status 1 gets typeAction 0
                // (turn off), and a device with status 0 gets 100.
                openCodeDialog(context, alarmId, alarmType, if (device.status > 0) 0 else 100)
            } else {
                // Reached when the database, the DAO or the device for the current gateway is
                // missing, so no dialog opens.
                showToast(context, R.string.error_alarm)
            }
        }
    }

    private fun openCodeDialog(context: Context?, alarmId: Int, alarmType: ATDevice.Type, typeAction: Int) {
        if (context == null) return

        // The first callback receives the entered code; an empty code is handled like the second
        // (dismiss) callback, which reverts the switch instead of sending a command.
        val dialog = CodeDialog(4, { _, code ->
            if (code.isNotEmpty()) {
                startThread {
                    ATouchApp.connection.setAlarmMode(alarmType.id, alarmId, typeAction, code.toInt())
                }
            } else {
                goBack(alarmId, alarmType)
            }
        }, {
            goBack(alarmId, alarmType)
        })

        // postValue hands the dialog to the UI from the worker thread that showCodeDialog runs on.
        showDialogEvent.postValue(dialog)
    }

    private fun goBack(alarmId: Int, alarmType: ATDevice.Type) {
        // isChecked false together with backState true tells the observer to restore the switch
        // rather than report a new device state.
        val setting = AdvanceSetting(alarmId, false, true)
        when (alarmType) {
            ATDevice.Type.EXTERNAL_SIREN -> extSirenAlarmListener.postValue(setting)
            ATDevice.Type.INTERNAL_SIREN -> intSirenAlarmListener.postValue(setting)
            ATDevice.Type.GAS_CUT -> gasAlarmListener.postValue(setting)
            ATDevice.Type.WATER_CUT -> waterAlarmListener.postValue(setting)
            else -> {}
        }
    }

    private fun setListeners(context: Context) {
        observe(ATSocketEvent.DEVICE_STATUS_CHANGED) { updateStatus: StatusResponse ->
            if (!updateStatus.isSuccess) {
                // A rejected status change reverts the switch for the device named in the reply.
                goBack(updateStatus.id, updateStatus.type)
            }
        }

        observe(ATSocketEvent.DEVICE_STATUS) { updateStatus: DeviceStatusResponse ->
            startThread {
                val database = ATouchApp.getDatabase(context)
                val deviceDao = database?.devicesTable()

                if (deviceDao != null) {
                    val device = deviceDao.getById(updateStatus.id, updateStatus.gatewayIdDb, updateStatus.gatewayUId)

                    if (device != null) {
                        // The database is written only when mode, status or a reported error
                        // differs from what is stored.
                        if (hasChanges(device, updateStatus)) {
                            device.status = updateStatus.status
                            device.mode = updateStatus.mode
                            if (updateStatus.error != null) {
                                device.error = updateStatus.error
                            } else if (!ATDevice.Error.hasNoError(device)) {
                                device.error = ATDevice.Error.NO_ERROR
                            }
                            deviceDao.update(device)
                        }


                        // The setting is posted even when nothing changed, so the screen always
                        // reflects the latest reply.
                        val setting = AdvanceSetting(device.id, device.hasNoErrorAndIsOn())
                        when (device.type) {
                            ATDevice.Type.EXTERNAL_SIREN -> extSirenAlarmListener.postValue(setting)
                            ATDevice.Type.INTERNAL_SIREN -> intSirenAlarmListener.postValue(setting)
                            ATDevice.Type.GAS_CUT -> gasAlarmListener.postValue(setting)
                            ATDevice.Type.WATER_CUT -> waterAlarmListener.postValue(setting)
                            else -> {}
                        }
                    }
                }
            }
        }
    }


    private fun getStatus(type: Char, alarmId: Int) {
        startThread {
            // Delays each status request by 200 ms before sending it.
            Thread.sleep(200)
            ATouchApp.connection.getDeviceStatus(type, alarmId)
        }
    }

    // Posts the stored state of the first device of each alarm type and optionally requests its live status
    private fun getAllAlarms(context: Context, getDeviceStatus: Boolean = true) {
        val database = ATouchApp.getDatabase(context)
        if (database != null) {
            val dao = database.devicesTable()
            if (dao != null) {
                val alarms =
                    dao.getAll(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
                // Only the first device of each type is posted and queried; further devices of the
                // same type are ignored.
                alarms?.filter { ATDevice.Type.isOtherSecurityType(it.type) }?.let { devices ->
                    devices.firstOrNull { it.type == ATDevice.Type.EXTERNAL_SIREN }?.let { alarm ->
                        extSirenAlarmListener.postValue(AdvanceSetting(alarm.id, alarm.hasNoErrorAndIsOn()))
                        if (getDeviceStatus) getStatus(alarm.type.id, alarm.id)
                    }
                    devices.firstOrNull { it.type == ATDevice.Type.INTERNAL_SIREN }?.let { alarm ->
                        intSirenAlarmListener.postValue(AdvanceSetting(alarm.id, alarm.hasNoErrorAndIsOn()))
                        if (getDeviceStatus) getStatus(alarm.type.id, alarm.id)
                    }
                    devices.firstOrNull { it.type == ATDevice.Type.GAS_CUT }?.let { alarm ->
                        gasAlarmListener.postValue(AdvanceSetting(alarm.id, alarm.hasNoErrorAndIsOn()))
                        if (getDeviceStatus) getStatus(alarm.type.id, alarm.id)
                    }
                    devices.firstOrNull { it.type == ATDevice.Type.WATER_CUT }?.let { alarm ->
                        waterAlarmListener.postValue(AdvanceSetting(alarm.id, alarm.hasNoErrorAndIsOn()))
                        if (getDeviceStatus) getStatus(alarm.type.id, alarm.id)
                    }
                }
            }
        }
    }


    private fun hasChanges(deviceDb: ATDevice, statusResponse: DeviceStatusResponse): Boolean {
        // A null error in the reply never counts as a change by itself: a stored error with the
        // same mode and status returns false, so the stored error is kept.
        return deviceDb.mode != statusResponse.mode || deviceDb.status != statusResponse.status ||
            (statusResponse.error != null && deviceDb.error != statusResponse.error)
    }

    /**
     * Defaults describe a normal state post; only goBack sets backState to true.
     */
    class AdvanceSetting(
            val alarmId: Int,
            val isChecked: Boolean = false,
            val backState: Boolean = false
    )
}
