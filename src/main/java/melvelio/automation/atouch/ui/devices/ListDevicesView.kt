/*
 * Shows a list of devices whose title, view model subclass, menu and adapter flags are all chosen
 * from two fragment arguments, a room id and a filter type. onViewCreated builds the view model
 * and adapter and subscribes to the view model's LiveData. onResume then calls start, and the list
 * arrives through listDevicesListener. Menu actions go to the view model, and search text goes to
 * the adapter's filter. The menu and search callbacks use viewModel and adapter, so they rely on
 * onViewCreated having set both.
 */
package melvelio.automation.atouch.ui.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.DevicesAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.extensions.postDelayed
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.base.BaseView
import com.ferfalk.simplesearchview.SimpleSearchView
import kotlinx.android.synthetic.main.view_list_devices.view.recycler_view

class ListDevicesView : BaseView<ListDevicesViewModel>() {

    override lateinit var viewModel: ListDevicesViewModel
    lateinit var adapter: DevicesAdapter

    override fun getTitle(): Int {
        // All-devices mode takes priority over the filter. A room id with no known filter falls
        // through to 0: roomId 5 with no filter returns 0.
        if (isListAllDevices()) {
            return R.string.title_devices
        } else {
            // A missing filter becomes an empty string, so it matches neither constant.
            val filterType = arguments?.getString(FILTER_TYPE) ?: ""
            when {
                filterType == FILTER_AUTOMATION -> return R.string.title_automation
                filterType == FILTER_SOUND -> return R.string.sound
            }
        }
        return 0
    }

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_list_devices, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The view model decides which menu resource is inflated. The lock and sort items are
        // looked up only in the branch that inflates the menu containing them.
        if (viewModel.showLockAndSortItems()) {
            inflater.inflate(R.menu.menu_list_devices_all, menu)
            val lockItem = menu.findItem(R.id.item_lock_scroll)
            lockItem.setIcon(viewModel.getIconScroll())
            menu.findItem(R.id.item_sort).setTitleCondensed(viewModel.getTitleSort())
        } else {
            inflater.inflate(R.menu.menu_list_devices, menu)
        }

        // The scenario item is visible only for a specific room, meaning a nonzero room id.
        menu.findItem(R.id.item_scenario).isVisible = showScenario()
        val searchItem = menu.findItem(R.id.item_search)
        (activity as? MainActivity)?.setSearch(
            searchItem,
            R.string.search_device,
            filterListener()
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true, and others go to super. After each toggle, the icon and
        // condensed title are read again, so the menu follows the view model state.
        if (item.itemId == R.id.item_lock_scroll) {
            viewModel.lockOrUnlockScroll(context)
            item.setIcon(viewModel.getIconScroll())
        } else if (item.itemId == R.id.item_scenario) {
            // A missing arguments bundle gives 0, the same value that means no room.
            val roomId = arguments?.getInt(ROOM_ID) ?: 0
            viewModel.openUpdateScenarioDialog(roomId)
        } else if (item.itemId == R.id.item_sort) {
            viewModel.changeSortList(context, adapter)
            item.setTitleCondensed(viewModel.getTitleSort())
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory lambda runs only when the provider has no stored instance, so the subclass
        // chosen here is kept. No room and no filter gives the all-devices model. Otherwise
        // "automation" or "sound" picks its subclass, and anything else gives the base class:
        // roomId 3 with no filter gives ListDevicesViewModel.
        viewModel = ViewModelProvider(
            this, BaseViewModelFactory {
                if (isListAllDevices()) {
                    ListAllDevicesViewModel(findNavController())
                } else {
                    val filterType = arguments?.getString(FILTER_TYPE) ?: ""
                    when {
                        filterType == FILTER_AUTOMATION ->
                            return@BaseViewModelFactory ListAutomationDevicesViewModel(
                                findNavController()
                            )
                        filterType == FILTER_SOUND ->
                            return@BaseViewModelFactory ListSoundDevicesViewModel(
                                findNavController()
                            )
                        else -> return@BaseViewModelFactory ListDevicesViewModel(findNavController())
                    }
                }
            }).get(ListDevicesViewModel::class.java)
        setLifeCycleObserver()

        val context = context ?: return
        val isRoom = showScenario()
        // The adapter is told whether this is the all-devices list, whether it is a room list, and
        // whether lock/sort is active.
        adapter = DevicesAdapter(
            context,
            isListAllDevices(),
            isRoom,
            viewModel.showLockAndSortItems()
        )
        // Drag reordering is set up only for a room list.
        if (isRoom) {
            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
            adapter.setDraggingTouchHelper(context, recyclerView)
        }
        // Edit clicks in the adapter open the edit screen with the clicked device's id and type.
        adapter.clickEditListener.observe(viewLifecycleOwner, Observer {
            viewModel.openEditDeviceScreen(it.id, it.type)
        })
        view.recycler_view.layoutManager = LinearLayoutManager(context)
        view.recycler_view.adapter = adapter

        // Room name updates become the activity's title.
        viewModel.roomNameListener.observe(viewLifecycleOwner, Observer {
            (activity as? MainActivity)?.setOrientationTitle(it)
        })
        setListenersForAdapter()
    }

    override fun onResume() {
        // start runs on every resume, so coming back to this screen reloads the data. Room id 0
        // means the all-devices or filtered list.
        super.onResume()
        val context = context ?: return
        val id = arguments?.getInt(ROOM_ID) ?: 0
        viewModel.start(context, id)
    }

    /**
     * True only when the room id is 0 or absent and the filter is null or empty: roomId 0 with
     * filter "sound" gives false.
     */
    private fun isListAllDevices() =
        (arguments?.getInt(ROOM_ID) ?: 0) == 0 && arguments?.getString(FILTER_TYPE).isNullOrEmpty()

    private fun showScenario() = (arguments?.getInt(ROOM_ID) ?: 0) != 0

    private fun setListenersForAdapter() {
        // Each emission replaces the whole adapter content and redraws every row.
        viewModel.listDevicesListener.observe(viewLifecycleOwner, Observer {
            adapter.clear()
            adapter.addAll(it)
            adapter.notifyDataSetChanged()
        })

        // first is a success flag, and second is the item given to changeItem. A failure shows a
        // toast, but the item is still updated and the list scrolls to the position changeItem
        // returns.
        viewModel.refreshDeviceListener.observe(viewLifecycleOwner, Observer {
            if (!it.first) {
                showToast(requireContext(), R.string.error_status)
            }
            val position = adapter.changeItem(it.second)
            viewModel.scrollTo(requireView().recycler_view, position)
        })
    }

    private fun filterListener() = object : SimpleSearchView.OnQueryTextListener {
        // Submit hides the keyboard and then filters after 200 ms. Each text change filters at
        // once. Returning true marks the event as handled.
        override fun onQueryTextSubmit(query: String?): Boolean {
            view?.let { it.hideKeyboard() }
            postDelayed(200) {
                adapter.filter.filter(query)
            }
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            adapter.filter.filter(newText)
            return true
        }

        override fun onQueryTextCleared(): Boolean {
            return true
        }
    }

    override fun isHomeBottomSelected() = true

    companion object {
        /**
         * Argument keys read by this fragment. ROOM_ID is the same key that ListDevicesViewArgs
         * writes.
         */
        const val ROOM_ID = "roomId"
        const val FILTER_TYPE = "filterType"

        const val FILTER_AUTOMATION = "automation"
        const val FILTER_SOUND = "sound"
    }
}
