package melvelio.automation.atouch.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import androidx.navigation.fragment.NavHostFragment
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.context
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.security.AdvancedView
import melvelio.automation.atouch.ui.security.SecurityView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.GatewayStandIn

@RunWith(RobolectricTestRunner::class)
class SecurityTest {

    private lateinit var gw: GatewayStandIn
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestSupport.resetApp()
        gw = TestSupport.startGateway()
    }

    @After
    fun tearDown() = gw.stop()

    /** The main screen on the stored house, connected to the stand-in */
    private fun openMain() {
        val gateway = TestSupport.installHouse(gw)
        TestSupport.inBackground { ATouchApp.initConnection(context, gateway) }
        waitUntil { gw.connections() > 0 }
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("gatewayId", gateway.idDb)).setup().get()
    }

    /** The bottom bar's security item */
    private fun openSecurity(): SecurityView {
        activity.findViewById<View>(R.id.navigation_security).performClick()
        var view: SecurityView? = null
        waitUntil { view = currentFragment() as? SecurityView; view?.view != null }
        return view!!
    }

    private fun currentFragment(): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            .childFragmentManager.primaryNavigationFragment

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Types [code] into the code dialog that [tap] opens and presses OK */
    private fun enterCode(code: String, tap: () -> Unit) {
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
        waitUntil { tabs.tabCount > position }
        tabs.getTabAt(position)!!.view.performClick()
        var page: T? = null
        waitUntil { page = security.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull(); page?.isResumed == true }
        return page!!.requireView()
    }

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
        waitUntil { alarmStatus() == 100 && text(panel, R.id.text_status) == context.getString(R.string.arm_total) }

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
        waitUntil { gw.received.dropWhile { !it.startsWith("R,A,A,12,100,9999") }.any { it.startsWith("E,s,A,12") } }
        Thread.sleep(300)
        waitUntil { true }
        assertEquals(0, alarmStatus())
        assertEquals(context.getString(R.string.disarmed), text(panel, R.id.text_status))
    }

    @Test
    fun advancedTabSwitchesSirensAndCutsWithTheCode() {
        synchronized(gw) { gw.devices.removeIf { it.type == 'w' } }
        openMain()
        val page = openTab<AdvancedView>(1)
        fun toggle(id: Int) = page.findViewById<SwitchCompat>(id)
        waitUntil { page.findViewById<View>(R.id.layout_cut_gas).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.layout_cut_water).visibility)

        enterCode("1234") { toggle(R.id.toggle_external_siren).performClick() }
        waitUntil { synchronized(gw) { gw.device('e', 13).status } == 100 }
        waitUntil { toggle(R.id.toggle_external_siren).isChecked }

        // an empty code, a cancel and a refused code put the switch back
        enterCode("") { toggle(R.id.toggle_internal_siren).performClick() }
        waitUntil { !toggle(R.id.toggle_internal_siren).isChecked }
        toggle(R.id.toggle_cut_gas).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_left).performClick()
        waitUntil { !toggle(R.id.toggle_cut_gas).isChecked }
        enterCode("9999") { toggle(R.id.toggle_external_siren).performClick() }
        waitUntil { toggle(R.id.toggle_external_siren).isChecked && gw.received.any { it.startsWith("R,A,e,13,0,9999") } }
        synchronized(gw) {
            assertEquals(100, gw.device('e', 13).status)
            assertEquals(0, gw.device('i', 14).status)
            assertEquals(0, gw.device('g', 15).status)
        }
    }

}
