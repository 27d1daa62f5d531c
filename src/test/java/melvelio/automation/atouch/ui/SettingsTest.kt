/*
 * Robolectric tests for the drawer screens: settings, phone name, notifications login with
 * HomeDnsStandIn, the phones list and the technical info. setUp resets the app and SessionHelper's
 * user and token, starts gw and installs its house; openMain waits for the socket's CONNECTED
 * event and then builds MainActivity. Screens are reached through the drawer menu, and toolbar
 * actions are sent straight to the current fragment as RoboMenuItem clicks. Results are checked on
 * the views, in PreferencesHelper, on gw, on the DNS server or in the local database, mostly by
 * polling with waitUntil.
 */
package melvelio.automation.atouch.ui

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.BuildConfig
import melvelio.automation.atouch.R
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.context
import melvelio.automation.atouch.TestSupport.inBackground
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.extensions.getPhoneName
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.socket.SessionHelper
import melvelio.automation.atouch.network.socket.SocketService
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.info.ModulesInfoView
import melvelio.automation.atouch.ui.info.UnitsInfoView
import melvelio.automation.atouch.ui.settings.NameDeviceView
import melvelio.automation.atouch.ui.settings.NotificationsView
import melvelio.automation.atouch.ui.settings.SettingsView
import melvelio.automation.atouch.ui.splash.SplashActivity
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
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import standin.GatewayStandIn
import standin.HomeDnsStandIn

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private lateinit var gw: GatewayStandIn
    private lateinit var gateway: ATGateway
    private lateinit var activity: MainActivity
    /**
     * Only tests that need it start one; nullable so tearDown stops it only when set, and the
     * failure test clears it after stopping it itself.
     */
    private var dns: HomeDnsStandIn? = null

    @Before
    fun setUp() {
        TestSupport.resetApp()
        SessionHelper.user = null
        SessionHelper.token = null
        gw = TestSupport.startGateway()
        gateway = TestSupport.installHouse(gw)
    }

    @After
    fun tearDown() {
        // The app's socket connection is stopped first, then the DNS server if any, then gw.
        SocketService.stopConnection()
        dns?.stop()
        gw.stop()
    }

    private fun openMain() {
        var connected = false
        val socket = ATouchApp.connection.atSocket
        // The listener is registered before initConnection so the CONNECTED event cannot be
        // missed, and removed afterwards so it no longer sets the flag.
        socket.on(ATSocketEvent.CONNECTED) { connected = true }
        inBackground { ATouchApp.initConnection(context, gateway) }
        waitUntil { connected }
        socket.off(ATSocketEvent.CONNECTED)
        activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(context, MainActivity::class.java).putExtra("gatewayId", gateway.idDb)).setup().get()
    }

    /**
     * Null-safe lookup of the current navigation destination inside nav_host_fragment.
     */
    private fun fragment(): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    private inline fun <reified T : Fragment> showing(): T {
        // Both the type and a created view are required before the fragment is returned.
        waitUntil { fragment() is T && fragment()!!.view != null }
        return fragment() as T
    }

    private fun drawerItem(id: Int) {
        // performIdentifierAction selects the drawer item without opening the drawer.
        activity.findViewById<NavigationView>(R.id.drawer_navigation_view).menu.performIdentifierAction(id, 0)
    }

    private fun <T : View> view(id: Int): T = fragment()!!.requireView().findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * Calls the fragment's onOptionsItemSelected directly, so no toolbar menu has to be inflated
     * or clicked.
     */
    private fun menu(id: Int) = fragment()!!.onOptionsItemSelected(RoboMenuItem(id))

    private fun newDialog(after: Dialog?): Dialog {
        // Only a showing dialog other than after counts, so chained calls each get the next
        // dialog.
        waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== after && it.isShowing } }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Fills edit_password only; it presses no button, and the returned dialog becomes after for
     * the next call.
     */
    private fun typePassword(after: Dialog?, code: String): Dialog =
        newDialog(after).also { it.findViewById<TextView>(R.id.edit_password).text = code }

    /** The rows a list shows, laid out as on a phone screen */
    private fun rows(list: RecyclerView, id: Int): List<String> {
        // Exact measure and layout at 1080 by 5000 lets the RecyclerView lay out its rows;
        // childCount counts only rows laid out, for example the nine phone slots.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Test
    fun settingsShowTheAppAndStoreThePasswordAndSwitches() {
        openMain()
        drawerItem(R.id.navigation_settings)
        showing<SettingsView>()
        // The uuid is filled in after the view is shown.
        waitUntil { text(R.id.text_uuid).isNotEmpty() }
        assertEquals(BuildConfig.VERSION_NAME, text(R.id.text_version))
        assertEquals(TestSupport.PHONE_UUID, text(R.id.text_uuid))

        // A confirmation that differs is refused
        view<SwitchCompat>(R.id.toggle_password).performClick()
        var d = typePassword(null, "1234")
        d = typePassword(d, "4321")
        // A confirmation differing from the first entry leaves the switch off and stores no
        // password.
        waitUntil { !view<SwitchCompat>(R.id.toggle_password).isChecked }
        assertFalse(PreferencesHelper.hasPassword(context))

        view<SwitchCompat>(R.id.toggle_password).performClick()
        d = typePassword(d, "1234")
        d = typePassword(d, "1234")
        // Two equal entries store the password.
        waitUntil { PreferencesHelper.getPassword(context) == "1234" }

        view<SwitchCompat>(R.id.toggle_cctv_horizontal).performClick()
        view<SwitchCompat>(R.id.toggle_mode_debug).performClick()
        assertFalse(PreferencesHelper.getHorizontalCCTV(context))
        assertTrue(PreferencesHelper.isDebug(context))
        // With debug mode on, the drawer's navigation_info item is visible.
        assertTrue(activity.findViewById<NavigationView>(R.id.drawer_navigation_view).menu.findItem(R.id.navigation_info).isVisible)

        // Opening the drawer now asks the password
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        // Once a password is stored, opening the drawer shows a new dialog with a password field.
        assertNotNull(newDialog(d).findViewById<TextView>(R.id.edit_password))
    }

    @Test
    fun thePhoneNameIsSavedLocallyAndOnTheGateway() {
        PreferencesHelper.storePhoneName(context, "Test phone")
        openMain()
        drawerItem(R.id.navigation_settings)
        showing<SettingsView>()
        view<View>(R.id.layout_phone).performClick()
        showing<NameDeviceView>()
        // The field starts from the name stored in preferences.
        waitUntil { text(R.id.edit_name_device) == "Test phone" }

        view<TextView>(R.id.edit_name_device).text = "Kitchen phone"
        menu(R.id.item_save)
        showing<SettingsView>()
        // Saving writes the name to gw's phone slot TestSupport.SLOT and to preferences, and
        // returns to SettingsView.
        assertEquals("Kitchen phone", synchronized(gw) { gw.phones[TestSupport.SLOT].name })
        assertEquals("Kitchen phone", PreferencesHelper.getPhoneName(context))
        waitUntil { text(R.id.text_phone_name) == "Kitchen phone" }

        view<View>(R.id.layout_phone).performClick()
        showing<NameDeviceView>()
        view<View>(R.id.button_set_default).performClick()
        // button_set_default fills the field with getPhoneName(context).
        assertEquals(getPhoneName(context), text(R.id.edit_name_device))
    }

    private fun logInToHomeDns(host: String, port: Int, password: String) {
        // The switch opens NotificationsView, and the checkbox reveals the host and port fields,
        // which stay hidden otherwise; the username is always "home".
        view<View>(R.id.toggle_notification_debug).performClick()
        showing<NotificationsView>()
        view<View>(R.id.checkbox_show_advance_options).performClick()
        view<TextView>(R.id.edit_notification_remote_access_ip).text = host
        view<TextView>(R.id.edit_notification_remote_access_port).text = port.toString()
        view<TextView>(R.id.edit_username).text = "home"
        view<TextView>(R.id.edit_password).text = password
        menu(R.id.item_save)
    }

    @Test
    fun notificationsLogInRegisterThePhoneAndAreRemovedBySwitchingOff() {
        // The server is started with 0, and its actual port is read back with port().
        dns = HomeDnsStandIn.start(0)
        shadowOf(Looper.getMainLooper()).idle()   // the app stores its messaging token at start
        val token = PreferencesHelper.getNotificationId(context)!!
        openMain()
        drawerItem(R.id.navigation_settings)
        showing<SettingsView>()
        logInToHomeDns("127.0.0.1", dns!!.port(), "secret")

        showing<SettingsView>()
        // Registration is asynchronous; the phone's token must end up as user 7's only
        // notification id, user 7 and its session token must be stored, and user 7 must be stored
        // locally under the name "home".
        waitUntil { dns!!.notificationIdsOf(7).isNotEmpty() }
        assertEquals(listOf(token), dns!!.notificationIdsOf(7))
        assertEquals(7, PreferencesHelper.getUserId(context))
        assertEquals(7, dns!!.sessions()[PreferencesHelper.getSessionToken(context)!!])
        assertEquals("home", inBackground { ATouchApp.getDatabase(context)!!.usersTable().getById(7, gateway.idDb, TestSupport.SLOT)?.name })

        // Next start: the phone got a new messaging token, splash registers it with the stored user
        TestSupport.resetApp()
        PreferencesHelper.storeNotificationId(context, "new-token")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitUntil { "new-token" in dns!!.notificationIdsOf(7) }

        // Switching notifications off deletes this phone's target
        TestSupport.resetApp()
        openMain()
        drawerItem(R.id.navigation_settings)
        showing<SettingsView>()
        // The switch is checked only once the stored login is read back; the sleep leaves time
        // before it is switched off.
        waitUntil { view<SwitchCompat>(R.id.toggle_notification_debug).isChecked }
        Thread.sleep(500)
        view<View>(R.id.toggle_notification_debug).performClick()
        // Switching off removes this phone's current id, "new-token", and leaves the earlier token
        // registered.
        waitUntil { dns!!.notificationIdsOf(7) == listOf(token) }
    }

    @Test
    fun aWrongPasswordOrAnUnreachableHostStoreNothing() {
        dns = HomeDnsStandIn.start(0)
        openMain()
        drawerItem(R.id.navigation_settings)
        showing<SettingsView>()
        logInToHomeDns("127.0.0.1", dns!!.port(), "wrong")
        // A wrong password marks the password field with an error.
        waitUntil { view<TextView>(R.id.edit_password).error != null }

        dns!!.stop()
        view<TextView>(R.id.edit_password).text = "secret"
        menu(R.id.item_save)
        // With the server stopped, the save fails with an error on the host field, which may take
        // up to 25 seconds.
        waitUntil(25000) { view<TextView>(R.id.edit_notification_remote_access_ip).error != null }
        assertTrue(fragment() is NotificationsView)
        // A failed login stores no user id, leaving 0, and no session token.
        assertEquals(0, PreferencesHelper.getUserId(context))
        assertNull(PreferencesHelper.getSessionToken(context))
        // Already stopped above, so tearDown must not stop it again.
        dns = null
    }

    @Test
    fun phonesListTheSlotsAndDeleteOne() {
        openMain()
        drawerItem(R.id.navigation_phones)
        showing<melvelio.automation.atouch.ui.phone.PhoneView>()
        val list = view<RecyclerView>(R.id.recycler_view)
        // Nine slots; slot rows are read after a layout so getChildAt matches adapter positions.
        waitUntil { list.adapter!!.itemCount == 9 }
        val names = rows(list, R.id.text_phone_name)
        assertEquals("Owner phone", names[0])
        assertEquals("Test phone", names[1])
        // Only the row of this phone, the second, shows image_my_phone.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById<View>(R.id.image_my_phone).visibility)
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.image_my_phone).visibility)

        menu(R.id.item_delete)
        // Lays the list out again after delete mode changed it, so getChildAt(0) is a current row.
        rows(list, R.id.text_phone_name)
        list.getChildAt(0).performClick()
        menu(R.id.item_save)
        newDialog(null).findViewById<View>(R.id.button_right).performClick()
        // The first row's slot is gw.phones[1], which must become null after the confirmation.
        waitUntil { synchronized(gw) { gw.phones[1] == null } }
        waitUntil { rows(list, R.id.text_phone_name)[0] == context.getString(R.string.empty) }
    }

    @Test
    fun technicalInfoShowsTheGatewayUnitsAndEachModule() {
        synchronized(gw) { gw.device('G', 11).module = "410301" }   // a second D-8ONOFF module
        // Debug mode is stored before the activity starts, since the navigation_info item is
        // visible only in debug mode.
        PreferencesHelper.storeIsDebug(context, true)
        openMain()
        drawerItem(R.id.navigation_info)
        waitUntil { fragment()?.view?.findViewById<TextView>(R.id.text_firmware)?.text?.isNotEmpty() == true }
        // Firmware, internal address, host and port must match what gw serves.
        assertEquals(gw.house.softwareVersion.toString(), text(R.id.text_firmware))
        assertEquals(gw.house.serial, text(R.id.text_internal_address))
        assertEquals("127.0.0.1", text(R.id.text_ip_address))
        assertEquals(gw.port().toString(), text(R.id.text_ip_port))

        menu(R.id.item_folder)
        showing<UnitsInfoView>()
        waitUntil { text(R.id.text_number_rooms) == "4" }
        val header = view<View>(R.id.text_number_rooms).parent as android.view.ViewGroup   // rows reuse the id
        // Scanning the header's own children finds its total, since findViewById could return a
        // row's view with the same id.
        val total = (0 until header.childCount).map { header.getChildAt(it) }.first { it.id == R.id.text_number_units }
        assertEquals(gw.devices.size.toString(), (total as TextView).text.toString())
        val units = view<RecyclerView>(R.id.recycler_view)
        waitUntil { units.adapter!!.itemCount > 0 }
        assertTrue(rows(units, R.id.text_number_units).contains("2"))   // the two inputs

        view<View>(R.id.layout_modules).performClick()
        showing<ModulesInfoView>()
        // The modules list is filled only after all modules are read, which may take up to 30
        // seconds.
        waitUntil(30000) { view<RecyclerView>(R.id.recycler_view).adapter!!.itemCount > 0 }   // filled when all are read
        val models = rows(view(R.id.recycler_view), R.id.text_type_unit)
        val counts = rows(view(R.id.recycler_view), R.id.text_number_units)
        // models and counts come from the same layout, so the same index picks the D-8ONOFF row's
        // count.
        assertEquals("2", counts[models.indexOf("D-8ONOFF")])
        val ftc = rows(view(R.id.recycler_view_model_ftc), R.id.text_number_units)
        assertTrue(ftc.containsAll(listOf("4102", "4103")))
        assertEquals(12, ftc.size)   // 11 module addresses and the device without a module
    }
}
