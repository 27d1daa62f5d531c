/*
 * Receives Firebase Cloud Messaging callbacks. It stores each refreshed registration token and
 * turns incoming notification payloads into a local notification through sendNotification.
 * Messages without a notification part go to the base class untouched. The text that is shown
 * comes from a localization key rather than the payload's plain body.
 */
package melvelio.automation.atouch.helpers

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        const val TAG = "MyFirebaseMsgService"
    }

    /**
     * Runs whenever Firebase issues a new token, so the stored value is always the most recent
     * one.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.e(TAG, "NEW_TOKEN $token")

        // Store the new token
        PreferencesHelper.storeNotificationId(applicationContext, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val notification = remoteMessage.notification

        // Data-only messages carry no notification object and get no local notification here.
        if (notification == null) {
            super.onMessageReceived(remoteMessage)
        } else {
            try {
                Log.d(TAG, "Notification BodyLocalizationKey  : ${notification.bodyLocalizationKey}")
                Log.d(TAG, "Notification Body                 : ${notification.body}")
                Log.d(TAG, "Notification Title                : ${notification.title}")
                Log.d(TAG, "Notification ClickAction          : ${notification.clickAction}")
                Log.d(TAG, "Notification Color                : ${notification.color}")
                Log.d(TAG, "Notification Icon                 : ${notification.icon}")
                Log.d(TAG, "Notification Sound                : ${notification.sound}")
                Log.d(TAG, "Notification Tag                  : ${notification.tag}")
                Log.d(TAG, "Notification TitleLocalizationKey : ${notification.titleLocalizationKey}")

                // The body key wins over the title key. For example, a payload with only a
                // titleLocalizationKey uses that key. sendNotification later resolves the chosen
                // key to a string resource.
                val messageId = if (notification.bodyLocalizationKey != null) notification.bodyLocalizationKey else notification.titleLocalizationKey

                val title = notification.title

                sendNotification(applicationContext, title, messageId)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
