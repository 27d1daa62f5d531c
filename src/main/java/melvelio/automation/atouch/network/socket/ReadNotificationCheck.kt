/*
 * Checks one notification entry against the stored notification id and sets the shared flag on a
 * match; the flag is only ever set, never cleared.
 */
package melvelio.automation.atouch.network.socket

import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class ReadNotificationCheck(val storedNotificationId: String?, val alreadyRegistered: Ref.BooleanRef) :
        (JSONObject) -> Unit {
    override fun invoke(item: JSONObject) {
        val notificationId = item.getString("notificationId")
        if (storedNotificationId == notificationId) {
            alreadyRegistered.element = true
        }
    }
}
