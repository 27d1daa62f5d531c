/*
 * Robolectric tests for the house list: adding a second house, editing and deleting houses,
 * switching the connection between houses, and reloading a house after its firmware version
 * changes. Each test starts one or two GatewayStandIn instances on local ports, points each one's
 * house record at itself, and installs matching ATGateway rows ("Demo House" as idDb 1 and "Beach
 * House" as idDb 2). HouseScreens connects through ATouchApp.initConnection and waits for the
 * socket before it builds MainActivity. Its helpers then drive the screens, and each one waits for
 * a view, menu item or destination before acting. Results are checked in the database through
 * inBackground, in the gateway's state under its lock, in ATouchApp.connection and in
 * PreferencesHelper.
 */
package melvelio.automation.atouch.ui

import android.app.AlertDialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.PHONE_UUID
import melvelio.automation.atouch.TestSupport.SLOT
import melvelio.automation.atouch.TestSupport.context
import melvelio.automation.atouch.TestSupport.inBackground
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.network.ATSocket
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.base.BaseActivity
import melvelio.automation.atouch.ui.nohome.NoHomeActivity
import melvelio.automation.atouch.ui.HouseScreens.db
import melvelio.automation.atouch.ui.HouseScreens.reachedAtItsOwnAddress
import melvelio.automation.atouch.ui.HouseScreens.secondHouse
import melvelio.automation.atouch.ui.HouseScreens.connected
import melvelio.automation.atouch.ui.HouseScreens.openMain
import melvelio.automation.atouch.ui.HouseScreens.mainController
import melvelio.automation.atouch.ui.HouseScreens.at
import melvelio.automation.atouch.ui.HouseScreens.drawerItem
import melvelio.automation.atouch.ui.HouseScreens.menuItem
import melvelio.automation.atouch.ui.HouseScreens.tap
import melvelio.automation.atouch.ui.HouseScreens.text
import melvelio.automation.atouch.ui.HouseScreens.houses
import melvelio.automation.atouch.ui.HouseScreens.tapHouse
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.GatewayStandIn

/** Helpers shared with MainShellTest */
internal object HouseScreens {

    /**
     * A getter rather than a stored value, so each use reads whatever database ATouchApp holds at
     * that moment, including after resetApp in setUp; the !! throws if getDatabase returns null.
     */
    val db get() = ATouchApp.getDatabase(context)!!

    /** The stand-in's DDNS record is the address the app reaches it at, so loading asks nothing about it */
    fun GatewayStandIn.reachedAtItsOwnAddress(name: String = house.name) = apply {
        // Holds the GatewayStandIn's monitor, the same lock the tests take whenever they read or
        // change its house, rooms or devices. It sets the house's ddns and port to where gw itself
        // listens. phones[SLOT] registers PHONE_UUID, the android_id that setUp gives this device.
        // apply returns the receiver, so the call chains after start.
        synchronized(this) { house.name = name; house.ddns = "127.0.0.1"; house.port = port(); phones[SLOT] = GatewayStandIn.Phone(PHONE_UUID, "Test phone") }
    }

    /** A second house: its own stand-in and the ATGateway row idDb 2 */
    fun secondHouse(): Pair<GatewayStandIn, ATGateway> {
        // Renamed "Beach House" so list and name assertions can tell it from the first house.
        val gw = GatewayStandIn.start(0).reachedAtItsOwnAddress("Beach House")
        // Both address and port pairs of the row point at gw.
        val row = ATGateway("Beach House", "127.0.0.1", gw.port(), "127.0.0.1", gw.port()).apply {
            // idDb is fixed at 2 so tests can fetch the row with getById(2) and compare it with
            // ATouchApp.connection.gateway?.idDb; the version is copied from gw so the row matches
            // the gateway's firmware.
            idDb = 2; gatewayId = SLOT; version = gw.house.version; isUpdated = true
        }
        // Database work goes through inBackground here, as everywhere in these tests, rather than
        // running directly on the test thread.
        inBackground { db.gatewaysTable().insert(row) }
        return gw to row
    }

