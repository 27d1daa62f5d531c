/*
 * Builds JSON requests for the session socket and hands each one to
 * SocketService.sendSessionRequest, passing the reply back through a callback. Every request has a
 * "verb" and a "subject" field, and some also carry options, filters or a token. Most wrappers
 * normalise the reply: on error the caller receives an empty JSONObject with the exception,
 * otherwise the data with a null error. recoverSession and deleteNotificationTarget first check
 * their input and, when it is null or empty, report an error without sending anything.
 */
package melvelio.automation.atouch.network.socket

import org.json.JSONArray
import org.json.JSONObject

object Requests {
    fun getAllUsers(callback: (data:JSONObject, e: Exception?) -> Unit) {
        SocketService.sendSessionRequest(JSONObject(
                """{
            "verb": "read",
            "subject": "user"
        }"""
        )) {
            data: JSONObject, e: Exception? ->
            if (e != null) {
                callback(JSONObject(), e)
            } else {
                callback(data, null)
            }
        }
    }

    /**
     * userId is put into the JSON text as written, so a null id is sent as JSON null. The
     * "forever" option is always sent as true.
     */
    fun createSession(userId: Int?, md5Password: String, callback: (data: JSONObject, e: Exception?) -> Unit) {
        SocketService.sendSessionRequest(JSONObject(
                """{
            "verb": "create",
            "subject": "session",
            "options": {
                    "userId": $userId,
                    "password": "$md5Password",
                    "forever": true
            }
        }"""
        )) {
            data: JSONObject, e: Exception? ->
            if (e != null) {
                callback(JSONObject(), e)
            } else {
                callback(data, null)
            }
        }
    }

    /**
     * An empty or null token fails at once through the callback, so callers such as
     * SessionHelper.restartSession see an ordinary error rather than a failed network call.
     */
    fun recoverSession(token: String?, callback: (data: JSONObject, e: Exception?) -> Unit) {
        if (token.isNullOrEmpty()) {
            callback(JSONObject(), Exception("Could not recover session, no token found in shared preferences"))
        } else {
            // Built with put rather than one JSON literal, but the token is still put into a
            // nested JSON text.
            val request = JSONObject()
            request.put("verb", "action")
            request.put("subject", "session")
            request.put("options", JSONObject("""{
                "token": "$token"
            }"""))

            SocketService.sendSessionRequest(request) {
                data: JSONObject, e: Exception? ->
                if (e != null) {
                    callback(JSONObject(), e)
                } else {
                    callback(data, null)
                }
            }
        }
    }

    /**
     * The token sits at the top level here, not inside "options" as in recoverSession. The
     * callback is passed through unchanged, so on error the caller gets whatever data
     * SocketService supplies rather than an empty object.
     */
    fun deleteSession(sessionToken: String, callback: (data: JSONObject, e: Exception?) -> Unit) {
        SocketService.sendSessionRequest(JSONObject(
                """{
            "verb": "delete",
            "subject": "session",
            "token": "$sessionToken"
        }"""
        ), callback)
    }

    fun deleteNotificationTarget(notificationId: String?, callback: (data: JSONObject, e: Exception?) -> Unit) {
        if (notificationId.isNullOrEmpty()) {
            callback(JSONObject(), Exception("Could not delete notification target, no notificationId found in shared preferences"))
        } else {
            // Builds one filter that deletes the userNotificationTarget rows whose notificationId
            // equals the given id. Because put is used, the id is escaped by JSONObject.
            val filter = JSONObject()
            filter.put("field", "notificationId")
            filter.put("operation", "equal")
            filter.put("value", notificationId)
            val filters = JSONArray()
            filters.put(filter)

            val request = JSONObject()
            request.put("verb", "delete")
            request.put("subject", "userNotificationTarget")
            request.put("filters", filters)

            SocketService.sendSessionRequest(request) {
                data: JSONObject, e: Exception? ->
                if (e != null) {
                    callback(JSONObject(), e)
                } else {
                    callback(data, null)
                }
            }
        }
    }
}
