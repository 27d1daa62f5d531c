/*
 * Robolectric UI tests for the climatization screen of MainActivity, run against a GatewayStandIn
 * that each test starts fresh and stops afterwards. openClima opens the main screen, switches the
 * bottom navigation to climatization and waits for the destination before handing back the
 * activity. The first test reads the thermostat target and cycle on entry, then switches the
 * cycle, toggles the heat pump and opens a thermostat's options. After each step it checks the
 * gateway's device state, the lines the gateway received, the status texts and the stored row. The
 * second test removes every heat pump device before the screen opens.
 */
package melvelio.automation.atouch.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.GatewayStandIn

@RunWith(RobolectricTestRunner::class)
class ClimaTest {

    private lateinit var gw: GatewayStandIn

    @Before
    fun setUp() {
        TestSupport.resetApp()
        gw = TestSupport.startGateway()
    }

    @After
    fun tearDown() = gw.stop()

    private fun MainActivity.text(id: Int) = MainScreen.find<TextView>(this, id).text.toString()

    private fun openClima(): MainActivity {
        val activity = MainScreen.open(gw)
        // Setting selectedItemId starts the navigation, and the wait below makes sure callers find
        // the climatization views before looking them up.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.navigation_climatization
        waitUntil { activity.navController.currentDestination?.id == R.id.navigation_climatization }
        return activity
    }

    private fun cycle() = TestSupport.inBackground {
        // Reads the stored row of device 6 off the main thread; the !! makes the test fail at once
        // if the database or the row is missing.
        ATouchApp.getDatabase(TestSupport.context)!!.devicesTable().getById(6, 1, TestSupport.SLOT)!!.cycle
    }

    /**
     * Counts exact matches while holding the lock on gw.received, the same lock used for every
     * read of that list.
     */
    private fun count(line: String) = synchronized(gw.received) { gw.received.count { it == line } }

    @Test
    fun cycleAndHeatPumpAreSetOnTheGatewayAndTheTargetsRead() {
        // Set under the gateway's lock before the screen opens, so the first target read for
        // thermostat 6 answers 24.
        synchronized(gw) { gw.device('T', 6).target = 24 }
        val activity = openClima()
        val list = MainScreen.find<RecyclerView>(activity, R.id.recycler_view)
        MainScreen.received(gw, "E,C,T,6,3")
        MainScreen.received(gw, "E,C,T,6,5")
        waitUntil {
            MainScreen.rows(list)["Living thermostat"]
                ?.findViewById<TextView>(R.id.text_desired_temperature_value)?.text.toString() == "24 ºC"
        }
        assertEquals("Active", activity.text(R.id.text_winter_status))
        assertEquals("Inactive", activity.text(R.id.text_summer_status))
        assertEquals("Inactive", activity.text(R.id.text_heat_pump_status))

        // Counting reads before the click lets the wait below see a new read caused by the cycle
        // change, not the one made on opening.
        val reads = count("E,C,T,6,5")
        MainScreen.find<View>(activity, R.id.layout_summer).performClick()
        MainScreen.received(gw, "R,C,T,6,3,S")
        waitUntil { count("E,C,T,6,5") > reads }
        assertEquals("S", gw.device('T', 6).cycle)
        // Both the status text and the stored cycle must change, so the answer reached the screen
        // and the database.
        waitUntil { activity.text(R.id.text_summer_status) == "Active" && cycle() == ATDevice.Cycle.SUMMER }
        assertEquals("Inactive", activity.text(R.id.text_winter_status))
        MainScreen.find<View>(activity, R.id.layout_winter).performClick()
        waitUntil { activity.text(R.id.text_winter_status) == "Active" && cycle() == ATDevice.Cycle.WINTER }
        assertEquals("Inactive", activity.text(R.id.text_summer_status))

        MainScreen.find<View>(activity, R.id.button_heat_pump).performClick()
        // Turning on and turning off send different lines, "R,O,P,5" and "R,o,P,5", to the same
        // device 5.
        MainScreen.received(gw, "R,O,P,5")
        waitUntil { activity.text(R.id.text_heat_pump_status) == "Active" }
        MainScreen.find<View>(activity, R.id.button_heat_pump).performClick()
        MainScreen.received(gw, "R,o,P,5")
        waitUntil { activity.text(R.id.text_heat_pump_status) == "Inactive" }
        assertEquals(0, gw.device('P', 5).status)

        // getValue throws if the row is missing, so a vanished thermostat row fails here.
        MainScreen.rows(list).getValue("Living thermostat").findViewById<View>(R.id.button_options).performClick()
        waitUntil { activity.navController.currentDestination?.id == R.id.editDeviceView }
    }

    @Test
    fun aHouseWithoutHeatPumpShowsItUnavailable() {
        // With no 'P' device left in the gateway, the screen has no heat pump to show.
        synchronized(gw) { gw.devices.removeIf { it.type == 'P' } }
        val activity = openClima()
        waitUntil { activity.text(R.id.text_heat_pump_status) == "Unavailable" }
        assertFalse(MainScreen.find<View>(activity, R.id.button_heat_pump).isEnabled)
    }

}
