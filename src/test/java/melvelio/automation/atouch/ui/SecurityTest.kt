/*
 * Robolectric tests that drive the main screen's security panel against a GatewayStandIn that each
 * test starts fresh. Each test resets the app, may edit gw's devices or log first, connects with
 * ATouchApp.initConnection and builds MainActivity for the installed house. It then clicks through
 * the bottom bar, the panel's tabs and the code dialogs. Results are checked on the views, on gw's
 * device states and received lines, or in the local devices table read through
 * TestSupport.inBackground. UI and network work run concurrently, so most checks poll with
 * waitUntil, and reads of gw's mutable state happen inside synchronized(gw).
 */
package melvelio.automation.atouch.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import androidx.navigation.fragment.NavHostFragment
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.context
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.ui.edit.AdvanceEditView
import melvelio.automation.atouch.ui.edit.EditTabsView
import melvelio.automation.atouch.ui.security.AdvancedView
import melvelio.automation.atouch.ui.security.ListAlarmDeviceView
import melvelio.automation.atouch.ui.security.LogView
import melvelio.automation.atouch.ui.security.SecurityView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.GatewayStandIn

@RunWith(RobolectricTestRunner::class)
class SecurityTest {

    /**
     * Created by setUp and stopped by tearDown, so no test sees another test's devices, log or
     * received lines.
     */
    private lateinit var gw: GatewayStandIn
    /**
     * Set by openMain, or directly in the recreate test; currentFragment, openSecurity and openTab
     * read it, so one of those must run first.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Runs before startGateway, so every test begins from a reset app and a new gw.
        TestSupport.resetApp()
        gw = TestSupport.startGateway()
    }

    @After
    fun tearDown() = gw.stop()

    /** The main screen on the stored house, connected to the stand-in */
    private fun openMain() {
        // installHouse returns the stored gateway; its idDb is what MainActivity receives as
        // "gatewayId".
        val gateway = TestSupport.installHouse(gw)
        // The connection is started off the main thread, and waiting for gw.connections() makes
        // sure the socket is up before the activity is built.
        TestSupport.inBackground { ATouchApp.initConnection(context, gateway) }
        waitUntil { gw.connections() > 0 }
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("gatewayId", gateway.idDb)).setup().get()
    }

    /** The bottom bar's security item */
    private fun openSecurity(): SecurityView {
        activity.findViewById<View>(R.id.navigation_security).performClick()
        var view: SecurityView? = null
        // The cast yields null while another fragment is still the primary destination, so the
        // wait ends only when a SecurityView exists and has created its view.
        waitUntil { view = currentFragment() as? SecurityView; view?.view != null }
        return view!!
    }

    /**
     * The NavHostFragment's primary navigation fragment is the current destination; first() throws
     * if no NavHostFragment is attached.
     */
    private fun currentFragment(): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .childFragmentManager.primaryNavigationFragment

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Types [code] into the code dialog that [tap] opens and presses OK */
    private fun enterCode(code: String, tap: () -> Unit) {
        // The dialog showing before the tap is kept, so the wait accepts only a new one; otherwise
        // an earlier code dialog still reported as latest would receive the code.
        val before = ShadowDialog.getLatestDialog()
        tap()
        waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit_password).setText(code)
        dialog.findViewById<View>(R.id.button_right).performClick()
    }

    /** Taps the security panel's tab [position] and returns its page once resumed */
    private inline fun <reified T : Fragment> openTab(position: Int): View {
        val security = openSecurity()
        val tabs = security.requireView().findViewById<TabLayout>(R.id.tablayout)
        // Tabs can be added after the view appears, and getTabAt would return null for a position
        // not yet present.
        waitUntil { tabs.tabCount > position }
        tabs.getTabAt(position)!!.view.performClick()
        var page: T? = null
        // The page is found by type among SecurityView's child fragments, so position and T must
        // name the same tab; waiting for isResumed keeps the page from being returned before its
        // view is ready.
        waitUntil { page = security.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull(); page?.isResumed == true }
        return page!!.requireView()
    }

    /** The list's rows as its adapter draws them (the tab's page is too short to lay them all out) */
    @Suppress("UNCHECKED_CAST")
    private fun rows(page: View): List<View> {
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // The unchecked cast lets createViewHolder and bindViewHolder take the adapter's own
        // holder type.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each position gets a new holder of that position's view type, bound once, so a list of
        // 13 items yields 13 row views whatever the page's height.
        return (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }.itemView }
    }

    /**
     * Status of device 'A' 12 under the gw lock; the tests below expect 0 for disarmed and 100, 50
     * and 20 after arming total, night and garage.
     */
    private fun alarmStatus() = synchronized(gw) { gw.device('A', 12).status }

    @Test
    fun armsAndDisarmsTheAlarmWithTheCode() {
        openMain()
        val panel: View
        // the gateway does not answer yet: the panel works from the stored state
        synchronized(gw) {
            panel = openSecurity().requireView()
            waitUntil { text(panel, R.id.text_status) == context.getString(R.string.disarmed) }
            enterCode("1234") { panel.findViewById<View>(R.id.button_arm_total).performClick() }
        }
        // Once the lock is released gw can answer, and both the gw status and the panel text must
        // reach the armed state.
        waitUntil { alarmStatus() == 100 && text(panel, R.id.text_status) == context.getString(R.string.arm_total) }

        // Each triple is the button, the status gw must reach and the text the panel must show;
        // the order ends on 0, which the wrong-code check below relies on.
        for ((button, mode, name) in listOf(
            Triple(R.id.button_arm_night, 50, R.string.arm_night),
            Triple(R.id.button_arm_garage, 20, R.string.arm_garage),
            Triple(R.id.button_disarm_total, 0, R.string.disarmed))) {
            enterCode("1234") { panel.findViewById<View>(button).performClick() }
            waitUntil { alarmStatus() == mode && text(panel, R.id.text_status) == context.getString(name) }
        }

        // a wrong code is refused: the gateway and the panel stay disarmed
        enterCode("9999") { panel.findViewById<View>(R.id.button_arm_total).performClick() }
        waitUntil { gw.received.any { it.startsWith("R,A,A,12,100,9999") } }
        // dropWhile discards every line before the refused request, so only an "E,s,A,12" line
        // received after that request counts.
        waitUntil { gw.received.dropWhile { !it.startsWith("R,A,A,12,100,9999") }.any { it.startsWith("E,s,A,12") } }
        // The pause and a waitUntil whose condition is always true give any late change time to
        // reach gw and the panel before the two asserts.
        Thread.sleep(300)
        waitUntil { true }
        assertEquals(0, alarmStatus())
        assertEquals(context.getString(R.string.disarmed), text(panel, R.id.text_status))
    }

    @Test
    fun sensorsTabReadsNamesStatesAndZonesFromTheGateway() {
        synchronized(gw) {
            // Added before openMain, so sensor 20 with zone 5 is part of the house gw serves at
            // connection time.
            gw.devices.add(GatewayStandIn.Device().apply { type = 'Z'; id = 20; name = "Back window"; icon = 10; room = 1; zone = 5 })
        }
        openMain()
        val dao = ATouchApp.getDatabase(context)!!.devicesTable()!!
        // The stored name of device 20 is blanked, so the list can show "Back window" only if it
        // was read from gw.
        TestSupport.inBackground { dao.getById(20, 1, 2)!!.let { it.name = ""; dao.update(it) } }
        synchronized(gw) { gw.device('Z', 10).status = 100; gw.device('Z', 20).status = 100 }

        val page = openTab<ListAlarmDeviceView>(0)
        val on = context.getString(R.string.status_on)
        waitUntil {
            rows(page).map { text(it, R.id.text_device_name) + "=" + text(it, R.id.text_device_status) } ==
                listOf("Front door sensor=$on", "Back window=$on")
        }
        // Zone 5 from gw must reach the stored row of device 20, while device 10 keeps zone 3.
        waitUntil { TestSupport.inBackground { dao.getById(20, 1, 2)!!.zone } == ATDevice.Zone.getZoneById(5) }
        assertEquals(ATDevice.Zone.getZoneById(3), TestSupport.inBackground { dao.getById(10, 1, 2)!!.zone })

        rows(page)[1].findViewById<View>(R.id.button_options).performClick()
        waitUntil { currentFragment() is EditTabsView }
    }

    @Test
    fun aSensorsZoneChangesOnlyWithTheInstallerCode() {
        openMain()
        val sensors = openTab<ListAlarmDeviceView>(0)
        waitUntil { rows(sensors).size == 1 }
        rows(sensors)[0].findViewById<View>(R.id.button_options).performClick()
        var tabs: EditTabsView? = null
        waitUntil { tabs = currentFragment() as? EditTabsView; tabs?.view != null }
        tabs!!.requireView().findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.select()
        var page: View? = null
        waitUntil { page = activity.supportFragmentManager.fragments.filterIsInstance<AdvanceEditView>().firstOrNull { it.isResumed }?.view; page != null }
        // The checked row's index is compared with zone ids: checked() is 3 for zone 3 and becomes
        // 5 after row 5 is chosen.
        fun checked() = rows(page!!).indexOfFirst { it.findViewById<RadioButton>(R.id.radio_button_selection).isChecked }
        // Pairs gw's zone for device 10 with the stored zone id, so both sides are checked at
        // once.
        fun zones() = synchronized(gw) { gw.device('Z', 10).zone } to
            TestSupport.inBackground { ATouchApp.getDatabase(context)!!.devicesTable()!!.getById(10, 1, 2)!!.zone.id }
        waitUntil { checked() == 3 }

        // The installer code 123456 is accepted, so gw, the stored device and the selection all
        // move to zone 5.
        enterCode("123456") { rows(page!!)[5].performClick() }
        waitUntil { zones() == (5 to 5) && checked() == 5 }

        // The code 654321 is refused: a toast with error_update_device appears, and zone and
        // selection stay at 5.
        enterCode("654321") { rows(page!!)[7].performClick() }
        waitUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.error_update_device) }
        assertEquals(5 to 5, zones())
        assertEquals(5, checked())
    }

    @Test
    fun advancedTabSwitchesSirensAndCutsWithTheCode() {
        // With every 'w' device removed before connecting, the water-cut row must stay hidden
        // while the gas-cut row is shown.
        synchronized(gw) { gw.devices.removeIf { it.type == 'w' } }
        openMain()
        val page = openTab<AdvancedView>(1)
        fun toggle(id: Int) = page.findViewById<SwitchCompat>(id)
        // The gas row turning visible shows the device list has loaded, so the GONE check on the
        // water row means something.
        waitUntil { page.findViewById<View>(R.id.layout_cut_gas).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.layout_cut_water).visibility)

        // The accepted code switches siren 'e' 13 on, both in gw and on the switch.
        enterCode("1234") { toggle(R.id.toggle_external_siren).performClick() }
        waitUntil { synchronized(gw) { gw.device('e', 13).status } == 100 }
        waitUntil { toggle(R.id.toggle_external_siren).isChecked }

        // an empty code, a cancel and a refused code put the switch back
        enterCode("") { toggle(R.id.toggle_internal_siren).performClick() }
        waitUntil { !toggle(R.id.toggle_internal_siren).isChecked }
        // This time no code is typed: the dialog's button_left cancels it.
        toggle(R.id.toggle_cut_gas).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_left).performClick()
        waitUntil { !toggle(R.id.toggle_cut_gas).isChecked }
        enterCode("9999") { toggle(R.id.toggle_external_siren).performClick() }
        // The refused code leaves the external siren switch checked, and the wait also needs gw to
        // have received the request carrying 9999.
        waitUntil { toggle(R.id.toggle_external_siren).isChecked && gw.received.any { it.startsWith("R,A,e,13,0,9999") } }
        // None of the three refused attempts changed gw: the external siren stays at 100 and the
        // internal siren and gas cut stay at 0.
        synchronized(gw) {
            assertEquals(100, gw.device('e', 13).status)
            assertEquals(0, gw.device('i', 14).status)
            assertEquals(0, gw.device('g', 15).status)
        }
    }

    @Test
    fun logTabShowsTenEventsThenTheNextOnes() {
        // Nine log entries with code 50, which the tab shows with the arm_night text, one per day.
        synchronized(gw) { for (day in 1..9) gw.log.add("50,2024-06-0$day 22:00") }
        openMain()
        val page = openTab<LogView>(2)
        // Each row is read as its message, plus " @ " and the time when the time view is visible.
        fun shown() = rows(page).map {
            val time = it.findViewById<TextView>(R.id.text_time)
            text(it, R.id.text_message) + if (time.visibility == View.VISIBLE) " @ " + time.text else ""
        }
        val more = page.findViewById<View>(R.id.button_get_more)
        val night = context.getString(R.string.arm_night)
        // The first page holds ten rows: the nine added entries, newest first, then the newest
        // event already in the house log.
        waitUntil { text(page, R.id.text_progress) == "100%" && more.visibility == View.VISIBLE }
        assertEquals((9 downTo 1).map { "$night @ 2024-06-0$it 22:00" } +
            (context.getString(R.string.alarm_intrusion) + " @ 2024-05-02 07:45"), shown())

        more.performClick()
        // The button loads the remaining three events, 13 rows in all, and then hides because
        // nothing is left.
        waitUntil { shown().size == 13 && text(page, R.id.text_progress) == "100%" }
        assertEquals(listOf("Front door sensor",
            context.getString(R.string.disarmed) + " - Owner phone @ 2024-05-01 19:30",
            context.getString(R.string.arm_total) + " @ 2024-05-01 08:00"), shown().drop(10))
        assertEquals(View.GONE, more.visibility)
    }

    @Test
    fun aLogRowShowsItsTimeAgainAfterShowingATrigger() {
        openMain()
        val page = openTab<LogView>(2)
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The house's log alone holds four events.
        waitUntil { adapter.itemCount == 4 }
        // one row, as the list recycles it, from the trigger (second newest) to the disarming before it
        val row = adapter.createViewHolder(list, 0).apply { adapter.bindViewHolder(this, 1); adapter.bindViewHolder(this, 2) }.itemView
        assertEquals(View.VISIBLE, row.findViewById<TextView>(R.id.text_time).visibility)
        assertEquals("2024-05-01 19:30", text(row, R.id.text_time))
    }

    @Test
    fun aSirenReportingAnotherErrorHasItStored() {
        synchronized(gw) { gw.device('e', 13).error = "999" }
        openMain()
        val dao = ATouchApp.getDatabase(context)!!.devicesTable()!!
        TestSupport.inBackground { dao.getById(13, 1, 2)!!.let { it.error = ATDevice.Error.NOT_REACHABLE; dao.update(it) } }
        synchronized(gw) { gw.device('e', 13).error = "900" }
        openTab<AdvancedView>(1)
        waitUntil { TestSupport.inBackground { dao.getById(13, 1, 2)!!.error } == ATDevice.Error.STATUS_NOT_KNOWN }
    }

    @Test
    fun theLogTabComesBackWhenTheScreenIsRecreated() {
        val gateway = TestSupport.installHouse(gw)
        TestSupport.inBackground { ATouchApp.initConnection(context, gateway) }
        waitUntil { gw.connections() > 0 }
        // The controller is kept, unlike in openMain, so the activity can be recreated.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("gatewayId", gateway.idDb)).setup()
        activity = main.get()
        openTab<LogView>(2)
        main.recreate()
        activity = main.get()
        var log: LogView? = null
        // After recreate, SecurityView and its LogView are new instances, so the lookup is
        // repeated until the new LogView is resumed.
        waitUntil { log = (currentFragment() as? SecurityView)?.childFragmentManager?.fragments?.filterIsInstance<LogView>()?.firstOrNull(); log?.isResumed == true }
        waitUntil { text(log!!.requireView(), R.id.text_progress) == "100%" }
    }

    @Test
    fun leavingTheLogTabRightAfterAnEventArrives() {
        openMain()
        val page = openTab<LogView>(2)
        waitUntil { rows(page).isNotEmpty() }
        // Leaving the security panel while the log page is showing; the sleep and idling the main
        // looper let any posted work run after the page is gone, and the test passes if nothing
        // throws.
        activity.findViewById<View>(R.id.navigation_home).performClick()
        waitUntil { currentFragment() !is SecurityView }
        Thread.sleep(400)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
