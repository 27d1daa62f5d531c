/*
 * Decodes confirmation replies, the text ATProtocol forwards for a "C," reply. The leading code
 * selects the case, and the remaining text is split on commas. Its fields become a typed response
 * wrapped in an ATSocketEvent; most cases read the device type from field 0, the id from field 1
 * and a success flag from field 2. Null means the code or field pattern was not recognized, and
 * ATProtocol then reports UNKNOWN_EVENT. Fields are read by position without length checks, so too
 * few fields throws IndexOutOfBoundsException and a non-numeric id throws NumberFormatException.
 */
package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.extensions.getStartParameter
import melvelio.automation.atouch.extensions.removeNextParameter
import melvelio.automation.atouch.models.ATDevice.ProgMode.Companion.getProgMode
import melvelio.automation.atouch.models.ATDevice.Type
import melvelio.automation.atouch.models.ATDevice.Type.Companion.getTypeById
import melvelio.automation.atouch.models.ATDevice.Type.Companion.isBSECType
import melvelio.automation.atouch.models.ATDevice.Type.MUSIC
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.ATSocketEvent.AUTO_CONFIRMATION
import melvelio.automation.atouch.network.ATSocketEvent.BUTTON_SUCCESS
import melvelio.automation.atouch.network.ATSocketEvent.CONFIG_CHANGE_SUCCESS
import melvelio.automation.atouch.network.ATSocketEvent.DEVICE_STATUS_CHANGED
import melvelio.automation.atouch.network.ATSocketEvent.GLOW_CHANGE_SUCCESS
import melvelio.automation.atouch.network.ATSocketEvent.HOUSE_SUCCESS
import melvelio.automation.atouch.network.ATSocketEvent.MEMORY_FULL
import melvelio.automation.atouch.network.ATSocketEvent.NEW_VALUE_PARAMETER
import melvelio.automation.atouch.network.ATSocketEvent.PASSWORD_MISSING
import melvelio.automation.atouch.network.ATSocketEvent.PROG_DATA_SUCCESS
import melvelio.automation.atouch.network.ATSocketEvent.PROG_MODE_SET
import melvelio.automation.atouch.network.ATSocketEvent.REGISTER_SUCCESS
import melvelio.automation.atouch.network.ATSocketEvent.ROOM_EDIT_SUCCESS
import melvelio.automation.atouch.network.ATSocketEvent.TELEPHONE_CHANGED
import melvelio.automation.atouch.network.ATSocketEvent.TELEPHONE_REMOVED
import melvelio.automation.atouch.network.ATSocketEvent.UPDATE_CONFIRMATION
import melvelio.automation.atouch.network.ATSocketEvent.UPDATE_PARAMETER
import melvelio.automation.atouch.network.protocol.ATProtocol.gatewayUId

/**
 * The confirmation response of the [ATProtocol]
 */
