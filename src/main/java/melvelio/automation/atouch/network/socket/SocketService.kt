/*
 * Keeps a single WebSocket to the host and matches each JSON text reply to its request through the
 * "callback_id" field. Requests go out through sendRequest, which reconnects and retries when the
 * socket is missing or closed, or through sendSessionRequest, which fails at once instead. The
 * listener fires the connect callback when a connection opens or fails, and hands each reply to
 * the callback stored under its id. The retry count, the callback map and the last connection
 * settings are shared by every caller of this object. The notification methods build read and
 * create requests and send them through sendRequest.
 */
package melvelio.automation.atouch.network.socket

import android.content.Context
import android.os.Build
import android.util.Log

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.network.DefaultSSLContext
import melvelio.automation.atouch.network.protocol.ATProtocol

import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame

import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Manage the websocket connection with the HomeDNS
 */
object SocketService {

    private const val TAG = "SocketService"

    /**
     * Replaced by each connect call and never set back to null, so after stopConnection later
     * requests find a closed socket rather than a missing one.
     */
    private var webSocket: WebSocket? = null
    /**
     * Written by connect, but reconnect builds its host from the stored user rather than reading
     * this.
     */
    var homeDnsSession: String? = null
    private var currentCallbackId = 0
    /**
     * Completion hook of the latest connect call: it gets null on success or the connect
     * exception. It stays set afterwards and is replaced by the next connect.
     */
    private var socketCallback: ((Exception?) -> Unit)? = null

    // Map containing pending request callbacks with their corresponding ids as the keys
    private var callbacks = ConcurrentHashMap<Int, (JSONObject, Exception?) -> Unit>()

    /**
     * Reused by reconnect; because it starts as true, a reconnect before any connect uses wss.
     */
    var isSecureSession = true
    /**
     * Retry count shared by all requests: it is reset to 0 when a retried request gets its answer
     * or when the retries are given up.
     */
    var counterTries = 0

    /**
     * The callback gets the reply and null on success, or an empty JSON object and an exception.
     * It may never be called if reconnect returns early because there is no stored user.
     */
    fun sendRequest(context: Context, request: JSONObject, callback: (JSONObject, Exception?) -> Unit) {
        // When there isn't a web socket active connection
        if (webSocket == null) {
            // With no socket yet, it reconnects first and then resends the same request through
            // the path below.
            reconnect(context,
                    { socketException ->
                        // Check websocket exception
                        if (socketException != null) {
                            callback(JSONObject(), socketException)
                        } else {
                            // Check if it is the second try
                            if (counterTries <= 1) {
                                // Trace: counterTries 0 means retry and it becomes 1; if the
                                // socket is still not open, 1 means a second retry and it becomes
                                // 2; a third failure sees 2 and gives up with "Disconnected". The
                                // increment runs after the nested call returns, because that call
                                // only starts asynchronous work.
                                sendRequest(context, request, { jsonObject, requestError ->
                                    // Reset the counter and pass the answer on
                                    counterTries = 0
                                    callback(jsonObject, requestError)
                                })
                                counterTries++
                            } else {
                                counterTries = 0
                                callback(JSONObject(), Exception("Disconnected"))
                            }
                        }
                    })
            return
        }

        // When it has a connection
        if (webSocket!!.isOpen) {
            // Create and store the callback
            val callbackId = getCallbackId()
            // Stored before sending so that a reply arriving on the socket thread can already find
            // it.
            callbacks[callbackId] = callback

            // Inject an authentication token and callback id to the request
            if (SessionHelper.token != null) {
                // put replaces any "token" the caller placed in the request, so the session token
                // wins whenever one is set.
                request.put("token", SessionHelper.token)
            }
            request.put("callback_id", callbackId)
            Log.d(TAG, "Sending request with callback id $callbackId")

            // Send the request's JSON as text
            webSocket?.sendText(request.toString())
        } else {
            // An existing but closed socket goes through the same reconnect-and-retry path as a
            // missing one.
            reconnect(context,
                    { socketException ->
                        // Check websocket exception
                        if (socketException != null) {
                            callback(JSONObject(), socketException)
                        } else {
                            // Check if it is the second try
                            if (counterTries <= 1) {
                                sendRequest(context, request, { jsonObject, requestError ->
                                    // Reset the counter and pass the answer on
                                    counterTries = 0
                                    callback(jsonObject, requestError)
                                })
                                counterTries++
                            } else {
                                counterTries = 0
                                callback(JSONObject(), Exception("Disconnected"))
                            }
                        }
                    })
        }
    }

