package melvelio.automation.atouch.network.socket

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.context
import melvelio.automation.atouch.TestSupport.inBackground
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.json.JSONObject
import standin.HomeDnsStandIn

@RunWith(RobolectricTestRunner::class)
class HomeDnsTest {

    private lateinit var dns: HomeDnsStandIn

    @Before
    fun setUp() {
        TestSupport.resetApp()
        SessionHelper.user = null
        SessionHelper.token = null
        dns = HomeDnsStandIn.start(0)
        shadowOf(Looper.getMainLooper()).idle()   // the app stores its messaging token at start
    }

    @After
    fun tearDown() {
        SocketService.stopConnection()
        dns.stop()
    }

    /** Connects, logs in; on success asks for the registration as NotificationsViewModel does */
    private fun logIn(user: String, password: String): Throwable? {
        var result: Result<String>? = null
        SocketService.connect("127.0.0.1:${dns.port()}", false) { error ->
            if (error != null) result = Result.failure(error)
            else SessionHelper.createSession(context, user, password) { userId, e ->
                if (e == null) SocketService.sendRequestReadNotification(context)
                result = if (e == null) Result.success(userId) else Result.failure(e)
            }
        }
        waitUntil { result != null }
        return result!!.exceptionOrNull()
    }

    @Test
    fun aRightPasswordStoresTheSessionAndRegistersThePhoneOnce() {
        assertNull(logIn("home", "secret"))

        // 7 is the user id expected for home; the registration arrives asynchronously, hence the
        // wait.
        waitUntil { dns.notificationIdsOf(7).isNotEmpty() }
        assertEquals(7, PreferencesHelper.getUserId(context))
        assertEquals(7, dns.sessions()[PreferencesHelper.getSessionToken(context)!!])

        val asked = dns.requests().size
        SocketService.sendRequestReadNotification(context)
        waitUntil { dns.requests().size > asked }
        // The pause gives a duplicate time to be stored before the list is compared.
        Thread.sleep(300)
        assertEquals(listOf(PreferencesHelper.getNotificationId(context)), dns.notificationIdsOf(7))
    }

    @Test
    fun aWrongPasswordStoresNothing() {
        assert(logIn("home", "wrong") != null)

        // getUserId returns 0 here because nothing was stored.
        assertEquals(0, PreferencesHelper.getUserId(context))
        assertNull(PreferencesHelper.getSessionToken(context))
        assertEquals(emptyList<String>(), dns.notificationIdsOf(7))
    }

    @Test
    fun aRequestAfterTheConnectionClosedReconnectsWithTheSessionAndGetsItsAnswer() {
        assertNull(logIn("home", "secret"))
        waitUntil { dns.notificationIdsOf(7).isNotEmpty() }
        inBackground { ATouchApp.getDatabase(context)!!.usersTable().insert(ATUser("7", "127.0.0.1", "${dns.port()}", "home", "secret")) }
        SocketService.stopConnection()

        var answer: Pair<JSONObject, Exception?>? = null
        inBackground {   // as from the socket's thread: a reconnect reads the user from the database
            SocketService.sendRequest(context, JSONObject("""{"verb":"read","subject":"userNotificationTarget"}""")) { json, e ->
                answer = Pair(json, e)
            }
        }
        waitUntil { answer != null }
        assertNull(answer!!.second)
        assertEquals(dns.notificationIdsOf(7), listOf(answer!!.first.getJSONArray("payload").getJSONObject(0).getString("notificationId")))
    }
}