    /**
     * Reads the private field output of the current ATSocket by reflection and counts a non-null
     * value as connected. If that field is renamed, getDeclaredField throws NoSuchFieldException
     * in every test that calls this.
     */
    fun connected() = ATSocket::class.java.getDeclaredField("output")
        .apply { isAccessible = true }.get(ATouchApp.connection.atSocket) != null

    /** Connects to [gateway] as splash does and opens Main on it */
    fun openMain(gateway: ATGateway): MainActivity = mainController(gateway).get()

    /**
     * Order matters: the connection is opened first, as splash does, and MainActivity is built
     * only once the socket is up. Returning the controller lets a test call recreate() on it.
     */
    fun mainController(gateway: ATGateway): ActivityController<MainActivity> {
        inBackground { ATouchApp.initConnection(context, gateway) }
        waitUntil { connected() }
        // MainActivity gets the house to show from the gatewayId extra, which holds the row's
        // idDb.
        val intent = Intent(context, MainActivity::class.java).putExtra("gatewayId", gateway.idDb)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * Polls the nav controller until its current destination id equals destination, for up to
     * timeoutMs; tests pass 90000 where a whole house is reloaded.
     */
    fun BaseActivity.at(destination: Int, timeoutMs: Long = 15000) =
        waitUntil(timeoutMs) { navController.currentDestination?.id == destination }

    /**
     * Fires the drawer menu item directly, without opening the drawer.
     */
    fun MainActivity.drawerItem(id: Int) =
        findViewById<com.google.android.material.navigation.NavigationView>(R.id.drawer_navigation_view).menu.performIdentifierAction(id, 0)

    fun MainActivity.menuItem(id: Int) {
        // Waits first, because the toolbar menu may not yet hold the item right after a
        // navigation.
        waitUntil { findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(id) != null }
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
    }

    fun BaseActivity.tap(id: Int) {
        // Waits first, as the view may belong to a screen that is still appearing.
        waitUntil { findViewById<View>(id) != null }
        findViewById<View>(id).performClick()
    }

    /**
     * Reads at once without waiting; callers that need a particular value poll it inside
     * waitUntil.
     */
    fun BaseActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The names the houses list shows, once it shows [count] of them */
    fun BaseActivity.houses(count: Int): List<String> {
        // Recomputed on each poll. Measuring and laying out the RecyclerView makes it create its
        // child rows. A missing list yields an empty list, so the wait below keeps polling instead
        // of failing.
        val names = {
            val list = findViewById<RecyclerView>(R.id.recycler_view)
            list?.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            (0 until (list?.childCount ?: 0)).map { list.getChildAt(it).findViewById<TextView>(R.id.text_house_name).text.toString() }
        }
        // Waits for exactly count rows, then reads once more; for example, houses(2) returns
        // ["Demo House", "Beach House"] in row order.
        waitUntil { names().size == count }
        return names()
    }

    fun BaseActivity.tapHouse(name: String) {
        // Uses rows that are already laid out, so call houses() first; first throws
        // NoSuchElementException when no row shows name.
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_house_name).text == name }.performClick()
    }
}

@RunWith(RobolectricTestRunner::class)
class HousesTest {

    /**
     * Every GatewayStandIn a test leaves running goes here so that tearDown stops it; one that is
     * stopped inside a test is left out.
     */
    private val gateways = ArrayList<GatewayStandIn>()

    @Before
    fun setUp() {
        TestSupport.resetApp()
        // this device's id is the UUID the house was registered with
        Settings.Secure.putString(context.contentResolver, "android_id", PHONE_UUID)
    }

    @After
    fun tearDown() = gateways.forEach { it.stop() }

    private fun firstHouse(): Pair<GatewayStandIn, ATGateway> {
        // Starts the first gateway, tracks it for tearDown and installs its house, which the tests
        // then find as idDb 1 named "Demo House".
        val gw = TestSupport.startGateway().reachedAtItsOwnAddress().also { gateways += it }
        return gw to TestSupport.installHouse(gw)
    }

