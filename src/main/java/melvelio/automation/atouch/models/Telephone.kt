package melvelio.automation.atouch.models

/**
 * A phone slot of the gateway (1 to 9): its name, empty when the slot is free
 */
class Telephone(val id: Int, var name: String, private val isMine: Boolean) {

    fun isValid(): Boolean = name.isNotEmpty()

    fun isMyPhone(): Boolean = isMine
}
