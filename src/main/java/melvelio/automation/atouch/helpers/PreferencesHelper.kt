package melvelio.automation.atouch.helpers

import android.content.Context
import android.content.SharedPreferences
import melvelio.automation.atouch.ATouchApp

object PreferencesHelper {

    private const val PREF_GATEWAY_ID = "pref_gateway_id"
    private const val PREF_PHONE_UUID = "pref_phone_uuid"
    private const val PREF_PHONE_NAME = "pref_phone_name"
    private const val PREF_PASSWORD = "pref_password"
    private const val PREF_SCROLL_LOCKED = "pref_scroll_locked"
    private const val PREF_SORT_UNASSIGNED = "pref_sort_unassigned"
    private const val PREF_HORIZONTAL_CCTV = "pref_horizontal_cctv"
    private const val PREF_DEBUG = "pref_debug"
    private const val PREF_APU_CONNECTION = "pref_apu_connection"
    private const val PREF_IS_SECURE = "pref_is_secure"
    private const val PREF_USER_ID_NOTIFICATION = "pref_user_notification"
    private const val PREF_SESSION_TOKEN = "pref_session_token"
    private const val PREF_ID_NOTIFICATION = "pref_id_notification"
    private const val PREF_SEARCH_ADDRESS = "pref_search_address"
    private const val BROADCAST_ADDRESS = "255.255.255.255"
    private const val SHARED_PREFERENCES = "SHARED_PREFERENCES"

    private var sharedPreferences: SharedPreferences? = null


