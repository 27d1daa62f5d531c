/*
 * Exercises the home screen's room cards and counters, the rooms list, and adding, editing and
 * deleting rooms, through MainActivity against a GatewayStandIn that holds a four-room house.
 * setUp opens the app's connection to the gateway before the activity starts, then waits for the
 * four cards, so each test begins on a filled home screen. Helpers read views from the nav host's
 * current fragment and click them as a user would. Each change is then checked on screen, in what
 * gw received or now holds, and in the app's rooms table. Lists only expose rows that are laid
 * out, which the tall h3000dp screen makes all of them.
 */
package melvelio.automation.atouch.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ferfalk.simplesearchview.SimpleSearchView
import com.google.android.material.navigation.NavigationView
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.inBackground
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.models.ATRoom
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.ui.activity.CropImageActivity
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.home.HomeView
import melvelio.automation.atouch.ui.room.ListRoomsView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.GatewayStandIn
import java.io.File

/** Home's room cards and counters, the rooms list (search, reorder) and adding, editing, deleting a room */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")  // every room card laid out
class HomeRoomsTest {

    private lateinit var gw: GatewayStandIn
    /**
     * The house installed in gw; its idDb selects it when MainActivity starts.
     */
    private lateinit var gateway: ATGateway
    private lateinit var activity: MainActivity
    /**
     * Kept so a test can run the activity through its lifecycle.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        TestSupport.resetApp()
        gw = TestSupport.startGateway()
        // installHouse returns the ATGateway record the app connects with.
        gateway = TestSupport.installHouse(gw)
        // The connection opens in the background, and gw must count it before the activity is
        // built.
        inBackground { ATouchApp.initConnection(TestSupport.context, gateway) }
        waitUntil { gw.connections() > 0 }
        // The gatewayId extra tells MainActivity which house to show.
        controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("gatewayId", gateway.idDb)).setup()
        activity = controller.get()
        // Four cards, one per room of the installed house.
        waitUntil { cards().size == 4 }
    }

    @After
    fun tearDown() = gw.stop()

    // ---- helpers: what the screen shows, and tapping as a person would

    private fun fragment(): Fragment = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /**
     * requireView throws if the current fragment has no view yet.
     */
    private fun screen(): View = fragment().requireView()

    /**
     * A missing id inside v fails with a null pointer.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Only rows currently attached as children are returned, not the whole adapter.
     */
    private fun rows(listId: Int): List<View> {
        val list = screen().findViewById<RecyclerView>(listId)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Home's room cards */
    private fun cards(): List<View> = if (fragment() is HomeView) rows(R.id.list_devices) else emptyList()
    /**
     * first throws if no card has the name, so callers use it where the card is already known to
     * be there.
     */
    private fun card(name: String) = cards().first { text(it, R.id.text_room_title) == name }
    private fun cardNames() = cards().map { text(it, R.id.text_room_title) }

    /** Names shown by the rooms list */
    private fun listNames() = rows(R.id.recycler_view).map { text(it, R.id.text_room_name) }

    private fun tapMenu(id: Int) {
        // Waits only for the item to exist in the toolbar menu; whether it was handled is not
        // checked.
        waitUntil { activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id) != null }
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
    }

    private fun openRoomsList() {
        activity.findViewById<NavigationView>(R.id.drawer_navigation_view).menu.performIdentifierAction(R.id.navigation_rooms, 0)
        // Waits for the list fragment and for all four room rows.
        waitUntil { fragment() is ListRoomsView && listNames().size == 4 }
    }

    private fun openRoom(name: String) {
        openRoomsList()
        // Tapping a room row opens addRoomView, the same screen that adds rooms, this time filled
        // with that room.
        rows(R.id.recycler_view).first { text(it, R.id.text_room_name) == name }.performClick()
        // The name field showing the room's name means the room has finished loading.
        waitUntil { activity.navController.currentDestination?.id == R.id.addRoomView && text(screen(), R.id.edit_name_room) == name }
    }

