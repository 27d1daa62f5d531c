/*
 * Pages through a security event log by requesting one event position at a time over the
 * connection and turning each EVENT response into a SecurityLog, filling in the trigger device's
 * name when it is found. The handler registered in start asks for the preceding position until a
 * page of up to ten events is complete, posting entries and progress for LogView. count, sizeList
 * and lastEventPosition are shared by that background handler, getMoreLogs and onStop.
 */
package melvelio.automation.atouch.ui.security

import android.content.Context

import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.SecurityLog
import melvelio.automation.atouch.models.database.ATDeviceDao
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.EventLogResponse
import melvelio.automation.atouch.network.protocol.TriggerEventLogResponse
import melvelio.automation.atouch.ui.base.BaseViewModel

import kotlin.math.roundToInt

class LogViewModel(navController: NavController) : BaseViewModel(navController) {
    /**
     * Set by onStop so the next incoming event unregisters the handler instead of being shown.
     */
    private var stopRequest = false
    var sizeList = 0
    /**
     * Events still to receive in the current page; the value 10 marks that the page's first event
     * has not arrived yet.
     */
    var count = 10
    var lastEventPosition = 0
    val progressListener = SingleLiveEvent<Pair<Int, Boolean>>()
    val eventLogListener = SingleLiveEvent<SecurityLog>()

    companion object{
        const val NUMBER_LOGS = 10f
    }

    override fun onStop() {
        super.onStop()
        sizeList = 0
        count = 10
        stopRequest = true
    }

    fun start(context: Context, type: String, alarmId: Int) {
        stopRequest = false

        val database = ATouchApp.getDatabase(context)
        val dao: ATDeviceDao? = database?.devicesTable()
        observe(ATSocketEvent.EVENT) { it: EventLogResponse ->
            if (stopRequest) {
                clearObserve(ATSocketEvent.EVENT)
                return@observe
            }
            startThread {
                val event = SecurityLog(it.eventCode, it.eventType, it.time)
                if (it is TriggerEventLogResponse) {
                    dao?.let { deviceDao ->
                        val device = deviceDao.getByIdAndType(
                            it.deviceTriggerId,
                            it.deviceTriggerType.id,
                            ATProtocol.gatewayIdDb,
                            ATProtocol.gatewayUId
                        )
                        device?.let {
                            event.deviceTrigger = device.name
                        }
                    }
                }
                eventLogListener.postValue(event)

                if (count == 10) {
                    // The first event of a page fixes its size: position 25 gives sizeList 10,
                    // while position 3 sets both sizeList and count to 3, so only positions 3, 2
                    // and 1 are fetched.
                    sizeList = if (it.eventPosition <= NUMBER_LOGS) {
                        count = it.eventPosition
                        it.eventPosition
                    } else 10
                }
                lastEventPosition = it.eventPosition - 1

                // Keep requesting the preceding event until the current page is complete
                if (count > 1) {
                    // With sizeList 10, the first event leaves count at 9 and reports 1 of 10 as
                    // 10%; the tenth event finds count at 1 and reports completion.
                    count -= 1
                    showProgress(sizeList - count)
                    Thread.sleep(200)
                    getLogs(type, alarmId, lastEventPosition)
                } else {
                    showProgress(10)
                }
            }
        }
        progressListenerPostValue(0)
        getLogs(type, alarmId)
    }


    /**
     * lastEventId defaults to 0 for the first request of a load.
     */
    fun getLogs(type: String, alarmId: Int, lastEventId: Int = 0) {
        startThread {
            ATouchApp.connection.getLog(type, alarmId, lastEventId)
        }
    }

    @Suppress("SameParameterValue")
    private fun progressListenerPostValue(value: Int, isLastOne: Boolean = false) {
        progressListener.postValue(Pair(value, isLastOne))
    }

    fun showProgress(count: Int) {
        val progress = (count.toFloat() / sizeList) * 100.0
        if (count >= sizeList) {
            // A page counts as the last one when it held fewer than ten events or reached position
            // 0.
            progressListenerPostValue(100, sizeList < 10 || lastEventPosition == 0)
        } else {
            progressListenerPostValue(progress.roundToInt(), false)
        }
    }

    fun getMoreLogs(type: String, alarmId: Int) {
        progressListenerPostValue(0)
        count = 10
        getLogs(type, alarmId, lastEventPosition)
    }
}