    /**
     * Never reconnects: a missing or closed socket fails at once with a {"status":"error"} object
     * and a "Disconnected" exception. An open socket is handled as in sendRequest.
     */
    fun sendSessionRequest(request: JSONObject, callback: (JSONObject, Exception?) -> Unit) {

        // If there's no web socket, call the callback with an exception
        if (webSocket == null) {
            val connectionError = Exception("Disconnected")
            val jsonObject = JSONObject("{\"status\":\"error\"}")
            callback(jsonObject, connectionError)
            return
        } else if (webSocket!!.isOpen) {
            // Create and store the callback
            val callbackId = getCallbackId()
            callbacks[callbackId] = callback

            // Inject an authentication token and callback id to the request
            if (SessionHelper.token != null) {
                request.put("token", SessionHelper.token)
            }
            request.put("callback_id", callbackId)
            Log.d(TAG, "Sending request with callback id $callbackId")

            // Send the request's JSON as text
            webSocket?.sendText(request.toString())
        } else {
            // Sends a close frame to the closed socket before reporting the error.
            webSocket?.sendClose()
            val connectionError = Exception("Disconnected")
            val jsonObject = JSONObject("{\"status\":\"error\"}")
            callback(jsonObject, connectionError)
        }
    }

    /**
     * Runs on the WebSocket library's threads. It links connection events to socketCallback and
     * replies to the callbacks map.
     */
    private val webSocketAdapter = object : WebSocketAdapter() {

        override fun onConnected(websocket: WebSocket?, headers: MutableMap<String, MutableList<String>>?) {
            Log.d(TAG, "CONNECTED")

            // Call the completion callback to indicate we are connected
            if (socketCallback != null) {
                // Lets reconnect go on to create the session.
                socketCallback!!(null)
            }
        }

        override fun onDisconnected(websocket: WebSocket?, serverCloseFrame: WebSocketFrame?, clientCloseFrame: WebSocketFrame?, closedByServer: Boolean) {
            if (closedByServer) {
                Log.d(TAG, "DISCONNECTED (closed by the server)")
            } else {
                Log.d(TAG, "DISCONNECTED (closed by the client)")
            }
        }

        override fun onConnectError(websocket: WebSocket?, exception: WebSocketException?) {
            Log.e(TAG, "CONNECTION ERROR", exception)

            // Call the completion callback to indicate a connection error
            if (socketCallback != null) {
                // Reconnect passes this exception straight to its caller, so sendRequest's
                // callback receives it.
                socketCallback!!(exception)
            }
        }

        // Text containing the substring "key" anywhere, even inside a value, is dropped without
        // reaching any callback.
        override fun onTextMessage(websocket: WebSocket?, text: String?) {

            // Try to correctly parse the message
            if (text != null && !text.contains("key")) {

                // Parsing throws JSONException on text that is not a JSON object.
                val response = JSONObject(text)

                if (response.has("code")) {
                    val code = response.getInt("code")

                    // Logging
                    Log.d(TAG, ">>>>>>>Code<<<<<<<: $code")

                    // For 401, 403 and 404 the callback gets an empty object and an exception.
                    // Only the 401 and 403 messages include the raw reply. getInt throws if
                    // "callback_id" is missing.
                    if (code == 401) {
                        // 401 invalid token

                        // Check if exists the requested callback
                        val callback = callbacks.remove(response.getInt("callback_id"))
                        if (callback != null) {
                            val empty = JSONObject()
                            val tokenException = Exception("The session expired. " + text)
                            callback.invoke(empty, tokenException)
                        }
                        return
                    } else if (code == 403) {
                        // 403 forbbiden function

                        // Check if exists the requested callback
                        val callback = callbacks.remove(response.getInt("callback_id"))
                        if (callback != null) {
                            val empty = JSONObject()
                            val tokenException = Exception("Failed request, code 403. " + text)
                            callback.invoke(empty, tokenException)
                        }
                        return

                    } else if (code == 404) {
                        // 404 not found
                        // Check if exists the requested callback
                        val callback = callbacks.remove(response.getInt("callback_id"))
                        if (callback != null) {
                            val empty = JSONObject()
                            val tokenException = Exception("Failed request, code 404")
                            callback.invoke(empty, tokenException)
                        }
                        return
                    }
                }
                // Any other code, or no code at all, is treated as a successful reply.
                Log.d(TAG, "RECEIVED RESPONSE (for callback " + response.getInt("callback_id") + "): " + response)



                // Check if exists the requested callback
                val callback = callbacks.remove(response.getInt("callback_id"))
                // remove guarantees a callback fires at most once. A reply whose id has no entry,
                // or a repeated reply, is ignored.
                if (callback != null) {
                    callback(response, null)
                }


            }
        }
    }

