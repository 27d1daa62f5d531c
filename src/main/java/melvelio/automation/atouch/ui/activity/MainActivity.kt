/*
 * Hosts the main screen: it inflates its layout into the base content container and wires the
 * toolbar, side drawer and bottom bar to one navigation controller. It also offers helpers that
 * set the toolbar title, attach a search menu item or lock menus. The gateway id from the
 * launching intent is passed into the navigation graph. The connected gateway is saved with
 * instance state and, on restore, is reconnected and copied into the ATProtocol gateway and phone
 * fields. Search state and drawer state decide what Back does, and opening the drawer asks for a
 * password when one is stored.
 */
package melvelio.automation.atouch.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.ui.base.SupportActionBarActivity
import melvelio.automation.atouch.view.dialogs.PasswordDialog

import com.ferfalk.simplesearchview.SimpleSearchView

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : SupportActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout goes into the base container view rather than through setContentView, and it
        // must be inflated before setSupportActionBar and setUpNavigation, which read the toolbar,
        // drawer and bottom bar from it.
        inflater.inflate(R.layout.activity_main, findViewById<FrameLayout>(R.id.base_content_container))
        setSupportActionBar(toolbar)
        setUpNavigation()
        setUpHorizontalCctvEnable()
    }

    private fun setUpHorizontalCctvEnable() {
        // Writes true only when no value is stored yet, so a value already saved is kept across
        // launches.
        if (!PreferencesHelper.containsHorizontalCCTV(this)) {
            PreferencesHelper.storeHorizontalCCTV(this, true)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The gateway is stored before calling super, and onRestoreInstanceState reads it back
        // under the same key.
        outState.putParcelable(LAST_SELECTED, ATouchApp.connection.gateway)
        super.onSaveInstanceState(outState)

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // When a gateway was saved, the connection and the static ATProtocol fields are set before
        // super runs; a missing stored phone UUID becomes an empty string.
        savedInstanceState.getParcelable<ATGateway>(LAST_SELECTED)?.let {
            ATouchApp.connection.connect(it)
            ATProtocol.gatewayUId = it.gatewayId
            ATProtocol.gatewayIdDb = it.idDb
            ATProtocol.phoneUUID = PreferencesHelper.readPhoneUUID(this) ?: ""
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun setTitle(titleId: Int) {
        // The action bar's own title is cleared so only the title_toolbar text view shows text; a
        // titleId of 0 just empties that view.
        supportActionBar?.setTitle(null)
        if (titleId != 0) {
            setOrientationTitle(getString(titleId))
        } else {
            title_toolbar?.text = ""
        }
    }

    // A non-empty title is aligned to the text start and an empty one is centred. In both cases
    // the view's toolbar gravity is set, centre by default, and the params are assigned back so
    // the new gravity is applied.
    fun setOrientationTitle(title: String, gravity: Int = Gravity.CENTER) {
        supportActionBar?.setTitle(null)
        title_toolbar?.run {
            if (title.isNotEmpty()) {
                textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                text = title
            } else {
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                text = ""
            }
            val params = layoutParams as Toolbar.LayoutParams
            params.gravity = gravity
            layoutParams = params
        }
    }

    fun isSearchOpen(): Boolean = search_view.isSearchOpen

    // hitResId is a string resource used as the hint. While search is open, the drawer is locked
    // shut and the dummy view is shown with an empty click listener, so taps on it are consumed.
    // Closing the search unlocks the drawer and hides the dummy view again.
    fun setSearch(searchItem: MenuItem, hitResId: Int, listener: SimpleSearchView.OnQueryTextListener) {
        search_view.setMenuItem(searchItem)
        search_view.setHint(getString(hitResId))
        search_view.setOnQueryTextListener(listener)
        search_view.setOnSearchViewListener(object : SimpleSearchView.SearchViewListener {
            override fun onSearchViewShown() {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                dummy.visibility = View.VISIBLE
                dummy.setOnClickListener { }
            }

            override fun onSearchViewShownAnimation() {}

            override fun onSearchViewClosed() {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                dummy.visibility = View.GONE

            }

            override fun onSearchViewClosedAnimation() {}

        })
    }

    fun setTitleNavigationDrawer(gatewayName: String) {
        drawer_navigation_view.getHeaderView(0).findViewById<AppCompatTextView>(com.pt.atouchinter.atouch.R.id.text_house_name).text = gatewayName
    }

    fun changeDebugModeMenu() {
        drawer_navigation_view.menu.findItem(R.id.navigation_info).isVisible = PreferencesHelper.isDebug(this)
    }


    // Passing true locks the drawer closed and disables every bottom-bar item; passing false
    // unlocks the drawer and enables them all again.
    fun lockAllMenus(lock: Boolean) {
        if (lock) {
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            val bottomMenu = bottom_nav_view.menu
            for (pos in 0 until bottomMenu.size())
                bottomMenu.getItem(pos).isEnabled = false

        } else {
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            val bottomMenu = bottom_nav_view.menu
            for (pos in 0 until bottomMenu.size())
                bottomMenu.getItem(pos).isEnabled = true
        }
    }

    // Back first closes an open search, then an open drawer, and only otherwise falls through to
    // the default handling.
    override fun onBackPressed() = when {
        tryCloseSearch() -> {
        }
        drawer_layout.isDrawerOpen(drawer_navigation_view) -> drawer_layout.closeDrawer(drawer_navigation_view)
        else -> super.onBackPressed()
    }

    // Returns true only when a search was open and has now been closed, which lets onBackPressed
    // treat Back as consumed.
    override fun tryCloseSearch(): Boolean {
        return if (search_view.isSearchOpen) {
            search_view.closeSearch()
            true
        } else
            false
    }

    private fun setUpNavigation() {
        // A missing intent, missing extras or an absent key all yield 0.
        val gatewayId = intent?.extras?.getInt(GATEWAY_ID, 0) ?: 0
        // Pass the gateway id on to the main navigation graph
        val bundle = Bundle()
        bundle.putInt(GATEWAY_ID, gatewayId)
        setNavGraph(R.navigation.navigation_main, false, bundle)
        // Each bottom-bar item id becomes a top-level destination, so those screens show the
        // drawer toggle rather than an Up arrow. The fallback listener returns false when Up has
        // nowhere to go.
        val topLevelDestination = mutableSetOf<Int>()
        val menu = bottom_nav_view.menu
        for (pos in 0 until menu.size()) {
            val item = menu.getItem(pos)
            topLevelDestination.add(item.itemId)
        }
        val configuration = AppBarConfiguration.Builder(topLevelDestination)
            .setOpenableLayout(drawer_layout)
            .setFallbackOnNavigateUpListener { false }
            .build()



        changeDebugModeMenu()
        drawer_layout.setFocusableInTouchMode(false)

        drawer_navigation_view.setupWithNavController(navController)
        NavigationUI.setupWithNavController(toolbar, navController, configuration)
        bottom_nav_view.setupWithNavController(navController)
        // The empty reselection listener makes tapping the current bottom item do nothing instead
        // of navigating again.
        bottom_nav_view.setOnNavigationItemReselectedListener {}

        setDrawerListener()
    }

    private fun setDrawerListener() {
        drawer_layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {}

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            override fun onDrawerOpened(drawerView: View) {
                // The prompt appears every time the drawer finishes opening while a password is
                // stored.
                if (PreferencesHelper.hasPassword(this@MainActivity)) {
                    openPasswordIfExists(this@MainActivity)
                }
            }


            override fun onDrawerClosed(drawerView: View) {}
        })
    }

    // A matching password runs successListener, which is null when called from the drawer
    // listener, and dismisses the dialog; a mismatch calls wrongPassword and leaves the dialog
    // open. The second callback closes the start-side drawer. Showing the dialog goes through
    // uiThread.
    private fun openPasswordIfExists(context: Context, successListener: (() -> Unit)? = null) {
        PasswordDialog(false, { viewDialog, password ->
            if (password == PreferencesHelper.getPassword(context)) {
                successListener?.invoke()
                viewDialog.dismiss()
            } else {
                viewDialog.wrongPassword()
            }
        }, {
            drawer_layout.closeDrawer(Gravity.START)
        }).also {
            uiThread { it.show(context) }
        }


    }

    // GATEWAY_ID keys both the intent extra and the graph argument, matching the key
    // MainActivityArgs uses; LAST_SELECTED keys the saved gateway.
    companion object {
        const val GATEWAY_ID = "gatewayId"
        const val LAST_SELECTED = "last_index_selected"
    }
}
