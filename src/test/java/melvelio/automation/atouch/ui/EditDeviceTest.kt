/*
 * Drives the device editor end to end through MainActivity against a running GatewayStandIn. Each
 * change is checked in three places: what the screen shows, what the gateway object gw now holds,
 * and what the app's database stored. Every test starts from a reset app and a fresh gateway. It
 * opens an editor through the all-devices list, or directly by navigation, and then acts by
 * clicking views, menus and dialogs as a user would. Screens update asynchronously, so checks poll
 * with waitUntil or expect instead of asserting at once, and each step waits for its effect before
 * the next one starts.
 */
package melvelio.automation.atouch.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import android.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.inBackground
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.edit.EditDeviceView
import melvelio.automation.atouch.view.MyColorSeekBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.GatewayStandIn

/** Editing a device (EditDeviceView) and its tabs (EditTabsView: sound options, RGB colours, alarm zone) */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class EditDeviceTest {

    private lateinit var gw: GatewayStandIn
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestSupport.resetApp()
        // The gateway must be running before the main screen opens, because MainScreen.open is
        // given it.
        gw = TestSupport.startGateway()
        activity = MainScreen.open(gw)
    }

    /**
     * Stops the gateway started in setUp, so no test sees another's gateway.
     */
    @After
    fun tearDown() = gw.stop()

    /**
     * T is inferred from the caller, so a mismatched view type fails only where the result is
     * used.
     */
    private fun <T : View> find(id: Int): T = activity.findViewById(id)
    /**
     * Polls the nav controller until its current destination has this id; a null destination keeps
     * it waiting.
     */
    private fun at(id: Int) = waitUntil { activity.navController.currentDestination?.id == id }
    private fun menu(id: Int) {
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // A missing item counts as not yet visible, so this waits for the item both to exist and
        // to be shown.
        waitUntil { menu.findItem(id)?.isVisible == true }
        // performIdentifierAction returns false when nothing handled the item, which fails here
        // with a message naming the id.
        assertTrue("menu item $id not handled", menu.performIdentifierAction(id, 0))
    }

    /** Waits for [actual] to give [expected], and tells what it gave if it never does */
    private fun <T> expect(expected: T, actual: () -> T) {
        try {
            waitUntil { actual() == expected }
        } catch (e: AssertionError) {
            // The message reads actual once more, so it shows the latest value, which may differ
            // from the one polled last.
            throw AssertionError("expected $expected, got ${actual()}")
        }
    }
    /**
     * Gives null when the view is not in the current layout, so polling conditions on it keep
     * waiting instead of throwing.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()
    /**
     * The database is read through inBackground. The two ATProtocol values scope the lookup to the
     * current gateway, and the !! fails the test when the database or the device is missing.
     */
    private fun dbDevice(id: Int) = inBackground {
        ATouchApp.getDatabase(TestSupport.context)!!.devicesTable().getById(id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)!!
    }

    /** Opens the editor of [name] with its cell's options button, from the all-devices list */
    private fun edit(name: String, screen: Int) {
        // Reaches the all-devices list through the drawer menu, the route a user takes.
        activity.findViewById<NavigationView>(R.id.drawer_navigation_view).menu.performIdentifierAction(R.id.navigation_devices, 0)
        at(R.id.navigation_devices)
        // Waits for the adapter to have rows before searching it; a list that is not there yet
        // counts as zero rows.
        waitUntil { (activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) > 0 }
        val list = find<RecyclerView>(R.id.recycler_view)
        // Scrolls to the device's position in the filtered list so that its row gets bound; only
        // bound rows are children the next lines can search.
        list.scrollToPosition((list.adapter as melvelio.automation.atouch.adapter.DevicesAdapter).devicesListFiltered.indexOfFirst { it.name == name })
        // Scrolling takes effect later, so this waits until some child row shows the name.
        waitUntil { list.children.any { it.findViewById<TextView>(R.id.text_device_name).text.toString() == name } }
        list.children.first { it.findViewById<TextView>(R.id.text_device_name).text.toString() == name }
            .findViewById<View>(R.id.button_options).performClick()
        // The screen that opens depends on the device: these tests expect editDeviceView for the
        // light and editRadioView for the radio and the RGB strip.
        at(screen)
    }

    private fun tab(i: Int) {
        // Selecting a tab only asks the ViewPager2 to move; the wait makes sure the page is
        // current before its views are looked up.
        find<TabLayout>(R.id.tablayout).getTabAt(i)!!.select()
        waitUntil { (find<View>(R.id.view_pager) as androidx.viewpager2.widget.ViewPager2).currentItem == i }
    }

    /**
     * Robolectric's ShadowDialog tracks dialogs; this is the one shown last.
     */
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun choose(option: String) {
        // Waits until the latest dialog is an AlertDialog that is showing.
        waitUntil { (latestDialog() as? AlertDialog)?.isShowing == true }
        val list = (latestDialog() as AlertDialog).listView
        // The list must have laid out its rows before one can be clicked.
        waitUntil { list.childCount > 0 }
        // Finds the option's adapter position by its label; first throws if no item has that
        // label.
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it) == option }
        // Uses child i for position i. That holds while the rows are laid out from the top, which
        // the tall h3000dp screen keeps true.
        list.performItemClick(list.getChildAt(i), i, list.adapter.getItemId(i))
    }

    private fun SeekBar.slideTo(value: Int) {
        // Setting progress in code reports the change as not coming from the user.
        progress = value
        // The app's listener is then told that the drag ended, as at the end of a real slide.
        shadowOf(this).onSeekBarChangeListener.onStopTrackingTouch(this)
    }

    @Test
    fun aDeviceGetsItsNewNameIconAndRoomWhenTheGatewayConfirms() {
        edit("Ceiling light", R.id.editDeviceView)
        val name = find<EditText>(R.id.edit_name_device)
        expect("Ceiling light") { name.text.toString() }
        // The device's room is shown by name on the room button.
        assertEquals("Living room", text(R.id.button_type_device))

        name.setText("Reading lamp")
        find<View>(R.id.button_icon).performClick()
        // The icon picker opens as a dialog holding a RecyclerView of icons.
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val icons = latestDialog().findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until at least 21 icons are laid out, so the one at index 20 exists.
        waitUntil { icons.childCount > 20 }
        // Picks the icon at index 20; the checks later only require the icon to differ from 1.
        icons.getChildAt(20).performClick()
        find<View>(R.id.button_type_device).performClick()
        choose("Kitchen")
        expect("Kitchen") { text(R.id.button_type_device) }
        menu(R.id.item_save)

        // gw and the database are read only after the editor has gone back to the all-devices
        // list.
        at(R.id.navigation_devices)
        // Device 'O', 1 in gw is the one edited here.
        val d = gw.device('O', 1)
        assertEquals("Reading lamp", d.name)
        // Kitchen is room 2 on the gateway, and the stored row keeps the same number as roomId.
        assertEquals(2, d.room)
        assertTrue(d.icon != 1)
        val stored = dbDevice(1)
        assertEquals("Reading lamp", stored.name)
        assertEquals(2, stored.roomId)
        // The stored icon id must equal the icon the gateway now holds.
        assertEquals(d.icon, stored.iconDevice.id)
    }

    @Test
    fun aRoomAndIconPickedAfterTheAppCameBackAreShownAndSaved() {
        edit("Ceiling light", R.id.editDeviceView)
        expect("Living room") { text(R.id.button_type_device) }
        find<View>(R.id.button_type_device).performClick()
        waitUntil { ShadowDialog.getLatestDialog() != null }
        choose("Kitchen")
        expect("Kitchen") { text(R.id.button_type_device) }
        // Pauses and resumes the activity between the two room picks; the picks made afterwards
        // must still be shown and saved.
        InstrumentationRegistry.getInstrumentation().apply { callActivityOnPause(activity); callActivityOnResume(activity) }

        find<View>(R.id.button_icon).performClick()
        waitUntil { (latestDialog().findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0) > 20 }
        latestDialog().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(20).performClick()
        find<View>(R.id.button_type_device).performClick()
        choose("Bedroom")
        expect("Bedroom") { text(R.id.button_type_device) }
        menu(R.id.item_save)
        // The save reaches gw later, so this waits for the room to change before asserting its
        // value.
        waitUntil { gw.device('O', 1).room != 1 }
        // Bedroom is room 3; Kitchen, picked before the pause, has been replaced.
        assertEquals(3, gw.device('O', 1).room)
        assertTrue(gw.device('O', 1).icon != 1)
    }

    @Test
    fun nothingChangedOrAnEmptyNameIsNotSent() {
        edit("Ceiling light", R.id.editDeviceView)
        val name = find<EditText>(R.id.edit_name_device)
        expect("Ceiling light") { name.text.toString() }
        // Saving with nothing edited gives a toast instead of a save.
        menu(R.id.item_save)
        expect("No changes to save") { ShadowToast.getTextOfLatestToast() }
        // An empty name is refused in the app as well.
        name.setText("")
        menu(R.id.item_save)
        expect("The name is missing") { ShadowToast.getTextOfLatestToast() }
        // Neither refused save put a line starting with "R,N" into what gw received.
        assertTrue(gw.received.none { it.startsWith("R,N") })
        // Both refusals leave the editor open.
        assertEquals(R.id.editDeviceView, activity.navController.currentDestination?.id)
    }

    @Test
    fun soundOptionsAreReadAndSentAndTheNameTypedLastIsSaved() {
        edit("Kitchen radio", R.id.editRadioView)
        val name = find<EditText>(R.id.edit_name_device)
        expect("Kitchen radio") { name.text.toString() }
        // This name is typed before the tab switch and overwritten later, so the save must use the
        // latest text.
        name.setText("Radio")

        tab(1)
        // The sound options are read in after tab 1 opens; seeing bass and preset filled shows the
        // read has landed.
        waitUntil { text(R.id.text_bass_value) == "2" && text(R.id.text_preset) == "3" }
        assertEquals("102.5", text(R.id.text_frequency))
        assertEquals("Tuner", text(R.id.text_mode))
        assertEquals("On", text(R.id.text_loudness_status))
        assertEquals("-1", text(R.id.text_treble_value))

        // Each button steps one option and the screen follows: bass 2 to 3, treble -1 to -2, mode
        // Tuner to AUX, loudness On to Off, preset 3 to 4, and frequency 102.5 to 102.6.
        find<View>(R.id.button_plus_bass).performClick()
        expect("3") { text(R.id.text_bass_value) }
        find<View>(R.id.button_minus_treble).performClick()
        expect("-2") { text(R.id.text_treble_value) }
        find<View>(R.id.button_mode).performClick()
        expect("AUX") { text(R.id.text_mode) }
        find<View>(R.id.button_loudness).performClick()
        expect("Off") { text(R.id.text_loudness_status) }
        find<View>(R.id.button_preset).performClick()
        expect("4") { text(R.id.text_preset) }
        find<View>(R.id.button_frequency).performClick()
        expect("102.6") { text(R.id.text_frequency) }
        // Volume down lands on 11.
        find<View>(R.id.button_minus_volume).performClick()
        expect("11") { text(R.id.text_volume_value) }
        val m = gw.device('M', 4)
        // gw holds the same values in its own units. Input 1 is AUX, loudness 0 is Off, status is
        // the volume, and frequency is in hundredths, so the 102.6 shown is 10260.
        assertEquals(listOf(3, -2, 1, 0, 4, 10260, 11), listOf(m.bass, m.treble, m.input, m.loudness, m.preset, m.frequency, m.status))

        // Back on tab 0, the name typed there last must be the one saved.
        tab(0)
        name.setText("Kitchen radio 2")
        menu(R.id.item_save)
        at(R.id.navigation_devices)
        assertEquals("Kitchen radio 2", gw.device('M', 4).name)
        assertEquals("Kitchen radio 2", dbDevice(4).name)
    }

    @Test
    fun rgbColoursAreReadFromTheGatewayAndSent() {
        // The RGB strip opens in the same tabbed editor as the radio, with its colour controls on
        // tab 1.
        edit("RGB strip", R.id.editRadioView)
        tab(1)
        // The colour page's views exist only once that page is built.
        waitUntil { activity.findViewById<View>(R.id.seek_bar_color) != null }
        val hue = find<MyColorSeekBar>(R.id.seek_bar_color)
        val saturation = find<SeekBar>(R.id.seek_bar_saturation)
        val brightness = find<SeekBar>(R.id.seek_bar_status)
        // Hue, saturation and brightness start from the gateway's values: 200, 80 and 60.
        expect(listOf(200, 80, 60)) { listOf(hue.progress, saturation.progress, brightness.progress) }
        // Waits until gw has received the line "E,s,C,7" before any slider is moved.
        waitUntil { gw.received.contains("E,s,C,7") }

        // Each slide is followed by a wait for gw to hold the new value, so the next change starts
        // only after the previous one arrived.
        hue.slideTo(120)
        waitUntil { gw.device('C', 7).hue == 120 }
        waitUntil { dbDevice(7).hue == 120 && hue.progress == 120 }  // the gateway's answer is in
        saturation.slideTo(50)
        waitUntil { gw.device('C', 7).saturation == 50 }
        brightness.slideTo(30)
        waitUntil { gw.device('C', 7).status == 30 }
        // The later slides left the earlier hue and saturation as set.
        assertEquals(listOf(120, 50), listOf(gw.device('C', 7).hue, gw.device('C', 7).saturation))
    }

    /** Opens the editor of a device that is not stored: its load never posts the icon and room */
    private fun editNotStored(): EditText {
        // Navigates straight to the editor with DEVICE_ID 99, bypassing the devices list.
        activity.navController.navigate(R.id.editDeviceView, Bundle().apply { putInt(EditDeviceView.DEVICE_ID, 99) })
        return MainScreen.find(activity, R.id.edit_name_device)
    }

    @Test
    fun aDeviceThatIsNotStoredSavesNothing() {
        // A name typed into an editor with no loaded device is saved as nothing.
        editNotStored().setText("Lamp")
        menu(R.id.item_save)
        assertTrue(gw.received.none { it.startsWith("R,N") })
    }

    @Test
    fun anEditorLeftBeforeItsDeviceLoadedCloses() {
        editNotStored()
        // Backs out before the device has loaded.
        activity.onBackPressed()
        // The name field leaving the layout shows the editor has closed.
        waitUntil { activity.findViewById<View>(R.id.edit_name_device) == null }
    }
}
