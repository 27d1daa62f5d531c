/*
 * Carries a device parameter reply: id, type code and string value, all with defaults.
 */
package melvelio.automation.atouch.network.protocol

open class NewParameterResponse(
        val deviceId: Int = 0,
        val parameterType: Int = 0,
        val value: String = ""
) {

    override fun toString(): String {
        return "{ deviceId:$deviceId, parameterType:$parameterType, value:$value }"
    }
}
