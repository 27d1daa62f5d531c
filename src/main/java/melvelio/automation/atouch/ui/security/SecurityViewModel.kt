/*
 * Tracks the single alarm device stored for the current gateway and keeps it in step with socket
 * status messages. start loads the alarm from the database, posts it, requests its status and then
 * subscribes to socket events. A DEVICE_STATUS_CHANGED event triggers a new status request, and
 * each DEVICE_STATUS reply for the alarm is saved if changed and reposted. openCodeDialog uses the
 * cached alarmDevice to send a mode change with a user-entered code.
 */
package melvelio.automation.atouch.ui.security

import android.content.Context
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse
import melvelio.automation.atouch.network.protocol.StatusResponse
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.view.dialogs.CodeDialog

class SecurityViewModel(navController: NavController) :
    BaseViewModel(navController) {

    val alarmListener = SingleLiveEvent<ATDevice>()

    /**
     * Both steps share one worker thread. Because getStatus waits 200 ms on its own thread,
     * setListeners normally runs before that status request goes out.
     */
    fun start(context: Context) {
        startThread {
            getAlarm(context)
            setListeners(context)
        }
    }

    private fun getStatus(type: Char, id: Int) {
        startThread {
            Thread.sleep(200)
            ATouchApp.connection.getDeviceStatus(type, id)
        }
    }

    private fun setListeners(context: Context) {
        observe(ATSocketEvent.DEVICE_STATUS_CHANGED) { statusResponse: StatusResponse ->
            ATouchApp.connection.getDeviceStatus(statusResponse.type.id, statusResponse.id)
        }

        // handled in the order the statuses arrive (a thread each let an older status be shown last)
        observe(ATSocketEvent.DEVICE_STATUS) { statusResponse: DeviceStatusResponse ->
            run {
                ATouchApp.getDatabase(context)?.devicesTable()?.also { deviceDao ->
                    deviceDao.getById(
                        statusResponse.id,
                        statusResponse.gatewayIdDb,
                        statusResponse.gatewayUId
                    )?.also { device ->
                        when (device.type) {
                            ATDevice.Type.ALARM -> {
                                // The database is written only when something differs, but the
                                // alarm is reposted to alarmListener on every reply.
                                if (hasChanges(device, statusResponse)) {
                                    device.status = statusResponse.status
                                    device.mode = statusResponse.mode

                                    // A non-null error in the reply replaces the stored one. A
                                    // null error clears any stored error to NO_ERROR instead of
                                    // keeping it.
                                    if (statusResponse.error != null) {
                                        device.error = statusResponse.error
                                    } else if (!ATDevice.Error.hasNoError(device)) {
                                        device.error = ATDevice.Error.NO_ERROR
                                    }

                                    deviceDao.update(device)
                                }
                                alarmDevice = device
                                alarmListener.postValue(alarmDevice)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    fun openCodeDialog(context: Context?, typeAction: Int) {
        if (context != null) {
            alarmDevice?.also {
                val dialogCode = CodeDialog(4,
                    { _, code ->
                        if (code.isNotEmpty())
                            // An empty code sends nothing; otherwise the entered text is parsed as
                            // the integer user code.
                            actionRequest(it, typeAction, code.toInt())
                    }
                )
                showDialogEvent.postValue(dialogCode)
            }
        }
    }

    /**
     * A null error in the reply never counts as a change. For example, with equal mode and status
     * and a null reply error, the result is false.
     */
    internal fun hasChanges(deviceDb: ATDevice, statusResponse: DeviceStatusResponse): Boolean {
        return (deviceDb.mode != statusResponse.mode ||
                deviceDb.status != statusResponse.status ||
                (statusResponse.error != null && deviceDb.error != statusResponse.error)
                )
    }

    private fun actionRequest(alarm: ATDevice, typeAction: Int, userCode: Int) {
        startThread {
            ATouchApp.connection.setAlarmMode(alarm.type.id, alarm.id, typeAction, userCode)
        }
    }

    /**
     * Only the first ALARM device in getAll's order is used, and nothing is posted if none exists.
     * Passing false for getStatus skips the status request.
     */
    private fun getAlarm(context: Context, getStatus: Boolean = true) {
        ATouchApp.getDatabase(context)?.devicesTable()?.also { tableDb ->
            tableDb.getAll(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.find { device -> device.type == ATDevice.Type.ALARM }
                ?.also {
                    alarmDevice = it
                    alarmListener.postValue(it)

                    if (getStatus)
                        getStatus(
                            it.type.id,
                            it.id
                        )
                }
        }
    }

    /**
     * Set by getAlarm and the DEVICE_STATUS handler; while it is null, openCodeDialog does
     * nothing.
     */
    private var alarmDevice: ATDevice? = null
}
