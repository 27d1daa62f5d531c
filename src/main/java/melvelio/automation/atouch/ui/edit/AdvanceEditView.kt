/*
 * Fragment that shows the zones of one device and lets the user pick a different one. The view
 * model is created once the view exists. The adapter's selection events open a code dialog through
 * the view model, and the view model's current-zone events mark the selection in the adapter.
 * Loading starts in onResume with the deviceId argument, so the data is requested again each time
 * the fragment resumes.
 */
package melvelio.automation.atouch.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.ZonesAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.ui.base.BaseView

class AdvanceEditView : BaseView<AdvanceViewModel>() {

    override lateinit var viewModel: AdvanceViewModel
    private lateinit var adapter: ZonesAdapter

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_edit_advance, container, false)
    }

    override fun showInTab(): Boolean {
        return true
    }

    override fun getTitle(): Int {
        return 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory lambda passes in the fragment's NavController; ViewModelProvider only calls
        // it when this fragment has no AdvanceViewModel yet.
        viewModel = ViewModelProvider(this, BaseViewModelFactory { AdvanceViewModel(findNavController()) })
            .get(AdvanceViewModel::class.java)
        setLifeCycleObserver()

        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed.
        context?.let {
            adapter = ZonesAdapter(it)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(it)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

            adapter.zoneSelectedListener.observe(viewLifecycleOwner) { zone ->
                viewModel.openCodeDialog(it, zone)
            }

            viewModel.currentZoneListener.observe(viewLifecycleOwner) { zone ->
                adapter.setSelectedZone(zone)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        context?.let {
            // Without a deviceId argument, 0 is used.
            viewModel.start(it, arguments?.getInt("deviceId") ?: 0)
        }
    }
}
