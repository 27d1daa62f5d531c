/*
 * Extends an event log entry with the type and id of the device that triggered the event; the base
 * values pass straight through.
 */
package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice

class TriggerEventLogResponse(
    type: ATDevice.Type,
    id: Int,
    eventPosition: Int,
    eventCode: String,
    val deviceTriggerType: ATDevice.Type,
    val deviceTriggerId: Int,
) : EventLogResponse(
    type,
    id,
    eventPosition,
    eventCode,
) {

    override fun toString(): String {
        return "{ type:${type.id}, id:$id, eventPosition:$eventPosition, code:$eventCode, deviceTriggerType:$deviceTriggerType, deviceTriggerId:$deviceTriggerId }"
    }
}
