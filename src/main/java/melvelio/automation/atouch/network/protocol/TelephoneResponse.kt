/*
 * Reports whether a telephone entry operation succeeded and which phone id it concerns.
 */
package melvelio.automation.atouch.network.protocol

class TelephoneResponse(
        val isSuccess: Boolean,
        val phoneId: Int
) {

    override fun toString(): String {
        return "{ isSuccess:$isSuccess, phoneId:$phoneId }"
    }
}
