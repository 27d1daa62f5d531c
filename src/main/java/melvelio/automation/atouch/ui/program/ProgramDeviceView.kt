/*
 * Shows the gateway's devices with their programming mode in a searchable list. It gets the view
 * model in onViewCreated, which loads devices on a worker thread. Two events come back: a
 * whole-list event either adds every device or refreshes each one in place, and a single-device
 * event refreshes one row and may scroll to it. Menu items switch scroll locking and sort order
 * through the view model. The search box filters the adapter.
 */
package melvelio.automation.atouch.ui.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.ProgramSelectAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.extensions.postDelayed
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.base.BaseView
import com.ferfalk.simplesearchview.SimpleSearchView
import kotlinx.android.synthetic.main.view_program_select.view.recycler_view

class ProgramDeviceView : BaseView<ProgramDeviceViewModel>() {

    override fun getTitle(): Int = R.string.title_program

    override lateinit var viewModel: ProgramDeviceViewModel

    internal lateinit var adapter: ProgramSelectAdapter

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.view_program_select, container, false)

    /**
     * Reads viewModel, so the menu must be built after onViewCreated has assigned it, or the
     * lateinit access throws.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_program_erase, menu)
        // The icon shows a lock while scrolling is locked and arrows otherwise.
        menu.findItem(R.id.item_lock_scroll).setIcon(viewModel.getIconScroll())
        // The condensed title shows "123" while the sort preference is locked and "ABC" otherwise.
        menu.findItem(R.id.item_sort).titleCondensed = viewModel.getTitleSort()
        val item = menu.findItem(R.id.item_search)
        (activity as? MainActivity)?.setSearch(item, R.string.search_device, filterListener())
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.item_lock_scroll -> {
            // Flip the state first, then read the icon, so the item shows the new state.
            viewModel.lockOrUnlockScroll(context)
            item.setIcon(viewModel.getIconScroll())
            true
        }
        R.id.item_sort -> {
            // This persists the flipped sort flag and re-sorts the adapter; the title below reads
            // the saved flag.
            viewModel.changeSortList(context, adapter)
            item.titleCondensed = viewModel.getTitleSort()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * The view model is built with this fragment's NavController, so it exists only after the view
     * does.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            ViewModelProvider(this, BaseViewModelFactory { ProgramDeviceViewModel(findNavController()) })
                .get(ProgramDeviceViewModel::class.java)
        setLifeCycleObserver()

        // The adapter is assigned only when a context exists. The observers and search listener
        // below use it, and start only runs in this branch.
        context?.let {
            adapter = ProgramSelectAdapter(it)
            requireView().recycler_view.layoutManager = LinearLayoutManager(it)
            requireView().recycler_view.adapter = adapter
            viewModel.start(it)
        }

        viewModel.listDevicesListener.observe(
            viewLifecycleOwner,
            { (updateImmed, devices) ->
                if (updateImmed)
                    devices.forEach { adapter.updateDevice(it) }
                else
                    adapter.addAll(devices)
            })
        viewModel.updateDeviceListener.observe(
            viewLifecycleOwner,
            {
                // updateDevice returns the row position; scrollTo ignores -1 and does nothing
                // while scrolling is locked.
                val pos = adapter.updateDevice(it)
                viewModel.scrollTo(requireView().recycler_view, pos)
            })
    }

    private fun filterListener() = object : SimpleSearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            view?.let { it.hideKeyboard() }
            // The keyboard is hidden first, and the filter runs 200 ms later with the submitted
            // text.
            postDelayed(200L) { adapter.filter.filter(query) }
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // Filters on every keystroke, so typing alone narrows the list.
            adapter.filter.filter(newText)
            return true
        }

        override fun onQueryTextCleared(): Boolean {
            return true
        }
    }
}
