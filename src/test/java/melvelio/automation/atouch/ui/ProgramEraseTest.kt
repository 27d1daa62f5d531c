/*
 * Robolectric tests for the program (learn mode) and erase device lists, plus MainScreen, the
 * helpers that KeypadTest also uses. MainScreen.open installs gw's house, connects, waits until gw
 * counts a connection and builds MainActivity. find and screen look only inside the
 * NavHostFragment's current fragment and poll until the view exists, while rows lays a list out
 * and keys its rows by device name. Tests tap a row's radio or delete button, wait for the exact
 * line gw receives and compare gw's progMode for the device; the erase test also checks the stored
 * one.
 */
package melvelio.automation.atouch.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ferfalk.simplesearchview.SimpleSearchView
import com.google.android.material.navigation.NavigationView
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.inBackground
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.GatewayStandIn

/** Opens the main screen on the stand-in's stored house (shared by the program, keypad and clima tests) */
internal object MainScreen {
    /**
     * Unlike HouseScreens.openMain, readiness here is judged by gw.connections() rather than by
     * the socket field.
     */
    fun open(gw: GatewayStandIn): MainActivity {
        val gateway = TestSupport.installHouse(gw)
        inBackground { ATouchApp.initConnection(TestSupport.context, gateway) }
        waitUntil { gw.connections() > 0 }
        return Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("gatewayId", gateway.idDb)).setup().get()
    }

    fun drawer(activity: MainActivity, id: Int) {
        // Fires the drawer item directly, then waits for the destination with the same id, so id
        // must be both a menu item and a nav destination.
        activity.findViewById<NavigationView>(R.id.drawer_navigation_view).menu.performIdentifierAction(id, 0)
        waitUntil { activity.navController.currentDestination?.id == id }
    }

    /** The list's rows once laid out, by the text of their text_device_name */
    fun rows(list: RecyclerView): Map<String, View> {
        // Exact specs of 1080 by 10000 make the RecyclerView bind rows for a very tall area, so
        // rows below a normal screen height are included. associateBy keeps the rows in list order
        // and keeps only the last row for a repeated name.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 10000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.text_device_name).text.toString() }
    }

    /**
     * Waits until gw.received contains line.
     */
    fun received(gw: GatewayStandIn, line: String) = waitUntil { gw.received.contains(line) }

    /** The shown screen's view (the nav host's current fragment) */
    fun screen(activity: MainActivity): View {
        var v: View? = null
        waitUntil {
            // The nav host's primary navigation fragment is preferred, with its last child
            // fragment as the fallback, and the wait lasts until one of them has a view.
            val host = activity.supportFragmentManager.fragments.firstOrNull { it is NavHostFragment }
            v = host?.childFragmentManager?.primaryNavigationFragment?.view ?: host?.childFragmentManager?.fragments?.lastOrNull()?.view
            v != null
        }
        return v!!
    }

    fun <T : View> find(activity: MainActivity, id: Int): T {
        var found: T? = null
        // Searched again on each poll, since the current screen may change while waiting.
        waitUntil { found = screen(activity).findViewById(id); found != null }
        return found!!
    }
}

@RunWith(RobolectricTestRunner::class)
class ProgramEraseTest {

    private lateinit var gw: GatewayStandIn

    @Before
    fun setUp() {
        TestSupport.resetApp()
        gw = TestSupport.startGateway()
    }

    @After
    fun tearDown() = gw.stop()

    private fun list(activity: MainActivity) = MainScreen.find<RecyclerView>(activity, R.id.recycler_view)

