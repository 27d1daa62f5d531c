/*
 * Holds one event log entry for a device. Event type and time default to empty strings when they
 * are not given.
 */
package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice

open class EventLogResponse(
    val type: ATDevice.Type,
    val id: Int,
    val eventPosition: Int,
    val eventCode: String,
    val eventType: String = "",
    val time: String = ""
) {
    override fun toString(): String {
        // The device type is printed by its id.
        return "{ type:${type.id}, id:$id, eventPosition:$eventPosition, code:$eventCode, type:$eventType, time:$time }"
    }
}
