/*
 * Collects helpers for running work on a new thread or on the shared main-looper handler, showing
 * toasts, looking up resources, iterating JSON, normalising and MD5-hashing strings, reading
 * device names and IDs from secure settings, checking connectivity and formatting the Wi-Fi
 * gateway.
 */
package melvelio.automation.atouch.extensions

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.widget.Toast

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R

import java.security.MessageDigest
import java.text.Normalizer
import java.util.Random

import org.json.JSONArray
import org.json.JSONObject

fun startThread(function: () -> Unit) {
    Thread({ function() }).start()
}

/**
 * Posts even when already on the main thread, so the block runs on a later loop pass and never
 * inline.
 */
fun uiThread(function: () -> Unit) {
    ContextHelper.handler.post { function() }
}

fun postDelayed(timeInMillis: Long, function: () -> Unit) {
    ContextHelper.handler.postDelayed({ function() }, timeInMillis)
}

fun showToast(context: Context, textResId: Int) {
    // Non-activity contexts, such as the application context, show nothing.
    if (context is Activity) {
        context.runOnUiThread {
            Toast.makeText(context, textResId, Toast.LENGTH_LONG).show()
        }
    }
}

@JvmName("showToastOn")
fun Context.showToast(textResId: Int) = showToast(this, textResId)

/**
 * getIdentifier returns 0 for an unknown name; -1 comes only from an exception.
 */
fun getResId(context: Context, valueName: String, resourceName: String): Int {
    return try {
        context.resources.getIdentifier(
            valueName,
            resourceName, context.packageName
        )
    } catch (e: Exception) {
        -1
    }
}
fun JSONObject.hasAndIsNotNull(name: String) = this.has(name) && !this.isNull(name)
/**
 * Every element must be a JSONObject; getJSONObject throws on any other element.
 */
fun JSONArray.forEach(action: (JSONObject ) -> Unit) {
    for (i in 0 until this.length()) {
        action.invoke(getJSONObject(i))
    }
}
/**
 * NFD splits "é" into "e" plus a combining mark, which the regex drops, so "café" becomes "cafe";
 * letters with no ASCII base vanish.
 */
fun String.normalize(): String {
    // REMOVE ACCENTS
    return Normalizer
        .normalize(this, Normalizer.Form.NFD)
        .replace("[^\\p{ASCII}]".toRegex(), "") // REMOVE OTHERS
}

fun String.toMd5(): String {
    try {
        // Create MD5 Hash
        val digest = MessageDigest.getInstance("MD5")
        digest.update(this.toByteArray())
        val messageDigest = digest.digest()

        // Create Hex String
        val hexString = StringBuilder()
        for (aMessageDigest in messageDigest) {
            // Masking turns byte -1 into 255 ("ff"), and padding turns 10 into "0a", so the result
            // is 32 hex chars.
            var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
            while (h.length < 2)
                h = "0$h"
            hexString.append(h)
        }
        return hexString.toString()

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return ""
}

fun getPhoneName(context: Context): String {
    try{
        // A null setting makes .length throw, and the catch returns the default name.
        var name = Settings.Secure.getString(context.contentResolver, "bluetooth_name")
        // Spaces are stripped first and the name is cut only if it is still over 16: "My Phone
        // Name Long" (18) becomes "MyPhoneNameLong" (15).
        if (name.length > 16) {
            name = name.replace(" ", "")
        }
        if (name.length > 16) {
            name = name.substring(0, 16)
        }
        return name
    } catch (e: Exception){
        return context.getString(R.string.default_name)
    }
}

fun getRandomHexString(context: Context): String? {
    return try {
        var androidId = Settings.Secure.getString(context.contentResolver, "android_id")
        androidId = if (!androidId.isNullOrEmpty()) {
            // A 16-char ID doubles to 32, then to 64, and keeps its first 40.
            while (androidId.length < 40) {
                androidId += androidId
            }
            androidId
        } else {
            val rand = Random()
            val sb = StringBuffer()
            // Each toHexString adds 1 to 8 chars because leading zeros are dropped.
            while (sb.length < 40) {
                sb.append(Integer.toHexString(rand.nextInt()))
            }
            sb.toString()
        }
        androidId.substring(0, 40)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        null
    }
}

fun haveNetworkConnection(context: Context?): Boolean {
    if (context != null) {
        val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connManager != null) {
            // From API 29, a cellular, Wi-Fi or Ethernet transport on the active network counts as
            // connected; with no active network the capabilities are null and the function returns
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val networkCapabilities =
                    connManager.getNetworkCapabilities(connManager.activeNetwork)

                networkCapabilities?.let {
                    if (it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true
                    }
                    if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true
                    }

                    if (it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true
                    }
                }
            } else {
                try {
                    // Older APIs accept only a connected Wi-Fi or mobile network, and an exception
                    // counts as offline.
                    val activeNetwork = connManager.activeNetworkInfo
                    if (activeNetwork?.isConnected == true && ((activeNetwork?.type == ConnectivityManager.TYPE_WIFI) || (activeNetwork?.type == ConnectivityManager.TYPE_MOBILE))) {
                        return true
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
    return false
}

fun getRouterAddress(): String? {
    val manager = ATouchApp.getApplicationContext().getSystemService(Context.WIFI_SERVICE) as? WifiManager
    val dhcp: DhcpInfo? = manager?.dhcpInfo
    return dhcp?.let {
        // The lowest byte holds the first octet, so 0x0100000A formats as 10.0.0.1.
        val ip = dhcp.gateway
        StringBuffer()
            .append(ip and 0xff).append('.')
            .append(ip shr 8 and 0xff).append('.')
            .append(ip shr 16 and 0xff).append('.')
            .append(ip shr 24 and 0xff)
            .toString()
    }
}


/**
 * A matching element that is null still gives false, because firstOrNull returns null for it too.
 */
inline fun <T> Iterable<T>.contains(predicate: (T) -> Boolean): Boolean = firstOrNull(predicate) != null
