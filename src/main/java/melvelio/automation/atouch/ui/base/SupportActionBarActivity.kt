/*
 * Activity base that shows screen titles in a custom toolbar text view instead of the action bar
 * title, and toggles the app bar and the bottom navigation selection.
 */
package melvelio.automation.atouch.ui.base

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import melvelio.automation.atouch.R

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

abstract class SupportActionBarActivity : BaseActivity() {

    /**
     * The action bar title is cleared so only title_toolbar shows text; an id of 0 empties it.
     */
    override fun setTitle(titleId: Int) {
        supportActionBar?.title = null
        if (titleId != 0) {
            findViewById<AppCompatTextView>(R.id.title_toolbar)?.setText(titleId)
        } else {
            findViewById<AppCompatTextView>(R.id.title_toolbar)?.text = ""
        }
    }

    /**
     * Showing is skipped when the bar is already visible, while hiding always runs and collapses
     * the app bar layout with GONE.
     */
    fun setSupportActionBarVisibility(show: Boolean) {
        if (show) {
            if (supportActionBar != null && !supportActionBar!!.isShowing) {
                supportActionBar?.show()
                findViewById<AppBarLayout>(R.id.app_bar_layout).visibility = View.VISIBLE
            }
        } else {
            supportActionBar?.hide()
            findViewById<AppBarLayout>(R.id.app_bar_layout).visibility = View.GONE
        }
    }

    fun setHomeSelected(){
        // Marks the first bottom navigation item as checked.
        findViewById<BottomNavigationView>(R.id.bottom_nav_view)?.menu?.getItem(0)?.isChecked = true
    }

    /**
     * Default reports that no search was closed.
     */
    open fun tryCloseSearch(): Boolean{
        return false
    }
}
