/*
 * Robolectric tests for MainActivity's frame. One covers the connection error screen that opens
 * when the gateway drops; the other covers the bottom bar, the drawer with its password dialog,
 * and toolbar search. Both tests start a GatewayStandIn pointed at its own address, install its
 * house and open Main through the HouseScreens helpers. Each started gateway is kept in gateways
 * so tearDown stops it, including one restarted on the same port during a test.
 */
package melvelio.automation.atouch.ui

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import com.ferfalk.simplesearchview.SimpleSearchView
import com.google.android.material.bottomnavigation.BottomNavigationView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.context
import melvelio.automation.atouch.TestSupport.waitUntil
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.error.ErrorConnectionActivity
import melvelio.automation.atouch.ui.HouseScreens.reachedAtItsOwnAddress
import melvelio.automation.atouch.ui.HouseScreens.connected
import melvelio.automation.atouch.ui.HouseScreens.openMain
import melvelio.automation.atouch.ui.HouseScreens.at
import melvelio.automation.atouch.ui.HouseScreens.drawerItem
import melvelio.automation.atouch.ui.HouseScreens.menuItem
import melvelio.automation.atouch.ui.HouseScreens.tap
import melvelio.automation.atouch.ui.HouseScreens.text
import melvelio.automation.atouch.ui.HouseScreens.houses
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.GatewayStandIn

@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    private val gateways = ArrayList<GatewayStandIn>()

    @Before
    fun setUp() = TestSupport.resetApp()

    @After
    fun tearDown() = gateways.forEach { it.stop() }

    private fun start() = TestSupport.startGateway().reachedAtItsOwnAddress().also { gateways += it }

    @Test
    fun aDroppedGatewayShowsTheConnectionErrorWhoseButtonsLeadOnAndRetryReturnsToMain() {
        val gw = start()
        val main = openMain(TestSupport.installHouse(gw))
        // Waits until gw has received E,s,a, so Main is using the connection before it is cut.
        waitUntil { gw.received.contains("E,s,a") }

        gw.stop()
        var next: android.content.Intent? = null
        // nextStartedActivity takes the intent off Robolectric's queue, so it is kept in next as
        // soon as one appears.
        waitUntil { next = shadowOf(main).nextStartedActivity; next != null }
        assertEquals(ErrorConnectionActivity::class.java.name, next!!.component!!.className)
        // ErrorConnectionActivity is built from that same intent and shows its lost connection
        // text once set up.
        val error = Robolectric.buildActivity(ErrorConnectionActivity::class.java, next).setup().get()
        waitUntil { error.text(R.id.text_lost_connection) == context.getString(R.string.lost_connection_gateway) }

        // Each button opens its screen inside the error activity. Choose home lists the one stored
        // house, add home opens the house list, and navigateUp returns to errorView after each.
        error.tap(R.id.button_choose_home)
        error.at(R.id.chooseHouseView)
        assertEquals(listOf("Demo House"), error.houses(1))
        error.navController.navigateUp()
        error.at(R.id.errorView)
        error.tap(R.id.button_add_home)
        error.at(R.id.navigation_list_house)
        error.navController.navigateUp()
        error.at(R.id.errorView)

        // A new gateway on the old port, also pointed at itself and tracked, lets Try again
        // succeed; the error activity then starts MainActivity with the socket connected.
        gateways += GatewayStandIn.start(gw.port()).reachedAtItsOwnAddress()
        error.tap(R.id.button_try_again)
        waitUntil { next = shadowOf(error).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(connected())
    }

    @Test
    fun bottomBarAndDrawerLeadToTheirScreensWithTheirTitlesBehindThePassword() {
        val gw = start()
        // A password is stored before Main opens, so opening the drawer asks for it.
        PreferencesHelper.storePassword(context, "1234")
        val main = openMain(TestSupport.installHouse(gw))
        // Re-read on each call, so the waits see the current title.
        val title = { main.text(R.id.title_toolbar) }
        // the house is up to date: no firmware banner
        waitUntil { gw.received.contains("E,V") && gw.received.contains("E,s,a") }
        // Checked only after gw has received both lines, so the banner would already have had its
        // chance to show.
        assertEquals(View.GONE, main.findViewById<View>(R.id.layout_refresh_house).visibility)

        // Setting selectedItemId acts like a tap on that bottom item and navigates to its screen.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.navigation_climatization
        main.at(R.id.navigation_climatization)
        waitUntil { title() == context.getString(R.string.title_climatization) }

        // the toolbar's menu button opens the drawer, which asks the password
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // the slide animation runs on draw passes, which Robolectric does not make: finish the slide
        runCatching { waitUntil(3000) { drawer.isDrawerOpen(GravityCompat.START) } }
            .onFailure { drawer.openDrawer(GravityCompat.START, false) }
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val password = dialog.findViewById<TextView>(R.id.edit_password)
        // The password is checked as it is typed. A wrong one sets error_wrong_password on the
        // field and keeps the dialog open; the right one closes it at once and leaves the drawer
        // open.
        password.text = "9999"
        assertTrue(dialog.isShowing)
        assertEquals(context.getString(R.string.error_wrong_password), password.error?.toString())
        password.text = "1234"
        assertTrue(!dialog.isShowing)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        // Each drawer destination sets the toolbar title to its own string.
        main.drawerItem(R.id.navigation_settings)
        main.at(R.id.navigation_settings)
        waitUntil { title() == context.getString(R.string.title_settings) }

        main.drawerItem(R.id.navigation_rooms)
        main.at(R.id.navigation_rooms)
        waitUntil { title() == context.getString(R.string.title_rooms) }
        // On the rooms screen, the toolbar's search item opens the SimpleSearchView.
        main.menuItem(R.id.item_search)
        assertTrue(main.findViewById<SimpleSearchView>(R.id.search_view).isSearchOpen)
    }
}
