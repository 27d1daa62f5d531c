/*
 * Lists devices that can be erased and hands the chosen one to the erase-all screen. onViewCreated
 * builds EraseViewModel with the nav controller, wires EraseSelectAdapter into the recycler view,
 * and watches the view model's list and update events. When the adapter reports an erase-all tap,
 * only the device id goes to showEraseAll, which navigates. Menu items sort the list, lock
 * scrolling and filter the adapter through the search view.
 */
package melvelio.automation.atouch.ui.program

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
import melvelio.automation.atouch.adapter.EraseSelectAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.extensions.postDelayed
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.base.BaseView
import com.ferfalk.simplesearchview.SimpleSearchView

class EraseView : BaseView<EraseViewModel>() {

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.view_erase_select, container, false)

    override fun getTitle() = R.string.title_erase
    internal lateinit var adapter: EraseSelectAdapter
    override lateinit var viewModel: EraseViewModel


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_program_erase, menu)
        // Reads viewModel, which is lateinit and is only assigned in onViewCreated.
        menu.findItem(R.id.item_lock_scroll).setIcon(viewModel.getIconScroll())
        menu.findItem(R.id.item_sort).titleCondensed = viewModel.getTitleSort()
        val item = menu.findItem(R.id.item_search)
        (activity as? MainActivity)?.setSearch(item, R.string.search_device, filterListener())
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_sort -> {
                // Sorting is done by the view model on the adapter; the condensed title is then
                // re-read to show the new order.
                viewModel.changeSortList(context, adapter)
                item.titleCondensed = viewModel.getTitleSort()
                true
            }

            R.id.item_lock_scroll -> {
                // The icon is read again after the toggle so it matches the new lock state.
                viewModel.lockOrUnlockScroll(context)
                item.setIcon(viewModel.getIconScroll())
                true
            }

            else ->
                super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, BaseViewModelFactory {
            EraseViewModel(findNavController())
        }).get(EraseViewModel::class.java)
        setLifeCycleObserver()
        context?.let {
            adapter = EraseSelectAdapter(it)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(it)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            viewModel.start(it)
        }
        viewModel.listDevicesListener.observe(viewLifecycleOwner, Observer {
            // When first is true, each device already shown is updated in place; when false, the
            // whole list is appended.
            if (it.first) {
                it.second.forEach { dev -> adapter.updateDevice(dev) }
            } else {
                adapter.addAll(it.second)
            }
        })
        viewModel.updateDeviceListener.observe(viewLifecycleOwner, Observer { device ->
            val position = adapter.updateDevice(device)
            viewModel.scrollTo(requireView().findViewById<RecyclerView>(R.id.recycler_view), position)
        })
        adapter.deviceEraseAllListener.observe(viewLifecycleOwner, Observer {
            viewModel.showEraseAll(it.id)
        })
    }


    private fun filterListener() = object : SimpleSearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            view?.hideKeyboard()
            // Waits 200 ms after hiding the keyboard before filtering on submit.
            postDelayed(200) {
                adapter.filter.filter(query)
            }
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // Filters on every keystroke, so results follow the typed text without a submit.
            adapter.filter.filter(newText)
            return true
        }

        // Returns true without calling the filter, so clearing the query does not reset the list
        // here.
        override fun onQueryTextCleared(): Boolean {
            return true
        }

    }


}
