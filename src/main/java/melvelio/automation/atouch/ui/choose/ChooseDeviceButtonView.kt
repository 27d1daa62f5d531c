/*
 * A fragment screen that lists devices from its view model in a RecyclerView and highlights the
 * one passed in under the "selectedDeviceId" argument. It lets the user filter the list from a
 * search item placed in the host activity's toolbar. The view model is built with this fragment's
 * nav controller. Its two LiveData streams then drive the adapter: a full list replaces the
 * adapter's data and attaches it to the recycler, while a single-device update patches one row and
 * may scroll to it. The search listener uses the adapter created in onViewCreated, so the two
 * depend on that setup having run.
 */
package melvelio.automation.atouch.ui.choose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.ChooseDeviceButtonAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.extensions.postDelayed
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.base.BaseView
import com.ferfalk.simplesearchview.SimpleSearchView

class ChooseDeviceButtonView : BaseView<ChooseDeviceButtonViewModel>() {

    /**
     * Assigned in onViewCreated from a ViewModelProvider scoped to this fragment, using the custom
     * factory below.
     */
    override lateinit var viewModel: ChooseDeviceButtonViewModel
    /**
     * Created in onViewCreated only when a context is available; both observers and the search
     * listener read it afterwards.
     */
    lateinit var adapter: ChooseDeviceButtonAdapter

    override fun getTitle(): Int {
        return R.string.select
    }

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            R.layout.view_choose_device,
            container,
            false
        )
    }

    /**
     * Inflates the search menu and passes its item to MainActivity together with the filter
     * listener; under any other host activity the as? cast gives null and no search is wired up.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        val item: MenuItem = menu.findItem(R.id.item_search)
        (activity as? MainActivity)?.setSearch(item, R.string.search_camera, filterListener())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory lambda lets the view model be constructed with this fragment's nav
        // controller as a constructor argument.
        val viewModelFactory = BaseViewModelFactory {
            ChooseDeviceButtonViewModel(
                findNavController()
            )
        }
        viewModel = ViewModelProvider(this, viewModelFactory).get(ChooseDeviceButtonViewModel::class.java)
        setLifeCycleObserver()
        context?.let { context ->
            val selectedDeviceId = arguments?.getInt("selectedDeviceId")?:0
            // viewModel::deviceSelected is the adapter's selection callback, so row choices go
            // straight to the view model.
            adapter = ChooseDeviceButtonAdapter(context, selectedDeviceId, viewModel::deviceSelected)
            // Each emitted list replaces all of the adapter's data and re-sets the recycler's
            // layout manager and adapter.
            viewModel?.listDevicesListener?.observe(viewLifecycleOwner,
                Observer { listDevices ->
                    adapter.setAllDevices(listDevices);
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                        LinearLayoutManager(context)
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
                })
            viewModel?.deviceListener?.observe(
                viewLifecycleOwner,
                Observer { device ->
                    val pos = adapter.updateDevice(device)
                    // Scroll to the updated device unless scrolling is locked
                    if (!PreferencesHelper.isScrollLocked && pos != -1) requireView().findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(pos)
                })
            // start receives the context and is called only after both observers are registered.
            viewModel?.start(context)
        }
    }

    /**
     * Builds the listener handed to the activity's search view. Every text change filters the
     * adapter immediately. A submit hides the keyboard and then filters 200 ms later.
     */
    private fun filterListener(): SimpleSearchView.OnQueryTextListener {
        return object : SimpleSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                view?.let {
                    it.hideKeyboard()
                }
                postDelayed(200) {
                    adapter.filter.filter(query)
                }
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                adapter.filter.filter(newText)
                return true
            }

            /**
             * Consumes the clear event without calling the adapter's filter itself.
             */
            override fun onQueryTextCleared(): Boolean {
                return true
            }

        }
    }
}
