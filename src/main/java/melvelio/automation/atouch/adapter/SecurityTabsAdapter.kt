/*
 * Supplies a three-page pager for one alarm (device list, advanced settings and log), with a title
 * resource for each page. createdFragment holds the latest fragment for each position, and
 * createFragment replaces that slot on each request and flags its arguments. onStop walks the
 * slots to stop each fragment's view model. The page count is the size of that list, so its three
 * initial entries fix it at three.
 */
package melvelio.automation.atouch.adapter

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import melvelio.automation.atouch.R
import melvelio.automation.atouch.ui.base.BaseView
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.ui.security.AdvancedView
import melvelio.automation.atouch.ui.security.ListAlarmDeviceView
import melvelio.automation.atouch.ui.security.LogView

class SecurityTabsAdapter(fragment: Fragment, private val alarmId: Int, private val type: String) :
    FragmentStateAdapter(fragment) {

    /**
     * Pre-filled so that the list has exactly three slots; these first instances are only reached
     * by onStop until createFragment replaces them.
     */
    private val createdFragment = arrayListOf<BaseView<out BaseViewModel>>(
        ListAlarmDeviceView(),
        AdvancedView(),
        LogView(alarmId, type)
    )

    override fun createFragment(position: Int): Fragment {
        // each page asked for gets a new fragment: the pager may have destroyed or saved the one before
        createdFragment[position] = when (position) {
            0 -> ListAlarmDeviceView()
            1 -> AdvancedView()
            else -> LogView(alarmId, type)
        }
        // Keeps any arguments the fragment's constructor already set and adds the "view_attached"
        // flag to them; if there are none, it starts from a fresh Bundle.
        val bundle = createdFragment[position].arguments ?: Bundle()
        bundle.putBoolean("view_attached", true)
        createdFragment[position].arguments = bundle
        return createdFragment[position]
    }

    /**
     * Stops the view model of every held fragment. A fragment whose viewModel is not yet
     * initialized throws UninitializedPropertyAccessException, which is printed and skipped so the
     * remaining fragments still stop.
     */
    fun onStop() {
        for (fragment in createdFragment) {
            try {
                fragment.viewModel.onStop()
            } catch (e: UninitializedPropertyAccessException) {
                e.printStackTrace()
            }
        }
    }

    override fun getItemCount(): Int {
        return createdFragment.size
    }

    @StringRes
    fun getTitle(position: Int): Int {
        // Positions 0 and 1 have fixed titles, and any other position gets the log title, which
        // matches the else branch of createFragment.
        return when (position) {
            0 -> R.string.title_devices
            1 -> R.string.advanced
            else -> R.string.log
        }
    }
}