    @Test
    fun updatingFromTheFirmwareBannerReplacesRoomsAndDevicesKeepingEachRoomsSettings() {
        val (gw, house) = firstHouse()
        // Local-only settings are put on room 1 before the update, so the test can check that they
        // survive it.
        inBackground {
            db.roomsTable().update(db.roomsTable().getById(1, 1, SLOT)!!.apply { image = byteArrayOf(7); order = 9; showAtMain = false })
        }
        // Under gw's lock, the gateway gets a new version, renames room 1, drops room 4 and swaps
        // device O1 for a new device 90.
        synchronized(gw) {
            gw.house.version = "3.2.0"
            gw.room(1).name = "Lounge"
            gw.rooms.remove(gw.room(4))
            gw.devices.remove(gw.device('O', 1))
            gw.devices.add(GatewayStandIn.Device().apply { type = 'O'; id = 90; name = "Porch light"; icon = 1; room = 1 })
        }
        val main = openMain(house)

        // The differing version shows the firmware banner; tapping its text starts the reload
        // through the loadingHouse screen.
        waitUntil { main.findViewById<View>(R.id.layout_refresh_house).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.text_refresh_house).performClick()
        main.at(R.id.loadingHouse)
        // Reloading a whole house can take long, hence the 90 second limit.
        main.at(R.id.navigation_home, 90000)

        val rooms = inBackground { db.roomsTable().getAll(1, SLOT) }.sortedBy { it.id }
        val devices = inBackground { db.devicesTable().getAll(1, SLOT) }
        val stored = inBackground { db.gatewaysTable().getById(1)!! }
        // Room 4 is gone, while rooms 1 to 3 stay.
        assertEquals(listOf(1, 2, 3), rooms.map { it.id })
        // Room 1 takes the gateway's new name but keeps the order, showAtMain flag and image that
        // were set locally.
        with(rooms[0]) {
            assertEquals("Lounge", nameRoom)
            assertEquals(9, order)
            assertFalse(showAtMain)
            assertArrayEquals(byteArrayOf(7), image)
        }
        // The stored device ids equal the gateway's exactly, so O1 is gone and 90 has been added.
        assertEquals(synchronized(gw) { gw.devices.map { it.id }.sorted() }, devices.map { it.id }.sorted())
        assertEquals("Porch light", devices.first { it.id == 90 }.name)
        assertEquals("3.2.0", stored.version)
        assertTrue(stored.isUpdated)
    }

    @Test
    fun editingAHouseStoresTheChangesAndDeletingItMovesToTheNextHouse() {
        val (_, house) = firstHouse()
        // The second house is tracked so tearDown stops its gateway.
        val (gw2, _) = secondHouse().also { gateways += it.first }
        val main = openMain(house)

        main.drawerItem(R.id.navigation_list_house)
        main.at(R.id.navigation_list_house)
        // Rows appear in the order the houses were added.
        assertEquals(listOf("Demo House", "Beach House"), main.houses(2))
        main.tapHouse("Beach House")
        main.at(R.id.addHomeView)
        // Waits until the form shows the stored name before typing into it.
        waitUntil { main.text(R.id.edit_name_house) == "Beach House" }
        main.findViewById<TextView>(R.id.edit_name_house).text = "Beach Villa"
        main.menuItem(R.id.item_save)

        // the gateway holds another name: keep the one typed and send it to the gateway
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Saving ends on the home screen, with the new name both in row 2 and on gw2, and with the
        // connection moved to house 2.
        main.at(R.id.navigation_home, 90000)
        assertEquals("Beach Villa", inBackground { db.gatewaysTable().getById(2)!!.gatewayName })
        assertEquals("Beach Villa", synchronized(gw2) { gw2.house.name })
        assertEquals(2, ATouchApp.connection.gateway?.idDb)

        main.drawerItem(R.id.navigation_list_house)
        main.at(R.id.navigation_list_house)
        main.houses(2)
        main.tapHouse("Beach Villa")
        main.at(R.id.addHomeView)
        main.menuItem(R.id.item_delete)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The delete dialog is a plain Dialog with its own layout, so its confirm button is found
        // by id as button_right.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_right).performClick()

        // Deleting the connected house returns to the list with only house 1 left; the connection
        // and the stored gateway id then move to house 1.
        main.at(R.id.navigation_list_house)
        assertEquals(listOf("Demo House"), main.houses(1))
        assertEquals(listOf(1), inBackground { db.gatewaysTable().getAll().map { it.idDb } })
        waitUntil { ATouchApp.connection.gateway?.idDb == 1 }
        assertEquals(1, PreferencesHelper.readGatewayId(context))
    }

