/*
 * Posts a single local notification that opens MainActivity when tapped. A localization key is
 * turned into a string resource name, and that resource's text becomes the content text. The
 * default channel is created first on Android O and later, then the notification is shown under a
 * fixed id.
 */
package melvelio.automation.atouch.helpers

import android.app.ActivityOptions
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import melvelio.automation.atouch.R
import melvelio.automation.atouch.ui.activity.MainActivity

/**
 * The pending intent's request code. It stays constant, so every notification targets the same
 * PendingIntent slot.
 */
const val REQUEST_CODE_NOTIFICATION = 8512
const val NOTIFICATION_ID = 1001

/**
 * The title is shown as given. The message body is read only as a resource key, never as display
 * text.
 */
fun sendNotification(context: Context, title: String?, messageBody: String?) {

    // The message body is a localization key, mapped to a string resource name
    var resId = if (messageBody == null) 0 else context.resources.getIdentifier(
        messageBody.replace(".", "_"),
        "string",
        context.packageName
    )
    // getIdentifier returns 0 when no resource matches, so an unknown or null key shows an empty
    // text. For example, "alerts.door" looks up R.string.alerts_door.
    val message = if (resId != 0) context.getString(resId) else ""

    val intent = Intent(context, MainActivity::class.java)
    // CLEAR_TOP reuses an existing MainActivity in the task instead of stacking a new copy on top
    // of it.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // ONE_SHOT lets the intent fire only once, and IMMUTABLE stops the receiver from altering it.
    val pendingIntent = PendingIntent.getActivity(
        context,
        REQUEST_CODE_NOTIFICATION,
        intent,
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
    )

    val activityOptionsCompat = ActivityOptions.makeBasic()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        activityOptionsCompat.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)

    val notificationBuilder = NotificationCompat.Builder(
        context,
        context.getString(R.string.default_notification_channel_id)
    )
        .setSmallIcon(R.drawable.ic_notification)
        .setContentTitle(title)
        .setContentText(message)
        .setAutoCancel(true)
        .setContentIntent(pendingIntent)

    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


    // Since android Oreo notification channel is needed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Uses the same channel id as the builder, so the notification lands in this channel.
        val channel = NotificationChannel(
            context.getString(R.string.default_notification_channel_id),
            context.getString(R.string.app_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // This runs on every call. Re-creating a channel that already exists with the same values
        // does nothing.
        notificationManager.createNotificationChannel(channel)
    }

    // The id is fixed, so each new notification replaces the one still showing.
    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())

}
