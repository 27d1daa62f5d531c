package melvelio.automation.atouch.network.protocol

/**
 * The button response from ATShield gateway
 *
 * @property roomId the id of the room
 * @property isSuccess whether the command succeeded
 */
class ButtonResponse internal constructor(val roomId: Int, val isSuccess: Boolean) {

    /**
     * Brace form, e.g. { roomId:3, isSuccess:true }.
     */
    override fun toString(): String {
        return "{ roomId:$roomId, isSuccess:$isSuccess }"
    }
}
