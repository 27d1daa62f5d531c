/*
 * Robolectric UI tests for the device lists and device cells of MainActivity, each run against a
 * GatewayStandIn that is started fresh and stopped afterwards. The h3000dp qualifier gives a very
 * tall screen, so the lists lay out more rows at once. Helpers read cells in adapter order, scroll
 * a named row into view and drive the toolbar and drawer menus. They also change a gateway device
 * and push its status line, or read stored rows back in the background. The tests cover a room's
 * list, the drawer lists, every kind of cell control and a request the gateway refuses.
 */
package melvelio.automation.atouch.ui

import android.view.View
import android.view.ViewGroup
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATDevice
import org.robolectric.annotation.Config
import org.junit.Assert.assertTrue
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ferfalk.simplesearchview.SimpleSearchView
import com.google.android.material.navigation.NavigationView
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.inBackground
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.adapter.DevicesAdapter
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.view.MyColorSeekBar
import melvelio.automation.atouch.view.devices.CellView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.GatewayStandIn

/** Device lists (room, automation, sound, all devices) and the device cells, against the gateway stand-in */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class DevicesTest {

    private lateinit var gw: GatewayStandIn
    /**
     * Opened in setUp once the gateway is running, so the app can connect on start.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestSupport.resetApp()
        gw = TestSupport.startGateway()
        activity = MainScreen.open(gw)
    }

    @After
    fun tearDown() = gw.stop()

    /**
     * Looked up on every use so it follows whichever screen is current; between screens it can be
     * null, and cells() then returns an empty list.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.recycler_view)
    private fun cells(): List<CellView> {
        val list = list ?: return emptyList()
        // Children come in layout order, so they are sorted by adapter position; only rows that
        // are laid out are included, and each row's device layout must hold a CellView as its
        // first child.
        return list.children.sortedBy { list.getChildAdapterPosition(it) }
            .map { (it.findViewById<View>(R.id.layout_view_device) as ViewGroup).getChildAt(0) as CellView }.toList()
    }
    private fun names() = cells().map { it.findViewById<TextView>(R.id.text_device_name).text.toString() }
    /**
     * Unlike names(), this covers the adapter's whole filtered list, including rows that are not
     * laid out; it is empty when the list or its DevicesAdapter is absent.
     */
    private fun shown() = (list?.adapter as? DevicesAdapter)?.devicesListFiltered?.map { it.name } ?: emptyList()
    private fun cell(name: String): CellView {
        // Scrolling to the row's place in the filtered list makes the RecyclerView bind it, and
        // the wait covers the layout that follows.
        list.scrollToPosition(shown().indexOf(name))
        waitUntil { cells().any { it.findViewById<TextView>(R.id.text_device_name).text.toString() == name } }
        return cells().first { it.findViewById<TextView>(R.id.text_device_name).text.toString() == name }
    }
    private fun status(name: String) = cell(name).findViewById<TextView>(R.id.text_device_status).text.toString()
    private fun level(name: String) = cell(name).findViewById<SeekBar>(R.id.seek_bar_status).progress
    /** Waits for [actual] to give [expected], and tells what it gave if it never does */
    private fun <T> expect(expected: T, actual: () -> T) {
        try {
            waitUntil { actual() == expected }
        } catch (e: AssertionError) {
            // actual() is called once more for the message, so it shows a fresh value.
            throw AssertionError("expected $expected, got ${actual()}")
        }
    }

    private fun at(id: Int) = waitUntil { activity.navController.currentDestination?.id == id }

    private fun menu(id: Int): MenuItem {
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // The menu item is waited for until it exists and is visible; a false from
        // performIdentifierAction means nobody handled it.
        waitUntil { menu.findItem(id)?.isVisible == true }
        assertTrue("menu item $id not handled", menu.performIdentifierAction(id, 0))
        return menu.findItem(id)
    }

    private fun drawer(id: Int) {
        // The drawer item ids double as destination ids, which is what at(id) waits for.
        activity.findViewById<NavigationView>(R.id.drawer_navigation_view).menu.performIdentifierAction(id, 0)
        at(id)
    }

    private fun openRoom(name: String) {
        // Re-queried on every call, and empty while the rooms list is not on screen.
        val rooms = { activity.findViewById<RecyclerView?>(R.id.list_devices)?.children ?: emptySequence() }
        waitUntil { rooms().any { it.findViewById<TextView>(R.id.text_room_title)?.text?.toString() == name } }
        rooms().first { it.findViewById<TextView>(R.id.text_room_title)?.text?.toString() == name }.performClick()
        at(R.id.roomDetail)
    }

    /** Lets go of a seek bar at [value], as a finger would */
    private fun SeekBar.slideTo(value: Int) {
        progress = value
        // Only progress is set; the stop-tracking callback is then fired through the Robolectric
        // shadow, just as when a finger lets go.
        shadowOf(this).onSeekBarChangeListener.onStopTrackingTouch(this)
    }

    private fun stored(id: Int) = inBackground {
        // The stored row keyed by the protocol's gateway ids; the !! fails the test if it is
        // missing.
        ATouchApp.getDatabase(TestSupport.context)!!.devicesTable().getById(id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)!!
    }
    private fun storedRoom(roomId: Int) = inBackground {
        // Names in the stored order of the room's devices, which is what a drag changes.
        ATouchApp.getDatabase(TestSupport.context)!!.devicesTable().getAllDevicesRoom(roomId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
    }.sortedBy { it.order }.map { it.name }

    private fun pushed(type: Char, id: Int, change: GatewayStandIn.Device.() -> Unit) {
        // The change is made under the gateway's lock, and the device's status line is then
        // pushed, so the app sees it as news from the gateway.
        val d = synchronized(gw) { gw.device(type, id).apply(change) }
        gw.push(GatewayStandIn.statusLine(d))
    }

    @Test
    fun aRoomsDevicesFollowTheGatewayAreSearchedAndKeepADraggedDevicesPlace() {
        // Set before the room opens, so the first read shows 75%.
        synchronized(gw) { gw.device('D', 2).status = 75 }
        openRoom("Living room")
        expect(listOf("Ceiling light", "Sofa dimmer", "Living thermostat", "RGB strip")) { shown() }
        expect("75%") { cell("Sofa dimmer").findViewById<TextView>(R.id.text_device_status_display).text.toString() }
        pushed('D', 2) { status = 30 }
        expect("30%") { cell("Sofa dimmer").findViewById<TextView>(R.id.text_device_status_display).text.toString() }

        menu(R.id.item_search)
        val search = activity.findViewById<SimpleSearchView>(R.id.search_view)
        (search.getChildAt(0) as EditText).setText("LIGHT")
        expect(listOf("Ceiling light")) { shown() }
        search.closeSearch()
        // Closing the search restores all four rows.
        expect(4) { shown().size }

        // Drop the RGB strip on the thermostat, as the drag handle's ItemTouchHelper does
        waitUntil { list.findViewHolderForAdapterPosition(3) != null }
        // Both fields are private and reached by reflection by name; renaming either of them
        // breaks this test.
        val helper = DevicesAdapter::class.java.getDeclaredField("itemTouchHelper").apply { isAccessible = true }.get(list.adapter)
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Moving position 3 onto 2 swaps "RGB strip" and "Living thermostat", giving the order in
        // moved.
        drag.onMove(list, list.findViewHolderForAdapterPosition(3)!!, list.findViewHolderForAdapterPosition(2)!!)
        val moved = listOf("Ceiling light", "Sofa dimmer", "RGB strip", "Living thermostat")
        expect(moved) { storedRoom(1) }
        // Leaving and opening the room again reloads the list, so the new order must come from
        // storage.
        activity.onBackPressed()
        openRoom("Living room")
        expect(moved) { shown() }
    }

    @Test
    fun theDrawerListsShowEachDeviceOnceSortLockTheScrollAndOpenTheEditors() {
        drawer(R.id.navigation_automation)
        val automation = listOf("Ceiling light", "Sofa dimmer", "Bedroom shutter", "RGB strip", "Hall keypad",
            "Door contact input", "Garage gate", "Bedroom white LED")
        // Before sorting, the automation list keeps the gateway's order.
        expect(automation) { names() }
        waitUntil { activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.item_sort) != null }
        val sort = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.item_sort)
        assertEquals("ABC", sort.titleCondensed.toString())  // offers to sort by name
        menu(R.id.item_sort)
        expect(automation.sorted()) { names() }
        // After sorting by name, the item's condensed title switches from "ABC" to "123".
        assertEquals("123", sort.titleCondensed.toString())
        menu(R.id.item_lock_scroll)
        assertTrue(PreferencesHelper.isScrollLocked)

        // The options button of an automation cell leads to the device editor.
        cell("Garage gate").findViewById<View>(R.id.button_options).performClick()
        at(R.id.editDeviceView)
        activity.onBackPressed()

        drawer(R.id.navigation_sound)
        expect(listOf("Kitchen radio")) { names() }
        cell("Kitchen radio").findViewById<View>(R.id.button_options).performClick()
        // A radio's options lead to the radio editor instead.
        at(R.id.editRadioView)
        activity.onBackPressed()

        drawer(R.id.navigation_devices)
        expect(gw.devices.size) { shown().size }
        // Sizes are equal, so equal sorted name lists mean each gateway device appears exactly
        // once.
        assertEquals(gw.devices.map { it.name }.sorted(), shown().sorted())
        // Only the all-devices list shows the room name on a cell.
        assertEquals("Bedroom", cell("Bedroom shutter").findViewById<TextView>(R.id.text_device_room_name).text.toString())
    }

    @Test
    fun eachCellSendsItsRequestAndShowsTheStateTheGatewayPushes() {
        drawer(R.id.navigation_devices)
        expect(gw.devices.size) { shown().size }

        cell("Ceiling light").findViewById<View>(R.id.button_device_toggle).performClick()
        expect("On") { status("Ceiling light") }
        // A toggle sends the device to 100 on the gateway and shows "On".
        assertEquals(100, gw.device('O', 1).status)

        cell("Presence simulator").findViewById<View>(R.id.button_device_toggle).performClick()
        expect("On") { status("Presence simulator") }
        // Device 's' 17 toggles the same way, on and then off.
        assertEquals(100, gw.device('s', 17).status)
        cell("Presence simulator").findViewById<View>(R.id.button_device_toggle).performClick()
        expect("Off") { status("Presence simulator") }
        assertEquals(0, gw.device('s', 17).status)

        cell("Sofa dimmer").findViewById<SeekBar>(R.id.seek_bar_status).slideTo(30)
        waitUntil { gw.device('D', 2).status == 30 }
        // The dimmer's percent reaches the gateway unchanged.
        expect("30%") { cell("Sofa dimmer").findViewById<TextView>(R.id.text_device_status_display).text.toString() }

        cell("Bedroom shutter").findViewById<SeekBar>(R.id.seek_bar_status).slideTo(0)
        // A shutter at 0 reads "Closed".
        expect("Closed") { status("Bedroom shutter") }

        cell("Kitchen radio").findViewById<SeekBar>(R.id.seek_bar_status).slideTo(50)  // percent of the volume
        // Half of the volume bar arrives as 16 on the gateway's scale.
        waitUntil { gw.device('M', 4).status == 16 }
        // Read back, 16 maps to 16 * 100 / 31 = 51 with integer division.
        expect(16 * 100 / 31) { level("Kitchen radio") }

        cell("RGB strip").findViewById<MyColorSeekBar>(R.id.seek_bar_color).slideTo(140)  // 20 of white, then the hue
        // 140 on the bar minus the 20 of white gives hue 120 at full saturation.
        waitUntil { gw.device('C', 7).hue == 120 && gw.device('C', 7).saturation == 100 }
        waitUntil { stored(7).hue == 120 }  // the gateway's answer is in before its next push
        pushed('C', 7) { hue = 240 }
        // A pushed hue of 240 moves the bar to 20 + 240 = 260.
        expect(260) { cell("RGB strip").findViewById<MyColorSeekBar>(R.id.seek_bar_color).progress }
        cell("RGB strip").findViewById<MyColorSeekBar>(R.id.seek_bar_color).slideTo(10)
        // 10 falls within the white part, so saturation goes to 0.
        waitUntil { gw.device('C', 7).saturation == 0 }

        val white = cell("Bedroom white LED").findViewById<MyColorSeekBar>(R.id.seek_bar_temperature)
        white.slideTo(white.max / 4)  // a quarter of the bar
        // Both values must reach the gateway before the stored colour is checked.
        waitUntil { gw.device('W', 18).color == 25 && gw.device('W', 18).status == 70 }
        waitUntil { stored(18).color == 25 }
        pushed('W', 18) { color = 80 }
        // A pushed colour of 80 is shown as 80% of the bar's max.
        expect(white.max * 80 / 100) { cell("Bedroom white LED").findViewById<SeekBar>(R.id.seek_bar_temperature).progress }

        cell("Living thermostat").findViewById<View>(R.id.button_plus).performClick()
        // One step up from a target of 22 gives 23.
        waitUntil { gw.device('T', 6).target == 23 }
        assertEquals("23 ºC", cell("Living thermostat").findViewById<TextView>(R.id.text_desired_temperature_value).text.toString())
        cell("Living thermostat").findViewById<View>(R.id.button_minus).performClick()
        waitUntil { gw.device('T', 6).target == 22 }
        expect("22 ºC") { cell("Living thermostat").findViewById<TextView>(R.id.text_desired_temperature_value).text.toString() }
        cell("Living thermostat").findViewById<View>(R.id.button_minus).performClick()
        waitUntil { gw.device('T', 6).target == 21 }
        expect("21 ºC") { cell("Living thermostat").findViewById<TextView>(R.id.text_desired_temperature_value).text.toString() }
        // the gateway's answers are in: each target read back is followed by a status request
        waitUntil { stored(6).targetTemp == 21 && gw.received.count { it == "E,s,T,6" } >= gw.received.count { it == "E,C,T,6,5" } }
        cell("Living thermostat").findViewById<View>(R.id.button_auto).performClick()
        waitUntil { cell("Living thermostat").findViewById<View>(R.id.button_auto).isSelected }
        // The auto button sets the gateway's mode and is shown selected.
        assertEquals(ATDevice.TEMP_MODE_AUTO, gw.device('T', 6).mode)

        pushed('A', 12) { status = 100 }
        // A pushed alarm status of 100 reads "On".
        expect("On") { status("Alarm") }
    }

    @Test
    fun aRefusedRequestShowsTheErrorAndTheRealState() {
        drawer(R.id.navigation_devices)
        expect(gw.devices.size) { shown().size }

        cell("External siren").findViewById<View>(R.id.button_device_toggle).performClick()  // needs the alarm code
        // The refusal is shown as a toast, and the gateway keeps the siren at 0.
        expect("Could not change the device status") { ShadowToast.getTextOfLatestToast() }
        assertEquals(0, gw.device('e', 13).status)
        assertEquals("Off", status("External siren"))
        // The app then asks the gateway for the siren's status, which is how the cell gets back to
        // "Off".
        waitUntil { gw.received.count { it == "E,s,e,13" } > 0 }
    }
}
