package melvelio.automation.atouch.network.protocol

/**
 * The Data response from ATShield gateway
 *
 * @property type the data type
 * @property id the data id
 * @property isSuccess whether the command succeeded
 */
class DataResponse internal constructor(val type: String, val id: Int, val isSuccess: Boolean) {

    /**
     * Brace form, e.g. { type:X, id:4, isSuccess:false }.
     */
    override fun toString(): String {
        return "{ type:$type, id:$id, isSuccess:$isSuccess }"
    }
}
