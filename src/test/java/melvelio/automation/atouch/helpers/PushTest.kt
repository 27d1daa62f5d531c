/*
 * Feeds hand-built RemoteMessage bundles straight into the messaging service, then checks what
 * reaches the shadow NotificationManager and the app's preferences. The first test follows a
 * message with a localization key to the shown title and text, to the activity the tapped
 * notification starts, and to a new token being stored. The second test checks that a plain body
 * with no key still gives exactly one notification. resetApp runs before each test, so a token
 * stored by an earlier test cannot satisfy the token check.
 */
package melvelio.automation.atouch.helpers

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import melvelio.automation.atouch.R
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.context
import melvelio.automation.atouch.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Before
    fun setUp() = TestSupport.resetApp()

    @Test
    fun aMessageShowsItsTitleAndTheNamedStringAndOpensMain() {
        // create() runs the service's onCreate, so it has a context before messages are passed in
        // by hand.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Demo House")
            putString("body_loc_key", "gas.alarm")
        }))

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if the message produced no notification or more than one.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Demo House", shown.extras.getString(Notification.EXTRA_TITLE))
        // The key gas.alarm must resolve to the text of R.string.gas_alarm; EXTRA_TEXT is read as
        // a CharSequence, so it is compared as a string.
        assertEquals(context.getString(R.string.gas_alarm), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Sending the PendingIntent makes Robolectric record the started activity on the
        // application's shadow, where nextStartedActivity takes it.
        shown.contentIntent.send()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)

        // The token passed to onNewToken must come back from preferences unchanged.
        service.onNewToken("fresh-token")
        assertEquals("fresh-token", PreferencesHelper.getNotificationId(context))
    }

    @Test
    fun aMessageWithPlainBodyTextAndNoKeysIsStillShown() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Demo House")
            putString("body", "Front door opened")
        }))

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("Demo House", shadowOf(manager).allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
