/*
 * Converts between plain command text and the gateway's wire format, and turns incoming replies
 * into socket events. Outgoing text goes through encryptMessage, which shifts letters and digits
 * by keys taken from phoneUUID and prefixes gatewayUId. Incoming text goes through resolveMessage,
 * which either handles a plain "0," reply or reverses the shift with decryptOut, optionally posts
 * the result to messageListener, and routes it to ConfirmationResponse or IndicationResponse.
 * phoneUUID and gatewayUId are shared mutable state that must be set before messages are encrypted
 * or decrypted.
 */
package melvelio.automation.atouch.network.protocol

import android.util.Log
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.getStartParameter
import melvelio.automation.atouch.extensions.removeNextParameter
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.ATSocketEvent.UNKNOWN_EVENT
import melvelio.automation.atouch.network.request.ATConnection
import kotlin.math.abs

/**
 * The ATouch protocol
 * We create and send command to the Gateway with this communication protocol
 * Gateway will response message in some structure of this protocol
 */
object ATProtocol {

    /**
     * Written as the prefix of every encrypted message, and compared by ConfirmationResponse
     * against the id in "T," replies.
     */
    var gatewayUId = 0
    var gatewayIdDb = 0

    val messageListener = SingleLiveEvent<String>()

    /**
     * Key source for both ciphers: characters 0 to 39 are read, and decryptOut refuses to run with
     * fewer than 40.
     */
    var phoneUUID = ""

    fun resolveMessage(message: String, sendMessageInfo: Boolean): ATSocketEvent<*> {
        val debugLogs = arrayListOf(message)

        val trimmedMessage = message.trim()
        val resolvedMessage: String

        // Replies whose start parameter is "0," are taken as plain text; anything else is treated
        // as ciphertext.
        when (getStartParameter(message)) {
            "0," -> {
                resolvedMessage = removeNextParameter(trimmedMessage)
                Log.d(ATConnection.TAG, "Received Message: [$resolvedMessage]")
            }
            else -> {
                resolvedMessage = decryptOut(message)
                debugLogs.add(resolvedMessage)
                Log.d(ATConnection.TAG, "Received Message decrypted: [$resolvedMessage]")
            }
        }

        if (sendMessageInfo) {
            messageListener.takeIf { it.hasActiveObservers() }?.postValue(resolvedMessage)
        }

        // Do resolve the message
        resolveMessageEvent(resolvedMessage)?.let { return it }

        // Reached when no handler recognizes the reply; the logs carry the raw text and, for
        // ciphertext, the decrypted text too.
        return UNKNOWN_EVENT.setValue(debugLogs)
    }

    private fun resolveMessageEvent(message: String): ATSocketEvent<*>? {
        val response = removeNextParameter(message)

        // Only "C," and "I," replies are routed; the handler receives removeNextParameter's
        // result, and null makes resolveMessage fall back to UNKNOWN_EVENT.
        return when (getStartParameter(message)) {
            "C," -> ConfirmationResponse.resolveResponse(response)
            "I," -> IndicationResponse.resolveResponse(response)
            else -> null
        }
    }

    /**
     * Encrypt the message with a key derived from [phoneUUID], prefixed by the [gatewayUId]
     *
     * @param msg the message to send
     */
    fun encryptMessage(msg: String): String {
        var newMsg = "$gatewayUId,"

        // Character p of msg (p = i - 2) uses key index p + 1 up to p = 38, then p - 39, so index
        // 0 is first used at p = 39; an empty msg yields just the prefix.
        for (i in 2..msg.length + 1) {
            val index = if (i > 40) i - 41 else i - 1
            val key: Int = phoneUUID[index].toInt() + phoneUUID[0].toInt() - 96

            val outValue = if (msg[i - 2].toInt() in 0x30..0x39 ||
                msg[i - 2].toInt() in 0x41..0x5A ||
                msg[i - 2].toInt() in 0x61..0x7A
            ) {
                var result = msg[i - 2].toInt()
                // Steps forward key times around the 62-symbol ring 0-9, A-Z, a-z. With
                // phoneUUID[0] = '1' and phoneUUID[index] = '2' the key is 49 + 50 - 96 = 3, so
                // 'y' goes to 'z', wraps to '0', then ends at '1'.
                for (j in key downTo 1) {
                    ++result
                    if (result in 0x3A..0x40) result = 0x41
                    if (result in 0x5B..0x60) result = 0x61
                    if (result > 0x7A) result = 0x30
                }
                result.toChar()
            } else msg[i - 2]

            newMsg += outValue.toString()
        }

        return newMsg
    }

    /**
     * Decrypt the received message
     *
     * @param msg the received message
     */
    private fun decryptOut(msg: String): String {
        // Returns an empty string rather than reading past the end of a short phoneUUID.
        if (phoneUUID.length < 40) return ""

        var addition = ""
        var k = 0

        for (i in 2 until msg.length) { /* Only the 62 values from 48 to 57, 65 to 90, and 97 to 122 are shifted */
            ++k
            // Reading starts at msg[2]; k = 40 maps to index 0 and k = 41 to 1, the same order
            // encryptMessage uses, so each character meets the key it was shifted with.
            val index = if (k > 39) abs(40 - k) else k
            val key: Int = phoneUUID[index].toInt() + phoneUUID[0].toInt() - 96

            val charCode = when (msg[i].toInt()) {
                in 0x30..0x39, in 0x41..0x5A, in 0x61..0x7A -> {
                    var result = msg[i].toInt()

                    // Steps backward on the same ring, undoing encryptMessage: with key 3, '1'
                    // goes to '0', wraps to 'z', then ends at 'y'.
                    for (j in key downTo 1) {
                        --result
                        if (result < 0x30) result = 0x7A
                        if (result in 0x3A..0x40) result = 0x39
                        if (result in 0x5B..0x60) result = 0x5A
                    }
                    result
                }
                else -> msg[i].toInt()
            }

            addition += charCode.toChar()
        }

        return addition
    }
}
