package melvelio.automation.atouch.models

import android.content.Context
import androidx.annotation.StringRes
import melvelio.automation.atouch.R

/**
 * An event of the alarm's log, as the gateway reports it
 */
class SecurityLog(val eventCode: String, val eventType: String, private val time: String) {

    // Name of the device that triggered the alarm, for trigger events
    var deviceTrigger: String? = null

    val isTriggerLog: Boolean
        get() = eventCode == EventCode.TRIGGER.getEventCode()

    fun getTime(context: Context): String = time

    fun getMessage(context: Context): String {
        if (isTriggerLog) {
            return deviceTrigger ?: context.getString(R.string.not_defined)
        }
        val code = EventCode.getByCode(eventCode)
        val message = if (code.stringResId != 0) context.getString(code.stringResId) else eventCode
        return if (eventType.isEmpty()) message else "$message - $eventType"
    }

    // Log codes: the alarm modes it was set to (0, 20, 50, 100) and the alarms it raised (ATDevice.ModeAlarm)
    enum class EventCode(private val code: String, @StringRes val stringResId: Int) {
        TRIGGER("T", 0),
        DISARMED("0", R.string.disarmed),
        ARM_GARAGE("20", R.string.arm_garage),
        ARM_NIGHT("50", R.string.arm_night),
        ARM_TOTAL("100", R.string.arm_total),
        ALARM_INTRUSION("A1", R.string.alarm_intrusion),
        CONFIRMED_ALARM_INTRUSION("A2", R.string.confirmed_alarm_intrusion),
        FIRE_ALARM("A3", R.string.fire_alarm),
        GAS_ALARM("A4", R.string.gas_alarm),
        WATER_ALARM("A5", R.string.water_alarm),
        PANIC_ALARM("A6", R.string.panic_alarm),
        TAMPER_ALARM("A7", R.string.tamper_alarm),
        UNKNOWN("", 0);

        fun getEventCode(): String = code

        companion object {
            fun getByCode(code: String) = values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }
}
