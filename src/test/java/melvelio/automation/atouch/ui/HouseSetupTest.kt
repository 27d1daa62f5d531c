package melvelio.automation.atouch.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.GatewayAdapter
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.context
import melvelio.automation.atouch.TestSupport.inBackground
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.network.SearchGateways
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.add.AddHomeView
import melvelio.automation.atouch.ui.gateway.GatewayView
import melvelio.automation.atouch.ui.home.HomeView
import melvelio.automation.atouch.ui.ipsetup.SetupGatewayView
import melvelio.automation.atouch.ui.loadinghouse.LoadingHouseView
import melvelio.automation.atouch.ui.nohome.NoHomeActivity
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.GatewayStandIn
import java.nio.file.Files
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class HouseSetupTest {

    /**
     * Nullable because one test starts no gateway; tearDown stops it only when set.
     */
    private var gw: GatewayStandIn? = null
    private lateinit var activity: NoHomeActivity
    private lateinit var controller: ActivityController<NoHomeActivity>

    @Before
    fun setUp() {
        TestSupport.resetApp()
        // The address the app's search sends to; startUdpGateway passes the same one to the
        // gateway.
        PreferencesHelper.storeSearchAddress(context, "127.0.0.2")
        // a device has an android id (the phone's UUID comes from it) and a Wi-Fi router
        android.provider.Settings.Secure.putString(context.contentResolver, "android_id", "0123456789abcdef")
        // Sets the gateway field of the Wi-Fi DHCP info through Robolectric's WifiManager shadow.
        shadowOf(context.getSystemService(android.content.Context.WIFI_SERVICE) as android.net.wifi.WifiManager)
            .setDhcpInfo(android.net.DhcpInfo().apply { gateway = 127 or (254 shl 24) })
    }

    @After
    fun tearDown() {
        gw?.stop()
    }

    /**
     * The current screen is the nav host's primary navigation fragment; null before there is one.
     */
    private fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        ?.childFragmentManager?.primaryNavigationFragment

    /**
     * Polls until the current fragment is an instance of cls, for 15 s unless told otherwise.
     */
    private fun waitFor(cls: Class<*>, timeoutMs: Long = 15000) = waitUntil(timeoutMs) { cls.isInstance(screen()) }

    private fun <T : View> find(id: Int): T = screen()!!.requireView().findViewById(id)

    /**
     * Collects texts depth-first in child order; an EditText is a TextView, so typed text is
     * included.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openNoHome() {
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(NoHomeActivity::class.java).setup()
        activity = controller.get()
        // The create-house button leads to GatewayView, where found gateways are listed.
        find<View>(R.id.button_create_house).performClick()
        waitFor(GatewayView::class.java)
    }

    /** The found gateways' rows as "mac ip port" */
    private fun foundRows(): List<String> {
        val list = find<RecyclerView>(R.id.recycler_view)
        // A row's texts joined with spaces.
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
    }

    /**
     * The started gateway is also kept in gw, so tearDown stops it.
     */
    private fun startUdpGateway(data: String = "stubs/gateway/house.properties") =
        GatewayStandIn.start(0, Paths.get(data), "127.0.0.2", 1500).also { gw = it }

    @Test
    fun findGatewayListsTheStandInOpensTheFilledFormAndSearchesAgain() {
        val gw = startUdpGateway()
        openNoHome()
        val row = "00:1A:2B:3C:4D:5E 127.0.0.1 ${gw.port()}"
        waitUntil { foundRows() == listOf(row) }

        // Tapping a row opens AddHomeView, filled from the gateway.
        find<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        waitFor(AddHomeView::class.java)
        // The form is filled later, so this waits for the port.
        waitUntil { find<EditText>(R.id.edit_local_access_port).text.toString() == gw.port().toString() }
        assertEquals("127.0.0.1", find<EditText>(R.id.edit_local_access_ip).text.toString())

        activity.onBackPressed()
        waitFor(GatewayView::class.java)
        // Coming back, the list still shows the gateway.
        waitUntil { foundRows() == listOf(row) }

        shadowOf(activity).clickMenuItem(R.id.item_search)
        // The adapter's own list, read again as it changes.
        val found = (find<RecyclerView>(R.id.recycler_view).adapter as GatewayAdapter).gatewayDiscoveredList
        // A new search empties the list at once.
        assertEquals(0, found.size)
        // Then the gateway's answer refills it.
        waitUntil { found.size == 1 && foundRows() == listOf(row) }
    }

    @Test
    fun gatewayIpSetupRefusesABadIpThenSendsTheNewSettings() {
        val gw = startUdpGateway()
        openNoHome()
        waitUntil { foundRows().size == 1 }
        // The row's edit button opens SetupGatewayView instead of AddHomeView.
        find<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.button_edit_gateway).performClick()
        waitFor(SetupGatewayView::class.java)
        waitUntil { find<TextView>(R.id.text_mac_address).text.toString() == "00:1A:2B:3C:4D:5E" }

        // An octet over 255 puts fix_errors on the field as soon as it is typed.
        find<EditText>(R.id.edit_ip_address).setText("127.0.0.300")
        assertEquals(context.getString(R.string.fix_errors), find<EditText>(R.id.edit_ip_address).error)
        shadowOf(activity).clickMenuItem(R.id.item_save)
        // Save is refused with the same text as a toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.fix_errors) }
        // gw.net is read under gw's lock and is unchanged.
        assertEquals("127.0.0.1", synchronized(gw) { gw.net.ip })

        find<EditText>(R.id.edit_ip_address).setText("127.0.0.9")
        find<EditText>(R.id.edit_port).setText("8090")
        find<EditText>(R.id.edit_net_gateway).setText("127.0.0.254")
        find<EditText>(R.id.edit_net_mask).setText("255.255.0.0")
        shadowOf(activity).clickMenuItem(R.id.item_save)
        // gw's network settings change once the save arrives.
        waitUntil { synchronized(gw) { gw.net.ip == "127.0.0.9" } }
        synchronized(gw) {
            assertEquals(listOf(8090, "127.0.0.254", "255.255.0.0"), listOf(gw.net.port, gw.net.gateway, gw.net.mask))
        }
        // After the save the app returns to the gateways list.
        waitFor(GatewayView::class.java)
        // search again (as a person would, until the gateway answers with its new address)
        var n = 0
        waitUntil(30000) {
            // Search is tapped on the first poll and on every 100th after it, within 30 s.
            if (n++ % 100 == 0) shadowOf(activity).clickMenuItem(R.id.item_search)
            foundRows() == listOf("00:1A:2B:3C:4D:5E 127.0.0.9 8090")
        }
    }

    @Test
    fun gatewayIpSetupTellsASendThatFails() {
        PreferencesHelper.storeSearchAddress(context, "gateway.invalid")
        // sendData reports the failed send as false.
        assertFalse(SearchGateways.sendData("x".toByteArray()))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // its socket closes
    }

    @Test
    fun gatewayIpSetupKeepsWhatWasTypedWhenTheAppComesBack() {
        startUdpGateway()
        openNoHome()
        waitUntil { foundRows().size == 1 }
        find<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.button_edit_gateway).performClick()
        waitFor(SetupGatewayView::class.java)
        waitUntil { find<TextView>(R.id.text_mac_address).text.toString() == "00:1A:2B:3C:4D:5E" }

        find<EditText>(R.id.edit_ip_address).setText("127.0.0.9")
        // Runs the activity through the background and back.
        controller.pause().stop().restart().resume()
        // Runs pending main-thread work before the field is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("127.0.0.9", find<EditText>(R.id.edit_ip_address).text.toString())
    }

    private fun shownDialog(match: (android.app.Dialog) -> Boolean) =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && match(it) }

    /** The dialog of differences between what was typed and the gateway's details */
    private fun changesDialog() = shownDialog { it is AlertDialog && it.getButton(AlertDialog.BUTTON_NEUTRAL)?.visibility == View.VISIBLE } as AlertDialog?

    private fun typeHouseAndSave(name: String, port: Int) {
        // The add menu item on GatewayView opens an empty AddHomeView.
        shadowOf(activity).clickMenuItem(R.id.item_add)
        waitFor(AddHomeView::class.java)
        find<EditText>(R.id.edit_name_house).setText(name)
        find<EditText>(R.id.edit_remote_access_ip).setText("127.0.0.1")
        find<EditText>(R.id.edit_remote_access_port).setText(port.toString())
        find<EditText>(R.id.edit_local_access_ip).setText("127.0.0.1")
        find<EditText>(R.id.edit_local_access_port).setText(port.toString())
        shadowOf(activity).clickMenuItem(R.id.item_save)
        // Saving moves on to LoadingHouseView.
        waitFor(LoadingHouseView::class.java)
    }

    @Test
    fun addHouseRegistersAfterProgSavesTheChangesAndLoadsEverything() {
        // A gateway from TestSupport, also stored in gw so tearDown stops it.
        val gw = TestSupport.startGateway().also { gw = it }
        // In "prog" mode the gateway wants PROG pressed before it registers the phone.
        gw.setRegisterMode("prog")
        openNoHome()
        typeHouseAndSave("My house", gw.port())

        // The gateway wants PROG pressed: the "missing PROG" dialog offers a retry
        waitUntil(20000) { shownDialog { it.findViewById<View>(R.id.button_left) != null } != null }
        // Switched to "ok" before the retry, so the retry succeeds.
        gw.setRegisterMode("ok")
        shownDialog { it.findViewById<View>(R.id.button_left) != null }!!.findViewById<View>(R.id.button_left).performClick()

        // The gateway's details differ from what was typed: accept saving them
        waitUntil(20000) { changesDialog() != null }
        // The positive button saves the gateway's details over what was typed.
        changesDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        var next: Intent? = null
        // Loading ends with NoHomeActivity starting the next activity.
        waitUntil(90000) { next = shadowOf(activity).nextStartedActivity; next != null }
        synchronized(gw) {
            // The gateway holds the typed name and address.
            assertEquals(listOf("My house", "127.0.0.1", gw.port()), listOf(gw.house.name, gw.house.ddns, gw.house.port))
        }
        // The phone's slot is the index of its UUID among gw's phones, read under gw's lock.
        val slot = synchronized(gw) { gw.phones.indexOfFirst { it?.uuid == PreferencesHelper.readPhoneUUID(context) } }
        assertTrue(slot > 0)

        val db = ATouchApp.getDatabase(context)!!
        val gateways = inBackground { db.gatewaysTable().getAll() }
        // One stored gateway, whose gatewayId is that slot.
        assertEquals(listOf("My house" to slot), gateways.map { it.gatewayName to it.gatewayId })
        val (rooms, devices) = inBackground {
            // Rooms and devices are stored under the gateway's idDb and the slot.
            db.roomsTable().getAll(gateways[0].idDb, slot) to db.devicesTable().getAll(gateways[0].idDb, slot)
        }
        // Every room and device matches gw by id, name and room.
        assertEquals(gw.rooms.map { it.id to it.name }, rooms.sortedBy { it.id }.map { it.id to it.nameRoom })
        assertEquals(gw.devices.map { Triple(it.id, it.name, it.room) },
            devices.sortedBy { it.id }.map { Triple(it.id, it.name, it.roomId) })
        // Device 6 is stored with a target temperature of 22.
        assertEquals(22, devices.first { it.id == 6 }.targetTemp)

        // Robolectric does not launch the started activity, so MainActivity is built from its
        // intent.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val home = { main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment }
        // Home lists every room name.
        waitUntil { home() is HomeView && texts(home()!!.requireView()).containsAll(gw.rooms.map { it.name }) }
    }

    @Test
    fun aGatewayWithNoDevicesStillFinishesLoading() {
        // A copy of the house data with every "device." line removed.
        val data = Files.createTempFile("house", ".properties")
        Files.write(data, Files.readAllLines(Paths.get("stubs/gateway/house.properties")).filter { !it.startsWith("device.") })
        val gw = GatewayStandIn.start(0, data).also { gw = it }
        openNoHome()
        // Uses the gateway's own house name, so the name is not among the differences.
        typeHouseAndSave(gw.house.name, gw.port())
        // remote address differs from the gateway's: keep what was typed
        waitUntil(20000) { changesDialog() != null }
        // The neutral button keeps what was typed.
        changesDialog()!!.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()

        waitUntil(60000) { shadowOf(activity).nextStartedActivity != null }
        val rooms = inBackground { ATouchApp.getDatabase(context)!!.roomsTable().getAll() }
        // All the gateway's rooms are stored even though it has no devices.
        assertEquals(gw.rooms.map { it.id }.toSet(), rooms.map { it.id }.toSet())
    }
}