    /**
     * Ids cycle 1…10000, then 0: at 10000 the increment gives 10001, which is over the limit and
     * wraps to 0. A callback still pending after 10001 further ids would be overwritten in the
     * map.
     */
    private fun getCallbackId(): Int {
        currentCallbackId++
        if (currentCallbackId > 10000) {
            currentCallbackId = 0
        }
        return currentCallbackId
    }

    /**
     * Creates a new socket each time and only starts the handshake. The result comes back through
     * socketCallback.
     */
    fun connect(dnsOrIp: String, isSecure: Boolean, callback: ((Exception?) -> Unit)? = null) {

        // Store the session and security of the connection for reconnecting purposes
        homeDnsSession = dnsOrIp
        isSecureSession = isSecure

        // Establish the connection
        val factory = WebSocketFactory()
        // Milliseconds.
        factory.connectionTimeout = 15000

        if (isSecure) {
            // SSL connection, checked against the platform's trusted certificates and the host name
            val sslContext = DefaultSSLContext.getInstance("TLS")
            // Certificates are checked by the given TLS context, and verifyHostname makes the host
            // name part of the check.
            factory.sslContext = sslContext
            factory.verifyHostname = true
            webSocket = factory.createSocket("wss://$dnsOrIp/ws/")
        } else {
            // Plain connection
            webSocket = factory.createSocket("ws://$dnsOrIp/ws/")
        }

        webSocket?.addProtocol("domotalk")
        webSocket?.addProtocol("ping-pong")
        // Send a ping every 2 seconds
        webSocket?.pingInterval = 2000
        // Every socket shares the same adapter, so all replies land in the same callbacks map.
        webSocket?.addListener(webSocketAdapter)

        // Store the callback
        socketCallback = callback

        // Returns at once; the callback stored just above runs later from onConnected or
        // onConnectError.
        webSocket?.connectAsynchronously()

    }

