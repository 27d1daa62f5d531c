/*
 * Lists the stored security devices in a RecyclerView and keeps each row current while the view
 * model queries them one by one. The view model is built in onViewCreated with a factory that
 * passes this fragment's NavController. The adapter's edit clicks open the edit screen through the
 * view model. The list event fills the adapter, and each refresh event replaces a single row.
 * onResume starts the querying and onPause stops it.
 */
package melvelio.automation.atouch.ui.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.DevicesAlarmAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.ui.base.BaseView

class ListAlarmDeviceView : BaseView<ListAlarmDeviceViewModel>() {

    override fun getTitle(): Int = R.string.title_devices
    override fun isHomeBottomSelected(): Boolean = false
    override fun showInTab() = true
    override lateinit var viewModel: ListAlarmDeviceViewModel
    lateinit var adapter: DevicesAlarmAdapter

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.view_list_devices, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider keeps one instance per fragment store, so the factory lambda runs only
        // when no ListAlarmDeviceViewModel exists yet.
        viewModel = ViewModelProvider(this, BaseViewModelFactory {
            ListAlarmDeviceViewModel(this.findNavController())
        }).get(ListAlarmDeviceViewModel::class.java)
        setLifeCycleObserver()

        context?.let {
            adapter = DevicesAlarmAdapter(it)
            adapter.clickEditListener.observe(viewLifecycleOwner, Observer {
                viewModel.openEditDeviceScreen(it.id, it.type)
            })

            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(it)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

            // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed
            // and are attached again on the next onViewCreated.
            viewModel.listDevicesListener.observe(viewLifecycleOwner, Observer {
                adapter.addAll(it)
                adapter.notifyDataSetChanged()
            })

            viewModel.refreshDeviceListener.observe(viewLifecycleOwner, Observer {
                // A false flag shows the error toast before the row is still updated; every post
                // in the shown view model sends true.
                if (!it.first) {
                    showToast(requireContext(), R.string.error_status)
                }
                adapter.changeItem(it.second)
                adapter.notifyDataSetChanged()
            })
        }

    }

    override fun onPause() {
        super.onPause()
        // Stopping only blocks moving on to further devices; replies already in flight still
        // update rows.
        viewModel.onStop()
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // Runs on every resume, so the device list is reloaded and querying starts again from
            // the first device.
            viewModel.start(it)
        }
    }

}
