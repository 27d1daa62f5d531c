/*
 * Shows the error navigation graph inside the shared base layout. It reuses the main activity
 * layout, locks the drawer closed and hides the bottom navigation, so only the error screen and
 * the toolbar stay visible.
 */
package melvelio.automation.atouch.ui.error

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.ui.NavigationUI

import melvelio.automation.atouch.R
import melvelio.automation.atouch.ui.base.SupportActionBarActivity

import com.google.android.material.bottomnavigation.BottomNavigationView

class ErrorConnectionActivity : SupportActionBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflater.inflate(
            R.layout.activity_main,
            findViewById<FrameLayout>(R.id.base_content_container)
        )
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        findViewById<BottomNavigationView>(R.id.bottom_nav_view).visibility = View.GONE
        // Forwards the intent extras with the graph, so a typeError extra from the caller can
        // reach the error screen's arguments.
        setNavGraph(R.navigation.navigation_error, false, intent.extras)
        NavigationUI.setupWithNavController(findViewById<Toolbar>(R.id.toolbar), navController)
        // Cleared after setupWithNavController, because that call can set an up icon; doing it in
        // the other order would leave a back arrow showing.
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = null
    }
}