object ConfirmationResponse {
    /**
     * Resolve the received message
     *
     * @param message the received message
     * @return the [ATSocketEvent] base on the received message
     */
    fun resolveResponse(message: String): ATSocketEvent<*>? {

        // Holds the fields after the code: for fields type, 12, 1 the common status cases build a
        // response for id 12 with success true.
        val response = removeNextParameter(message)
        val parameters = response.split(",")

        // The code taken from the front of message picks the case; "A,", "O," and "o," share the
        // same status mapping.
        return when (getStartParameter(message)) {
            "A,", "O,", "o," ->
                DEVICE_STATUS_CHANGED.setValue(
                    StatusResponse(
                        parameters[1].toInt(),
                        Type.getTypeById(parameters[0]),
                        isSuccessResponse(parameters[2])
                    )
                )
            "B," -> {
                // The button case also needs field 0 to be exactly "B"; any other value gives
                // null.
                if (parameters[0] == "B") {
                    BUTTON_SUCCESS.setValue(
                        ButtonResponse(parameters[1].toInt(), isSuccessResponse(parameters[2]))
                    )
                } else null
            }
            "C," ->
                CONFIG_CHANGE_SUCCESS.setValue(
                    StatusResponse(parameters[1].toInt(),
                        Type.getTypeById(parameters[0]),
                        isSuccessResponse(parameters[2])
                    )
                )
            "D," ->
                PROG_DATA_SUCCESS.setValue(
                    DataResponse(parameters[0], parameters[1].toInt(), isSuccessResponse(parameters[2]))
                )
            "G," ->
                ROOM_EDIT_SUCCESS.setValue(
                    StatusResponse(parameters[0].toInt(), Type.getTypeById(parameters[0]), isSuccessResponse(parameters[1]))
                )
            "H," ->
                HOUSE_SUCCESS.setValue(isSuccessResponse(parameters[0]))
            "M," -> {
                // A fourth parameter is expected but not used
                parameters[3]
                // Reading parameters[3] above makes a glow reply with fewer than four fields throw
                // before this event is built.
                GLOW_CHANGE_SUCCESS.setValue(
                    StatusResponse(parameters[1].toInt(), Type.getTypeById(parameters[0]), isSuccessResponse(parameters[2]))
                )
            }
            "N," ->
                UPDATE_CONFIRMATION.setValue(
                    StatusResponse(parameters[1].toInt(), Type.getTypeById(parameters[0]), isSuccessResponse(parameters[2]))
                )
            "U," ->
                when {
                    // On success the event carries field 0 as text; on failure the same field is
                    // read as an error code instead.
                    isSuccessResponse(parameters[1]) -> REGISTER_SUCCESS.setValue(parameters[0])
                    else                             -> resolveErrorUnitId(parameters[0])
                }
            "a," ->
                AUTO_CONFIRMATION.setValue(
                    StatusResponse(parameters[1].toInt(), Type.getTypeById(parameters[0]), isSuccessResponse(parameters[2]))
                )
            "m," ->
                PROG_MODE_SET.setValue(
                    ProgModeResponse(parameters[0], parameters[1].toInt(), getProgMode(parameters[2].toInt()))
                )
            "P," -> {
                // Parameter replies are accepted only for MUSIC and BSEC types, and the field
                // count decides the event.
                val type = getTypeById(parameters[0])

                when {
                    type == MUSIC -> {
                        val id = parameters[1].toInt()
                        when {
                            // For MUSIC, fields type, 5, 1 give an UPDATE_PARAMETER
                            // acknowledgement for id 5, while type, 5, 2, 40 give
                            // NEW_VALUE_PARAMETER with parameter 2 and value "40".
                            parameters.size == 3 ->
                                UPDATE_PARAMETER.setValue(
                                    StatusResponse(id, type, isSuccessResponse(parameters[2]))
                                )
                            parameters.size > 3   ->
                                NEW_VALUE_PARAMETER.setValue(
                                    /* A=id, B=parameter, C=value */
                                    NewParameterResponse(id, parameters[2].toInt(), parameters[3])
                                )
                            else          -> null
                        }
                    }
                    // BSEC types accept only the three-field acknowledgement; longer replies
                    // return null.
                    isBSECType(type) -> {
                        val id = parameters[1].toInt()
                        when {
                            parameters.size == 3 ->
                                UPDATE_PARAMETER.setValue(
                                    StatusResponse(id, type, isSuccessResponse(parameters[2]))
                                )
                            else          -> null
                        }
                    }
                    else -> null
                }
            }
            "T," -> {
                val id = parameters[0].toInt()
                val result = parameters[1]
                when {
                    // The change is reported only when field 0 equals ATProtocol.gatewayUId; a
                    // reply for another gateway returns null.
                    gatewayUId == id -> TELEPHONE_CHANGED.setValue(isSuccessResponse(result))
                    else         -> null
                }
            }
            "p," ->
                TELEPHONE_REMOVED.setValue(
                    TelephoneResponse(parameters[0] == "1", parameters[1].toInt())
                )
            else -> null
        }
    }

    /* - - - - - Utilities Functions - - - - - */

    private fun isSuccessResponse(result: String): Boolean {
        // Only the exact text "1" counts as success, so "0", "", " 1" and "01" are all failures.
        return result == "1"
    }

    /**
     * Maps a failed registration's code: "0" to PASSWORD_MISSING, "9" to MEMORY_FULL, and anything
     * else to null, which ATProtocol turns into UNKNOWN_EVENT.
     */
    private fun resolveErrorUnitId(result: String): ATSocketEvent<*>? {
        return when (result) {
            "0"  -> PASSWORD_MISSING
            "9"  -> MEMORY_FULL
            else -> null
        }
    }
}
