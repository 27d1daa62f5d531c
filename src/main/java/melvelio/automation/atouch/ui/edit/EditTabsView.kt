/*
 * Hosts the device edit screen. It reads the device id and type character from the fragment
 * arguments, sets the activity title and tab labels from that type, and gives both to
 * EditTabsAdapter for the pages. The view model loads the device once the view is created. The
 * save menu item has the adapter's first page store its edits and forwards the stored name, icon
 * and room to the view model. Stopping the fragment clears the adapter's observers and hides the
 * keyboard.
 */
package melvelio.automation.atouch.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.EditTabsAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.base.BaseView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class EditTabsView : BaseView<EditTabsViewModel>() {

    companion object {
        const val DEVICE_TYPE = "deviceType"
    }

    override fun getTitle(): Int = 0
    override lateinit var viewModel: EditTabsViewModel

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_edit_tabs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory passes this fragment's NavController to the view model, so back navigation
        // the view model triggers acts on this screen.
        viewModel = ViewModelProvider(this, BaseViewModelFactory { EditTabsViewModel(findNavController()) }).get(
            EditTabsViewModel::class.java
        )
        setLifeCycleObserver()
        val page = view.findViewById<ViewPager2>(R.id.view_pager)

        // A missing deviceId becomes 0. A missing type string falls back to "M", and only its
        // first character is kept, so a type string such as "MX" yields 'M'.
        val id = arguments?.getInt("deviceId") ?: 0
        val deviceType = (arguments?.getString(DEVICE_TYPE) ?: "M")[0]

        setTitle(type = deviceType)

        page.adapter = EditTabsAdapter(fragmentActivity = activity as AppCompatActivity, typeDevice = deviceType, deviceId = id)

        // Position 0 is always labelled general. Any later tab reads options for a music device
        // and advanced otherwise, so position 1 of a music device shows options.
        TabLayoutMediator(view.findViewById(R.id.tablayout), view.findViewById(R.id.view_pager)) { tab, position ->
            tab.text = when {
                position == 0 -> getString(R.string.general)
                deviceType == ATDevice.Type.MUSIC.id -> getString(R.string.options)
                else -> getString(R.string.advanced)
            }
        }.attach()

        view.findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(t: TabLayout.Tab) {}
            override fun onTabUnselected(t: TabLayout.Tab) {}
            override fun onTabSelected(t: TabLayout.Tab) {
                this@EditTabsView.view?.hideKeyboard()
            }
        })

        // If no context is attached, start is skipped and the view model's device stays null, so a
        // later save does nothing.
        context?.let { viewModel.start(it, id) }
    }

    override fun onStop() {
        super.onStop()
        (requireView().findViewById<ViewPager2>(R.id.view_pager).adapter as? EditTabsAdapter)?.clearAllObservers()
        requireView().hideKeyboard()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_check, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item is reported as handled, but only the save item triggers any work.
        return if (item.itemId == R.id.item_save) saveDevice() else true
    }

    private fun saveDevice(): Boolean {
        view?.hideKeyboard()
        (requireView().findViewById<ViewPager2>(R.id.view_pager).adapter as? EditTabsAdapter)?.getFirstView()?.let { editView ->
            editView.saveEditState()
            viewModel.saveDevice(editView.savedDeviceName, editView.savedIconId, editView.savedRoomId)
        }
        return true
    }

    private fun setTitle(type: Char) {
        // Any type other than MUSIC or RGB falls back to the alarm title. The title is applied
        // only when the host activity is a MainActivity.
        val title = when (type) {
            ATDevice.Type.MUSIC.id -> R.string.sound
            ATDevice.Type.RGB.id -> R.string.unit_rgb
            else -> R.string.alarm
        }
        (activity as? MainActivity)?.setTitle(title)
    }
}
