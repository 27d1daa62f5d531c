/*
 * Keeps the current user and session token as shared mutable state, and carries out login, session
 * recovery and notification-target removal on top of Requests. Results are saved through
 * PreferencesHelper. Login takes two chained requests: it fetches every user, picks one by exact
 * name match, then creates a session with that user's numeric id and the MD5 of the password.
 * Outcomes reach callers only through callbacks.
 */
package melvelio.automation.atouch.network.socket

import android.content.Context
import melvelio.automation.atouch.extensions.forEach
import melvelio.automation.atouch.extensions.toMd5
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATUser
import org.json.JSONObject

object SessionHelper {
    var user: ATUser? = null
    var token: String? = null

    fun createSession(context: Context, username: String, password: String, callback: (userId: String, e: Exception?) -> Unit) {
        Requests.getAllUsers({
            data: JSONObject, e: Exception? ->
            if (e != null) {
                callback("", e)
                return@getAllUsers
            }

            // Cleared first so a user from an earlier login cannot survive a failed lookup. If
            // several entries share the name, the last one wins.
            user = null
            data.getJSONArray("payload").forEach {
                if (it.getString("name") == username) {
                    user = ATUser.fromJson(it)
                }
            }

            // A local copy lets the compiler smart-cast, which it cannot do on the mutable
            // property.
            val user = user
            // An id that does not parse, such as "abc", or that parses to 0 is rejected with the
            // same message as a missing user.
            if (user == null) {
                callback("", Exception("Could not find user with that name (be aware that the username is case sensitive)"))
            } else if (user.id.toIntOrNull() == null || user.id.toIntOrNull() == 0) {
                callback("", Exception("Could not find user with that name (be aware that the username is case sensitive)"))
            } else {
                Requests.createSession(user.id.toInt(), password.toMd5(), {
                    data: JSONObject, e: Exception? ->
                    if (e != null) {
                        callback("", e)
                        return@createSession
                    }

                    // Only the token and user id are saved here. The token property is set only by
                    // restartSession.
                    PreferencesHelper.storeSessionToken(context, data.getString("token"))
                    PreferencesHelper.storeUserId(context, this.user!!.id.toInt())

                    callback(this.user!!.id, null)
                })
            }
        })
    }

    /**
     * On success this only copies the stored token into token and ignores the reply data. If no
     * token is stored, recoverSession fails at once and errorCallback runs.
     */
    fun restartSession(context: Context, errorCallback: () -> Unit) {
        val value = PreferencesHelper.getSessionToken(context)

        Requests.recoverSession(value, {
            data: JSONObject, e: Exception? ->
            if (e != null) {
                errorCallback()
            } else {
                token = value
            }
        })
    }

    /**
     * A missing notificationId becomes "", which Requests rejects, so errorCallback runs. On
     * success the stored token is cleared to "" and the user id to 0.
     */
    fun deleteNotificationTarget(context: Context, errorCallback: () -> Unit) {
        val notificationId = PreferencesHelper.getNotificationId(context)

        // Catches exceptions thrown while the request is being sent. Errors that come back through
        // the callback also lead to errorCallback.
        try {
            Requests.deleteNotificationTarget(notificationId ?: "", {
                data: JSONObject, e: Exception? ->
                if (e != null) {
                    errorCallback()
                } else {
                    PreferencesHelper.storeSessionToken(context, "")
                    PreferencesHelper.storeUserId(context, 0)
                }
            })
        } catch (e: Exception) {
            errorCallback()
        }

    }
}