    /**
     * Needs a stored user: a user id of 0 or no matching database row returns without calling the
     * callback. The order is connect, then createSession, then copying the stored token.
     */
    fun reconnect(context: Context, callback: ((Exception?) -> Unit)? = null) {
        val userId = PreferencesHelper.getUserId(context)
        if (userId == 0) return
        val user = ATouchApp.getDatabase(context)?.usersTable()?.getById(userId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId) ?: return

        // Establish a web socket connection
        connect("${user.address}:${user.port}", isSecureSession, { webSocketError ->
            if (webSocketError != null) {
                callback?.invoke(webSocketError)
            } else {
                // If the connection was established, get the corresponding token
                SessionHelper.createSession(context, user.name, user.password, { _, sessionError ->
                    if (sessionError != null) {
                        callback?.invoke(sessionError)
                    } else {
                        // Set before the callback runs, because the retried sendRequest puts
                        // SessionHelper.token into the request.
                        SessionHelper.token = PreferencesHelper.getSessionToken(context)
                        callback?.invoke(null)
                    }
                })
            }
        })
    }

    /**
     * Close frame first, then the disconnect. The socket reference is kept.
     */
    fun stopConnection() {
        webSocket?.sendClose()
        webSocket?.disconnect()
    }

    /**
     * Reads the server's notification targets for this user and registers the device only if none
     * of them carries the stored notification id.
     */
    fun sendRequestReadNotification(context: Context) {
        val userId = PreferencesHelper.getUserId(context)
        val token = PreferencesHelper.getSessionToken(context)
        if (userId == 0) return

        val filter = JSONObject()
        filter.put("field", "userid")
        filter.put("operation", "equal")
        filter.put("value", userId)
        val option = JSONObject()
        option.put("filters", filter)

        val request = JSONObject()
        request.put("verb", "read")
        request.put("subject", "userNotificationTarget")
        // Replaced in sendRequest whenever SessionHelper.token is set.
        request.put("token", token)
        request.put("options", option)

        sendRequest(context, request, { jsonObject, exception ->
            if (exception == null) {
                // Register this device only if the stored notification id isn't known yet
                val storedNotificationId = PreferencesHelper.getNotificationId(context)
                val alreadyRegistered = Ref.BooleanRef()
                // With no stored id, no entry can match because getString never returns null, so
                // the device is always registered.
                val check = ReadNotificationCheck(storedNotificationId, alreadyRegistered)
                // getJSONArray throws if the reply has no "payload" array.
                val payload = jsonObject.getJSONArray("payload")
                for (i in 0 until payload.length()) {
                    check(payload.getJSONObject(i))
                }
                if (!alreadyRegistered.element) {
                    sendRequestNotification(context, userId)
                }
            }
        })
    }

    /**
     * Creates a notification target from the build and phone details. The notificationId field is
     * left out when none is stored.
     */
    internal fun sendRequestNotification(context: Context, userId: Int) {
        val token = PreferencesHelper.getSessionToken(context)
        val notificationId = PreferencesHelper.getNotificationId(context)

        val notificationTarget = JSONObject()
        notificationTarget.put("manufacturer", Build.MANUFACTURER)
        notificationTarget.put("name", PreferencesHelper.getPhoneName(context))
        notificationTarget.put("model", Build.MODEL)
        notificationTarget.put("version", Build.VERSION.RELEASE)
        notificationTarget.put("platform", "Android")
        notificationTarget.put("user", userId)
        if (notificationId != null) {
            notificationTarget.put("notificationId", notificationId)
        }
        val option = JSONObject()
        option.put("object", notificationTarget)

        val request = JSONObject()
        request.put("verb", "create")
        request.put("subject", "userNotificationTarget")
        request.put("token", token)
        request.put("options", option)

        sendRequest(context, request, { jsonObject, exception ->
            if (exception != null) {
                Log.d("ATouchApp", "Notification Register Error:" + exception)
            } else {
                val payload: JSONObject = jsonObject.getJSONObject("payload")
                val notificationIdNew : String = payload.getString("notificationId")
                // The returned id is stored only when the server echoes this user's id, so a
                // target created for another user leaves the stored id unchanged.
                if (payload.getInt("user") == userId)
                    PreferencesHelper.storeNotificationId(context, notificationIdNew)

                Log.d("ATouchApp", "Notification Register:" + jsonObject)
            }

        })
    }


}