    @Test
    fun aHouseBeingEditedIsStillDeletedAfterTheScreenIsRecreated() {
        val (_, house) = firstHouse()
        secondHouse().also { gateways += it.first }
        // The controller is kept so that the activity can be recreated while the edit screen is
        // open.
        val controller = mainController(house)
        val main = controller.get()
        main.drawerItem(R.id.navigation_list_house)
        main.at(R.id.navigation_list_house)
        main.houses(2)
        main.tapHouse("Beach House")
        main.at(R.id.addHomeView)
        // Waits for the form so that the screen has loaded house 2 before it is recreated.
        waitUntil { main.text(R.id.edit_name_house) == "Beach House" }

        // recreate() destroys and rebuilds MainActivity. The rebuilt one must come back on
        // addHomeView still editing house 2, so deleting there leaves only row 1.
        val recreated = controller.recreate().get()
        recreated.at(R.id.addHomeView)
        recreated.menuItem(R.id.item_delete)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_right).performClick()
        waitUntil { inBackground { db.gatewaysTable().getAll().map { it.idDb } } == listOf(1) }
    }

    @Test
    fun deletingTheLastHouseGoesToTheNoHousesScreen() {
        val (_, house) = firstHouse()
        val main = openMain(house)
        main.drawerItem(R.id.navigation_list_house)
        main.at(R.id.navigation_list_house)
        main.houses(1)
        main.tapHouse("Demo House")
        main.at(R.id.addHomeView)
        main.menuItem(R.id.item_delete)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_right).performClick()

        // With no house left, MainActivity starts NoHomeActivity; nextStartedActivity is polled
        // until that start appears.
        waitUntil { shadowOf(main).nextStartedActivity?.component?.className == NoHomeActivity::class.java.name }
        // The stored gateway id falls back to 0, and the gateways table is empty.
        assertEquals(0, PreferencesHelper.readGatewayId(context))
        assertTrue(inBackground { db.gatewaysTable().getAll() }.isEmpty())
    }

    @Test
    fun choosingAHouseSwitchesTheConnectionAndShowsItOnMain() {
        val (_, house) = firstHouse()
        val (gw2, _) = secondHouse().also { gateways += it.first }
        val main = openMain(house)
        waitUntil { main.text(R.id.text_house_name) == "Demo House" }

        main.menuItem(R.id.item_home)
        // The toolbar's item_home opens the chooser screen, not the house list.
        main.at(R.id.chooseHouseView)
        assertEquals(listOf("Demo House", "Beach House"), main.houses(2))
        main.tapHouse("Beach House")

        // Picking a house connects to it and returns home showing its name. gw2.connections()
        // above zero shows that the app really dialed gw2, and id 2 is stored.
        main.at(R.id.navigation_home)
        waitUntil { main.text(R.id.text_house_name) == "Beach House" }
        assertEquals(2, ATouchApp.connection.gateway?.idDb)
        assertTrue(gw2.connections() > 0)
        assertEquals(2, PreferencesHelper.readGatewayId(context))
    }

    @Test
    fun choosingAHouseThatDoesNotAnswerKeepsTheCurrentOneAndSaysSo() {
        val (_, house) = firstHouse()
        // gw2 is not added to gateways because it is stopped before use; its row still lists the
        // house.
        val (gw2, _) = secondHouse()
        gw2.stop()
        val main = openMain(house)

        main.menuItem(R.id.item_home)
        main.at(R.id.chooseHouseView)
        main.houses(2)
        main.tapHouse("Beach House")

        // The app shows error_connecting, stays on the chooser and keeps house 1 both as the
        // connection and in preferences.
        waitUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.error_connecting) }
        assertEquals(R.id.chooseHouseView, main.navController.currentDestination?.id)
        assertEquals(1, ATouchApp.connection.gateway?.idDb)
        assertEquals(1, PreferencesHelper.readGatewayId(context))
    }
}
