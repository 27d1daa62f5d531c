/*
 * Holds the programmed commands of one device type and id, and prints them as a bracketed list.
 */
package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.models.CommandKey

class ProgDataResponse(
    val type: ATDevice.Type,
    val id: Int,
    val listCommands: List<CommandKey>,
) {

    override fun toString(): String {
        var stringCommands = ""
        for (commandKey in listCommands) {
            stringCommands += "{${commandKey.key}, ${commandKey.code}, ${commandKey.time}, ${commandKey.follow}}, "
        }
        // Drops the trailing separator left by the loop; with an empty list nothing was added, so
        // this is skipped.
        if (stringCommands.endsWith(", ")) {
            stringCommands = stringCommands.substring(0 until stringCommands.length - 2)
        }
        return "{ type:${type.id}, id:$id, listCommands:[$stringCommands] }"
    }
}
