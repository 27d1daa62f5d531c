/*
 * Checks which activity the splash screen starts for each stored start-up state: no house, a house
 * whose gateway answers, a stored house id that no longer exists, and a gateway that was stopped.
 * Each test resets the app, may start a local gateway and install a house for it, then reads the
 * first activity the splash launches.
 */
package melvelio.automation.atouch.ui

import android.app.Activity
import android.os.Looper
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.error.ErrorConnectionActivity
import melvelio.automation.atouch.ui.nohome.NoHomeActivity
import melvelio.automation.atouch.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.GatewayStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Kept in a field so tearDown can stop the gateway even when an assertion fails; stays null in
     * the test that starts none.
     */
    private var gateway: GatewayStandIn? = null

    @Before
    fun setUp() = TestSupport.resetApp()

    @After
    fun tearDown() {
        gateway?.stop()
    }

    private fun startedFromSplash(): Class<out Activity>? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: String? = null
        // Polls until the splash has started another activity, keeping its class name in next for
        // the lookup below.
        waitUntil { next = shadowOf(splash).nextStartedActivity?.component?.className; next != null }
        return Class.forName(next!!).asSubclass(Activity::class.java)
    }

    @Test
    fun firstStartWithNoHouseGoesToTheNoHousesScreen() {
        assertEquals(NoHomeActivity::class.java, startedFromSplash())
    }

    @Test
    fun aStoredHouseWhoseGatewayAnswersOpensMain() {
        gateway = TestSupport.startGateway()
        TestSupport.installHouse(gateway!!)

        assertEquals(MainActivity::class.java, startedFromSplash())
    }

    @Test
    fun aStoredHouseIdThatIsGoneOpensMainOnTheHouseThatRemains() {
        gateway = TestSupport.startGateway()
        TestSupport.installHouse(gateway!!)
        // Id 5 matches no installed house; the splash is expected to open main anyway and store
        // the remaining house's id, 1.
        PreferencesHelper.storeGatewayId(TestSupport.context, 5)

        assertEquals(MainActivity::class.java, startedFromSplash())
        assertEquals(1, PreferencesHelper.readGatewayId(TestSupport.context))
    }

    @Test
    fun aStoredHouseWhoseGatewayIsDownShowsTheConnectionError() {
        gateway = TestSupport.startGateway()
        TestSupport.installHouse(gateway!!)
        // Stopping closes the gateway's listening socket, so the splash cannot connect to it.
        gateway!!.stop()

        assertEquals(ErrorConnectionActivity::class.java, startedFromSplash())
    }
}