    /**
     * Cached after the first call, so later calls ignore their context argument. Reads and writes
     * all go to one private file.
     */
    private fun getSharedPreferencesInstance(context: Context): SharedPreferences {
        if(null == sharedPreferences) sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)
        return sharedPreferences!!
    }




    /** Get Current Gateway ID */
    fun readGatewayId(context: Context): Int{
        // Returns 0 when no gateway has been stored.
        return getInt(context, PREF_GATEWAY_ID, 0)
    }

    /** Saves Gateway Id */
    fun storeGatewayId(context: Context, value: Int){
        addInt(context, PREF_GATEWAY_ID, value)
    }

    /** Get Phone UUID which is used by APU */
    fun readPhoneUUID(context: Context): String?{
        return getString(context, PREF_PHONE_UUID, null)
    }

    /** Stores the Phone UUID from APU */
    fun storePhoneUUID(context: Context, phoneUUID: String){
        addString(context, PREF_PHONE_UUID, phoneUUID)
    }


     /**-----------------------------------------------------------
     * Phone Name
     ----------------------------------------------------------*/
    fun getPhoneName(context: Context): String? = getString(context, PREF_PHONE_NAME, null)
    fun storePhoneName(context: Context, newPhoneName: String) = addString(context, PREF_PHONE_NAME, newPhoneName)

    /**-----------------------------------------------------------
     * Password (If The User Wants It)
     ----------------------------------------------------------*/
    fun storePassword(context: Context, newPassword: String) = addString(context, PREF_PASSWORD, newPassword)
    fun getPassword(context: Context): String? = getString(context, PREF_PASSWORD, null)
    fun deletePassword(context: Context){
        delete(context, PREF_PASSWORD)
    }
    /**
     * True whenever the key exists, even if the stored password is empty.
     */
    fun hasPassword(context: Context): Boolean = contains(context, PREF_PASSWORD)


    /**-----------------------------------------------------------
     * Scroll Direction Lock
     ----------------------------------------------------------*/
    val isScrollLocked: Boolean
        get() = getBoolean(ATouchApp.getApplicationContext(), PREF_SCROLL_LOCKED, false)
    fun setScrollLocked(context: Context, locked: Boolean) {
        addBoolean(context, PREF_SCROLL_LOCKED, locked)
    }

    /**-----------------------------------------------------------
     * Sort By Name Lock
     ----------------------------------------------------------*/
     val isSortLocked: Boolean
         get() = getBoolean(ATouchApp.getApplicationContext(), PREF_SORT_UNASSIGNED, false)
    fun setSortLocked(context: Context, locked: Boolean) {
        addBoolean(context, PREF_SORT_UNASSIGNED, locked)
    }

    /**-----------------------------------------------------------
     * Address the gateway search is sent to (broadcast unless set)
     ----------------------------------------------------------*/
    fun getSearchAddress(context: Context): String = getString(context, PREF_SEARCH_ADDRESS, BROADCAST_ADDRESS) ?: BROADCAST_ADDRESS
    fun storeSearchAddress(context: Context, address: String) = addString(context, PREF_SEARCH_ADDRESS, address)

    /**-----------------------------------------------------------
     * Horizontal CCTV Mode
     ----------------------------------------------------------*/
    fun containsHorizontalCCTV(context: Context): Boolean{
        return containsKey(context, PREF_HORIZONTAL_CCTV)
    }

    fun getHorizontalCCTV(context: Context): Boolean{
        return getBoolean(context, PREF_HORIZONTAL_CCTV, false)
    }

    fun storeHorizontalCCTV(context: Context, horizontalCCTV: Boolean){
        addBoolean(context, PREF_HORIZONTAL_CCTV, horizontalCCTV)
    }

    /**-----------------------------------------------------------
     * Debug Mode
     ----------------------------------------------------------*/
    fun isDebug(context: Context): Boolean= getBoolean(context, PREF_DEBUG, false)
    fun storeIsDebug(context: Context, isDebug: Boolean) = addBoolean(context, PREF_DEBUG, isDebug)

    /**-----------------------------------------------------------
     * User_Id of the connected User
     ----------------------------------------------------------*/
    fun getUserId(context: Context): Int = getInt(context, PREF_USER_ID_NOTIFICATION, 0)
    fun storeUserId(context: Context, value: Int) = addInt(context, PREF_USER_ID_NOTIFICATION, value)

    /**-----------------------------------------------------------
     * Notifications count as enabled when a session token is stored
     ----------------------------------------------------------*/
    fun hasNotifications(context: Context): Boolean{
        val token = getSessionToken(context)
        return token?.isNotEmpty() ?: false
    }

    // Notification_Id (Firebase Token)
    fun getNotificationId(context: Context): String? = getString(context, PREF_ID_NOTIFICATION, null)
    /**
     * Called from onNewToken, so each token refresh overwrites the previous value.
     */
    fun storeNotificationId(context: Context, value: String) = addString(context, PREF_ID_NOTIFICATION, value)

    /** Session token **/
    fun storeSessionToken(context: Context, newToken: String) = addString(context, PREF_SESSION_TOKEN, newToken)
    fun getSessionToken(context: Context): String? = getString(context, PREF_SESSION_TOKEN, null)


    /**-----------------------------------------------------------
     * APUConnection Url WITH Port
     ----------------------------------------------------------*/
    fun storeAPUConnection(context: Context, dnsOrIp: String, port: String){
        addString(context, PREF_APU_CONNECTION, "$dnsOrIp:$port")
    }
    fun getAPUConnection(context: Context): String? = getString(context, PREF_APU_CONNECTION, null)


    /**-----------------------------------------------------------
     * Get, Store IsSecure
     ----------------------------------------------------------*/
    fun isSecureConnection(context: Context) = getBoolean(context, PREF_IS_SECURE, false)
    fun storeIsSecure(context: Context, isSecure: Boolean) = addBoolean(context, PREF_IS_SECURE, isSecure)









    /**
     * apply() updates memory at once and writes to disk in the background. A read right after sees
     * the new value.
     */
    private fun addBoolean(context: Context, prefName: String, prefValue: Boolean){
        val editor = getSharedPreferencesInstance(context).edit()
        editor.putBoolean(prefName, prefValue)
        editor.apply()
    }
    private fun addInt(context: Context,prefName: String, prefValue: Int){
        val editor = getSharedPreferencesInstance(context).edit()
        editor.putInt(prefName, prefValue)
        editor.apply()
    }
    private fun addString(context: Context,prefName: String, prefValue: String){
        val editor = getSharedPreferencesInstance(context).edit()
        editor.putString(prefName, prefValue)
        editor.apply()
    }

    private fun getBoolean(context: Context, prefName: String, defaultValue: Boolean): Boolean{
        return getSharedPreferencesInstance(context).getBoolean(prefName, defaultValue)
    }
    private fun containsKey(context: Context, prefName: String): Boolean = getSharedPreferencesInstance(context).contains(prefName)
    private fun contains(context: Context, prefName: String): Boolean{
        return getSharedPreferencesInstance(context).contains(prefName)
    }
    private fun getInt(context: Context,prefName: String, defaultValue: Int): Int{
        return getSharedPreferencesInstance(context).getInt(prefName, defaultValue)
    }


    private fun getString(context: Context, prefName: String, defaultValue: String?): String?{
        return getSharedPreferencesInstance(context).getString(prefName, defaultValue)
    }

    /**
     * After removal, contains() is false and readers get their defaults.
     */
    private fun delete(context: Context, prefName: String){
        getSharedPreferencesInstance(context).edit().remove(prefName).apply()
    }




}