    @Test
    fun learnModeFollowsTheGatewayAndTheListSearchesAndSorts() {
        val activity = MainScreen.open(gw)
        MainScreen.drawer(activity, R.id.navigation_program)
        // A missing adapter counts as zero items, so this waits until the list has rows.
        waitUntil { list(activity).adapter?.itemCount ?: 0 > 0 }
        var rows = MainScreen.rows(list(activity))
        // Each row also shows the device's room name.
        assertEquals("Living room", rows.getValue("Ceiling light").findViewById<TextView>(R.id.text_device_room_name).text.toString())

        rows.getValue("Ceiling light").findViewById<View>(R.id.radio_button_selection).performClick()
        // Selecting a row sends this line and puts gw's device into progMode 1. The radio button
        // is then read from freshly laid-out rows, because the old views may have been rebound.
        MainScreen.received(gw, "R,m,O,1,1")
        waitUntil { gw.device('O', 1).progMode == 1 }
        waitUntil { MainScreen.rows(list(activity)).getValue("Ceiling light").findViewById<AppCompatRadioButton>(R.id.radio_button_selection).isChecked }

        // the gateway ends learn mode for all devices
        gw.push("C,m,a,0,0")
        // A push from gw alone is enough to uncheck the row.
        waitUntil { !MainScreen.rows(list(activity)).getValue("Ceiling light").findViewById<AppCompatRadioButton>(R.id.radio_button_selection).isChecked }

        // select and deselect
        rows = MainScreen.rows(list(activity))
        rows.getValue("Sofa dimmer").findViewById<View>(R.id.radio_button_selection).performClick()
        waitUntil { gw.device('D', 2).progMode == 1 }
        // A second tap deselects, which sends its own line and returns progMode to 0.
        MainScreen.rows(list(activity)).getValue("Sofa dimmer").findViewById<View>(R.id.radio_button_selection).performClick()
        MainScreen.received(gw, "R,m,D,2,0")
        waitUntil { gw.device('D', 2).progMode == 0 }

        // sort by name, then search
        shadowOf(activity).clickMenuItem(R.id.item_sort)
        // Keys keep row order, so after sorting by name the first key is the top row.
        waitUntil { MainScreen.rows(list(activity)).keys.first() == "Alarm" }
        shadowOf(activity).clickMenuItem(R.id.item_search)
        (activity.findViewById<SimpleSearchView>(R.id.search_view).getChildAt(0) as EditText).setText("light")
        // Typing into the search field's EditText leaves only the matching row.
        waitUntil { MainScreen.rows(list(activity)).keys == setOf("Ceiling light") }
    }

    @Test
    fun eraseAllAfterConfirmationErasesTheDeviceProgramming() {
        val activity = MainScreen.open(gw)
        MainScreen.drawer(activity, R.id.navigation_erase)
        waitUntil { list(activity).adapter?.itemCount ?: 0 > 0 }
        // A row's delete button opens eraseAllView for that device.
        MainScreen.rows(list(activity)).getValue("Garage gate").findViewById<AppCompatImageButton>(R.id.button_delete_all).performClick()
        waitUntil { activity.navController.currentDestination?.id == R.id.eraseAllView }
        waitUntil { MainScreen.find<TextView>(activity, R.id.text_device_name).text.toString() == "Garage gate" }

        // Selecting the option, saving and confirming with the dialog's button_right erases the
        // device.
        MainScreen.find<View>(activity, R.id.radio_button_selection).performClick()
        shadowOf(activity).clickMenuItem(R.id.item_save)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_right).performClick()

        // The line gw receives sets its device G11 to progMode 3, and the app returns to the erase
        // list.
        MainScreen.received(gw, "R,m,G,11,3")
        waitUntil { activity.navController.currentDestination?.id == R.id.navigation_erase }
        assertEquals(3, gw.device('G', 11).progMode)
        waitUntil { list(activity).adapter?.itemCount ?: 0 > 0 }
        inBackground {
            // The assertion runs inside inBackground together with the database call; the stored
            // device 11 also holds mode 3.
            assertEquals(3, ATouchApp.getDatabase(TestSupport.context)!!.devicesTable().getById(11, 1, 2)!!.progMode.mode)
        }
    }
}