    private fun chooseType(label: String) {
        // The type button opens an AlertDialog listing room types by label.
        screen().findViewById<View>(R.id.button_type_room).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        // Clicks by position, with no row view and the position as the id, which still fires the
        // list's click listener.
        list.performItemClick(null, index, index.toLong())
        // The button showing the label confirms the pick was taken.
        waitUntil { text(screen(), R.id.button_type_room) == label }
    }

    private fun storedRooms(): List<ATRoom> = inBackground {
        // The database is read off the main thread, scoped to the current gateway.
        ATouchApp.getDatabase(TestSupport.context)!!.roomsTable().getAll(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
    }

    /**
     * Home must be the destination and have at least one card laid out.
     */
    private fun backHome() = waitUntil { activity.navController.currentDestination?.id == R.id.navigation_home && cards().isNotEmpty() }

    // ---- 1. Home

    @Test
    fun homeShowsRoomsAndCountsFollowsStatusesRunsScenarioAndOpensRoom() {
        // Cards follow the rooms' order.
        assertEquals(listOf("Living room", "Kitchen", "Bedroom", "Entrance"), cardNames())
        val living = card("Living room")
        assertEquals("2", text(living, R.id.text_number_lights_active))      // dimmer 40, RGB 60 on; ceiling off
        assertEquals("/ 3", text(living, R.id.text_number_lights))
        assertEquals("21 ºC", text(living, R.id.text_temperature))
        // Bedroom has the house's one active blind.
        assertEquals("1", text(card("Bedroom"), R.id.text_number_blinds_active))
        val home = screen()
        // Home's header counts the whole house: 3 of 4 lights are on. The living room has 2 of 3,
        // so the one light outside it is on.
        assertEquals("3", text(home, R.id.text_number_lights_active))
        assertEquals("/ 4", text(home, R.id.text_number_lights))
        assertEquals("1", text(home, R.id.text_number_blinds_active))
        assertEquals("/ 1", text(home, R.id.text_number_thermostats))
        // The alarm icon is hidden before the gateway reports the alarm.
        assertEquals(View.GONE, home.findViewById<View>(R.id.image_alarm).visibility)

        // the gateway pushes the alarm armed
        synchronized(gw) { gw.device('A', 12).status = 100 }
        // statusLine builds the status line for the changed device, and push sends it to the
        // connected app.
        gw.push(GatewayStandIn.statusLine(gw.device('A', 12)))
        waitUntil { home.findViewById<View>(R.id.image_alarm).visibility == View.VISIBLE }

        // the living room's scenario turns the ceiling light on
        synchronized(gw) { gw.room(1).scenario["O,1"] = intArrayOf(100, 0, 0, 0) }
        // The scenario maps "O,1" to 100, so tapping the button should switch device O,1 on.
        card("Living room").findViewById<View>(R.id.button_scenario).performClick()
        // The house count rises from 3 to 4 as the ceiling light turns on.
        waitUntil { text(screen(), R.id.text_number_lights_active) == "4" }
        // "R,B,B,1,6" is the line the scenario tap sent.
        assertTrue(gw.received.contains("R,B,B,1,6"))
        assertEquals(100, gw.device('O', 1).status)
        // The living room card rises from 2 to 3 and may update later than the header, hence the
        // wait.
        waitUntil { text(card("Living room"), R.id.text_number_lights_active) == "3" }

        card("Kitchen").performClick()
        waitUntil { activity.navController.currentDestination?.id == R.id.roomDetail }
        // The room detail is opened with roomId 2, the Kitchen.
        assertEquals(2, activity.navController.currentBackStackEntry!!.arguments!!.getInt("roomId"))
    }

    @Test
    fun homeBackFromTheBackgroundRunsAScenarioOnceAndStillFollowsStatuses() {
        // Sends the activity to the background and back before acting.
        controller.pause().stop().restart().resume()
        synchronized(gw) { gw.room(1).scenario["O,1"] = intArrayOf(100, 0, 0, 0) }
        card("Living room").findViewById<View>(R.id.button_scenario).performClick()
        waitUntil { text(screen(), R.id.text_number_lights_active) == "4" }
        // A count of exactly one shows that the tap was sent once after the lifecycle round, not
        // twice.
        assertEquals(1, gw.received.count { it == "R,B,B,1,6" })
    }

    // ---- 2. Rooms list

    @Test
    fun roomsListSearchesByNameAndADraggedRoomKeepsItsPlaceOnHome() {
        openRoomsList()
        assertEquals(listOf("Living room", "Kitchen", "Bedroom", "Entrance"), listNames())

        tapMenu(R.id.item_search)
        val search = activity.findViewById<SimpleSearchView>(R.id.search_view)
        // Tapping the search item opens the search view.
        assertTrue(search.isSearchOpen)
        (search.getChildAt(0) as EditText).setText("KIT")
        // The filtered list lives in the fragment's adapter.
        val view = fragment() as ListRoomsView
        // "KIT" matches only "Kitchen", so the filter ignores case.
        waitUntil { view.adapter.roomsListFiltered.map { it.nameRoom } == listOf("Kitchen") }
        search.closeSearch()
        // Closing the search restores all four rooms.
        waitUntil { view.adapter.roomsListFiltered.size == 4 }

        // Drop Entrance on Bedroom, as the drag handle's ItemTouchHelper does
        val recycler = screen().findViewById<RecyclerView>(R.id.recycler_view)
        // The row at position 3 needs a view holder before it can be dragged.
        waitUntil { recycler.findViewHolderForAdapterPosition(3) != null }
        // Reads the fragment's private itemTouchHelper and then ItemTouchHelper's mCallback by
        // reflection, so onMove can be called as a drag would call it.
        val helper = ListRoomsView::class.java.getDeclaredField("itemTouchHelper").apply { isAccessible = true }.get(view)
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Moves position 3, Entrance, onto position 2, Bedroom.
        drag.onMove(recycler, recycler.findViewHolderForAdapterPosition(3)!!, recycler.findViewHolderForAdapterPosition(2)!!)
        val moved = listOf("Living room", "Kitchen", "Entrance", "Bedroom")
        // The new order must reach the database's order column.
        waitUntil { storedRooms().sortedBy { it.order }.map { it.nameRoom } == moved }
        activity.onBackPressed()
        // Home reads the same order, so its cards follow the drag.
        waitUntil { fragment() is HomeView && cardNames() == moved }
    }

    // ---- 3. Add a room

    @Test
    fun addRoomWithATypeAndAPictureFromTheGallerySavesItOnTheGatewayAndShowsItOnHome() {
        openRoomsList()
        tapMenu(R.id.item_add)
        waitUntil { activity.navController.currentDestination?.id == R.id.addRoomView }
        screen().findViewById<EditText>(R.id.edit_name_room).setText("Study")
        // Picks the Office type for the new room.
        chooseType("Office")
        // A new room is set to show on home by default.
        assertTrue(screen().findViewById<SwitchCompat>(R.id.toggle_visibility).isChecked)

        // a picture from the gallery, turned in the crop screen
        screen().findViewById<View>(R.id.button_add_image).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_choose_gallery).performClick()
        var pick: Intent? = null
        // The intent is assigned inside the condition so it can be used afterwards; each call
        // takes the next started activity off Robolectric's queue.
        waitUntil { pick = shadowOf(activity).nextStartedActivityForResult?.intent; pick != null }
        assertEquals(Intent.ACTION_PICK, pick!!.action)
        // A 40 × 20 PNG in the cache dir serves as the gallery pick.
        val picture = File(TestSupport.context.cacheDir, "picked.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Hands the picture back as the pick's result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        var cropIntent: Intent? = null
        // The app then starts CropImageActivity for the picture.
        waitUntil { cropIntent = shadowOf(activity).nextStartedActivityForResult?.intent; cropIntent != null }
        assertEquals(CropImageActivity::class.java.name, cropIntent!!.component!!.className)
        // Robolectric does not run started activities, so the test builds the crop screen from the
        // intent itself.
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent).setup().get()
        val cropView = crop.findViewById<com.theartofdev.edmodo.cropper.CropImageView>(R.id.image_cropped)
        // Waits until the crop view has loaded the picture.
        waitUntil { cropView.croppedImage != null }
        crop.findViewById<View>(R.id.button_rotate_right).performClick()
        crop.findViewById<View>(R.id.button_check).performClick()
        assertTrue(crop.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // The crop result is passed back to MainActivity by hand.
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        // The picked image now shows on the room form.
        waitUntil { screen().findViewById<View>(R.id.image_room).visibility == View.VISIBLE }

        tapMenu(R.id.item_save)
        backHome()
        waitUntil { cardNames().contains("Study") }
        // The new room went to the gateway as room 5, after the four existing ones.
        assertTrue(gw.received.contains("R,G,5,19,Study"))
        assertEquals("Study", gw.room(5).name)
        val stored = storedRooms().single { it.id == 5 }
        assertEquals(ATRoom.Icon.OFFICE, stored.iconRoom)
        // Stored as shown on home and with an image.
        assertTrue(stored.showAtMain && stored.hasImage())
        // The new room's card has a background image view.
        assertNotNull(card("Study").findViewById<View>(R.id.image_room_background))
    }

    @Test
    fun addRoomRefusedByTheGatewayIsNotKeptAndAnEmptyNameIsNotSent() {
        openRoomsList()
        tapMenu(R.id.item_add)
        waitUntil { activity.navController.currentDestination?.id == R.id.addRoomView }

        // Saving with an empty name stays on the form with a toast.
        tapMenu(R.id.item_save)
        assertEquals("The name is missing", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.addRoomView, activity.navController.currentDestination?.id)

        // the gateway refuses "0" as a room name
        screen().findViewById<EditText>(R.id.edit_name_room).setText("0")
        // "0" is sent to the gateway, which refuses it.
        tapMenu(R.id.item_save)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Could not create the room" }
        assertEquals(1, gw.received.count { it.startsWith("R,G,") })   // the empty name was not sent
        assertTrue(gw.received.any { it.startsWith("R,G,5,") && it.endsWith(",0") })
        // The refused room is not kept on the gateway.
        assertNull(gw.room(5))
        backHome()
        assertEquals(4, cards().size)
        // The database goes back to the four rooms.
        waitUntil { storedRooms().size == 4 }
    }

    // ---- 4. Edit a room

    @Test
    fun editRoomSendsNameAndTypeAndKeepsShowOnMainLocally() {
        openRoom("Kitchen")
        val name = screen().findViewById<EditText>(R.id.edit_name_room)
        name.setText("Cuisine")
        chooseType("Dining room")
        // Clicking the switch turns showing on home off.
        screen().findViewById<SwitchCompat>(R.id.toggle_visibility).performClick()
        tapMenu(R.id.item_save)

        backHome()
        waitUntil { gw.room(2).name == "Cuisine" }
        // The Dining room type is icon 3 on the gateway.
        assertEquals(3, gw.room(2).icon)
        val stored = storedRooms().single { it.id == 2 }
        assertEquals("Cuisine", stored.nameRoom)
        assertEquals(ATRoom.Icon.DINING_ROOM, stored.iconRoom)
        // Only the stored room is checked for showAtMain.
        assertFalse(stored.showAtMain)
        // The hidden Kitchen drops off home.
        assertEquals(listOf("Living room", "Bedroom", "Entrance"), cardNames())
    }

    // ---- 5. Delete a room

    @Test
    fun deleteRoomAsksThenDeletesOnTheGatewayAndLocally() {
        openRoom("Entrance")
        tapMenu(R.id.item_delete)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // button_right confirms the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_right).performClick()

        backHome()
        waitUntil { cardNames() == listOf("Living room", "Kitchen", "Bedroom") }
        // "R,G,4,0,0" is the line the gateway received for the delete.
        assertTrue(gw.received.contains("R,G,4,0,0"))
        assertNull(gw.room(4))
        assertTrue(storedRooms().none { it.id == 4 })
    }
}
