package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice.Cycle.Companion.getCycleByType
import melvelio.automation.atouch.models.ATDevice.Type
import melvelio.automation.atouch.network.request.ATouchService.CONFIG_CYCLE
import melvelio.automation.atouch.network.request.ATouchService.CONFIG_TARGET_TEMP

/**
 * The Config Device response from ATShield gateway
 *
 * @property typeSettings the kind of setting, "5" for the target temperature, "3" for the cycle
 * @param settingValue the value of the setting
 */
class DeviceConfigResponse internal constructor(val id: Int,
                                                val gatewayIdDb: Int,
                                                val gatewayUId: Int,
                                                val type: Type,
                                                private val typeSettings: String,
                                                settingValue: String
) {

    /**
     * Only the field named by typeSettings carries settingValue; the other keeps 0 or "". A
     * non-numeric temperature throws NumberFormatException.
     */
    val targetTemp: Int = if (typeSettings == CONFIG_TARGET_TEMP) settingValue.toInt() else 0
    val cycle: String = if (typeSettings == CONFIG_CYCLE) settingValue else ""

    override fun toString(): String {
        // An unknown typeSettings prints no setting, leaving a trailing ", " before the brace.
        val settings = when (typeSettings) {
            CONFIG_TARGET_TEMP -> "targetTemp:$targetTemp"
            CONFIG_CYCLE -> "cycle:${getCycleByType(cycle)}"
            else -> ""
        }

        return "{ deviceId:$id, type:$type, $settings }"
    }
}
