/*
 * Shows how many rooms, units and units in error the current gateway has, plus a list of unit
 * counts by type. onViewCreated builds the view model with this fragment's nav controller,
 * subscribes to its four events, then wires up the recycler and the modules row. Last it calls
 * start, which posts values back on those events. Counts fill text views, and each per-type map
 * replaces the adapter's map as a whole.
 */
package melvelio.automation.atouch.ui.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.UnitsAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.ui.base.BaseView

class UnitsInfoView : BaseView<UnitsInfoViewModel>() {

    private lateinit var adapter: UnitsAdapter

    override lateinit var viewModel: UnitsInfoViewModel

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_information_units, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model must be assigned before setListeners runs, because the observers read its
        // events; the factory passes it findNavController() for later navigation.
        viewModel = ViewModelProvider(this, BaseViewModelFactory { UnitsInfoViewModel(findNavController()) }).get(UnitsInfoViewModel::class.java)

        setLifeCycleObserver()
        setListeners()

        // The adapter is created before start posts anything, so the per-type observer never meets
        // it uninitialised; with no context, no adapter is built and start is never called.
        context?.let {
            adapter = UnitsAdapter(it)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(it)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            requireView().findViewById<ConstraintLayout>(R.id.layout_modules).setOnClickListener {
                viewModel.openModulesScreen()
            }
            viewModel.start(it)
        }
    }

    override fun getTitle(): Int = R.string.title_units

    private fun setListeners() {
        viewModel.roomsNumberListener.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<AppCompatTextView>(R.id.text_number_rooms).setText(it.toString())
        })
        viewModel.unitsNumberListener.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<AppCompatTextView>(R.id.text_number_units).setText(it.toString())
        })
        viewModel.unitsErrorNumberListener.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<AppCompatTextView>(R.id.text_number_units_error).setText(it.toString())
        })
        viewModel.unitsByTypeListener.observe(viewLifecycleOwner, Observer {
            // Clearing first stops types that are missing from the new map from lingering after an
            // earlier post; notifyDataSetChanged then redraws every row.
            adapter.mapNumberTypes.clear()
            adapter.mapNumberTypes.putAll(it)
            adapter.notifyDataSetChanged()
        })
    }
}
