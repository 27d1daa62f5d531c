/*
 * Backs the settings screen: start reads the stored preferences and hands them to the view through
 * single-shot events, as one SettingsData, the device name and the notification state. Switch
 * changes go straight back to PreferencesHelper. Setting a password takes two chained
 * PasswordDialog steps, each posted through showDialogEvent. The wentToNotification flag is
 * cleared by start and set by goToNotificationsView, and stopAPU reads it to decide whether to
 * close the socket connection.
 */
package melvelio.automation.atouch.ui.settings

import android.content.Context

import androidx.navigation.NavController

import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.call
import melvelio.automation.atouch.extensions.getPhoneName
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.network.socket.SessionHelper
import melvelio.automation.atouch.network.socket.SocketService
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.view.dialogs.PasswordDialog

class SettingsViewModel(navController: NavController) : BaseViewModel(navController) {

    /**
     * Keys that changeParameter matches to pick which preference to write.
     */
    companion object {
        const val PASSWORD = "field_password"
        const val HORIZONTAL_CCTV = "field_horizontal_cctv"
        const val DEBUG = "field_debug"
    }

    val settingsDataListener = SingleLiveEvent<SettingsData>()
    val namePhoneListener = SingleLiveEvent<String>()
    val notificationListener = SingleLiveEvent<Boolean>()
    val noPasswordChangeListener = SingleLiveEvent<Unit>()
    /**
     * Cleared on every start, so only a move to the notifications view since the screen last
     * started keeps stopAPU from closing the socket.
     */
    private var wentToNotification: Boolean = false

    fun start(context: Context) {
        val isPasswordEnable = PreferencesHelper.hasPassword(context)
        val horizontalCctv = PreferencesHelper.getHorizontalCCTV(context)
        val isDebug = PreferencesHelper.isDebug(context)
        val hasNotifications = PreferencesHelper.hasNotifications(context)
        val uuid = PreferencesHelper.readPhoneUUID(context) ?: ""
        wentToNotification = false

        settingsDataListener.postValue(
                SettingsData(isPasswordEnable,
                        horizontalCctv,
                        isDebug,
                        melvelio.automation.atouch.BuildConfig.VERSION_NAME,
                        uuid))

        // The socket is opened only when notifications are enabled and an address is stored. Its
        // callback posts false on any non-null argument, separately from the synchronous post of
        // hasNotifications below.
        if (hasNotifications) {
            val apuAddress = PreferencesHelper.getAPUConnection(context)
            if (!apuAddress.isNullOrEmpty())
                SocketService.connect(apuAddress,
                        PreferencesHelper.isSecureConnection(context)) {
                    if (it != null)
                        notificationListener.postValue(false)
                }
        }
        notificationListener.postValue(hasNotifications)
        // A stored name is posted as is. A fallback name is shortened in two steps: remove spaces,
        // then cut. For example, with a limit of 10, "Pixel 7 Pro XL" (14 characters) becomes
        // "Pixel7ProXL" (11), then "Pixel7ProX".
        var nombre = PreferencesHelper.getPhoneName(context)
        if (nombre == null) {
            nombre = getPhoneName(context)
            if (nombre.length > NameDeviceViewModel.MAX_LENGTH_NAME)
                nombre = nombre.replace(" ", "")
            if (nombre.length > NameDeviceViewModel.MAX_LENGTH_NAME)
                nombre = nombre.substring(0, NameDeviceViewModel.MAX_LENGTH_NAME)
        }
        namePhoneListener.postValue(nombre)
    }

    /**
     * A null context or an unknown parameter name does nothing. PASSWORD ignores isChecked and
     * always deletes the stored password.
     */
    fun changeParameter(context: Context?, parameterName: String, isChecked: Boolean) {
        if (context != null)
            when (parameterName) {
                HORIZONTAL_CCTV -> PreferencesHelper.storeHorizontalCCTV(context, isChecked)
                DEBUG -> PreferencesHelper.storeIsDebug(context, isChecked)
                PASSWORD -> PreferencesHelper.deletePassword(context)
            }
    }

    fun goSetNameDevice() = executeAction(R.id.action_navigation_settings_to_nameDeviceView)

    fun goToNotificationsView() {
        wentToNotification = true
        executeAction(R.id.action_navigation_settings_to_notificationsView)
    }

    /**
     * Stops the socket connection unless the user moved on to the notifications view
     */
    fun stopAPU() {
        if (!wentToNotification)
            SocketService.stopConnection()
    }

    fun clearNotifications(context: Context?) {
        if (context != null)
            // true is posted only when the deletion callback runs.
            SessionHelper.deleteNotificationTarget(context) {
                notificationListener.postValue(true)
            }
    }

    /**
     * Show password dialog
     */
    fun showPasswordDialog(context: Context?) {
        if (context != null) {
            // The first dialog (flag true) collects the new password and passes it on to the
            // confirmation dialog. Cancelling it fires noPasswordChangeListener, so no password is
            // stored.
            val passwordDialog = PasswordDialog(true,
                    { _, newPassword ->
                        showPasswordConfirmationDialog(context, newPassword)
                    }, {
                noPasswordChangeListener.call()
            })

            showDialogEvent.postValue(passwordDialog)
        }
    }

    private fun showPasswordConfirmationDialog(context: Context?, newPassword: String) {
        if (context != null) {
            val passwordDialog = PasswordDialog(false,
                    { dialog, confirmedPassword ->
                        if (newPassword == confirmedPassword)
                            PreferencesHelper.storePassword(context, newPassword)
                        else {
                            noPasswordChangeListener.call()
                            uiThread {
                                context.showToast(R.string.error_wrong_password)
                            }
                        }
                        dialog.dismiss()
                    }, {
                // Cancelling the confirmation leaves any existing password unchanged and signals
                // the view, as the first dialog does.
                noPasswordChangeListener.call()
            }).setTitle(R.string.confirm_password)
            showDialogEvent.postValue(passwordDialog)
        }
    }

    /**
     * Class that contains all data necessary to fill the fields in the view
     */
    class SettingsData(val isPasswordEnable: Boolean,
                       val horizontalCctvEnable: Boolean,
                       val isDebugEnable: Boolean,
                       val version: String,
                       val uuid: String)
}
