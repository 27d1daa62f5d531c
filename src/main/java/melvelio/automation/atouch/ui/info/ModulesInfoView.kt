/*
 * Shows the modules found on the gateway's stored devices as a total with a per-module list, a
 * list of module and FTC address pairs, and a list of the pairs whose device reports an error.
 * onViewCreated builds the view model, binds three adapters to their recycler views and starts a
 * search. When the total arrives, the adapters are refilled from the view model and the screen
 * leaves its loading state. refreshModules puts the screen back into that state and runs the
 * search again.
 */
package melvelio.automation.atouch.ui.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.ModulesAdapter
import melvelio.automation.atouch.adapter.ModulesFTCAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.ui.base.BaseView

class ModulesInfoView : BaseView<ModulesInfoViewModel>() {

    override fun getTitle(): Int = R.string.title_modules

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_information_modules, container, false)
    }

    override lateinit var viewModel: ModulesInfoViewModel

    private lateinit var adapter: ModulesAdapter
    private lateinit var adapterFTC: ModulesFTCAdapter
    /**
     * Same adapter type as adapterFTC but filled from the error list, so both lists show module
     * and FTC address pairs.
     */
    private lateinit var adapterError: ModulesFTCAdapter

    /**
     * finishSearch enables this item and refreshModules disables it, so a refresh cannot start
     * while a search is still running.
     */
    private lateinit var refreshMenuItem: MenuItem

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_refresh, menu)

        // The menu's first item is taken as the refresh item and stays disabled until the first
        // search finishes.
        this.refreshMenuItem = menu.getItem(0)
        this.refreshMenuItem.isEnabled = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            R.id.item_refresh -> {
                refreshModules()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Undoes each step of finishSearch: the spinner is shown, the total reads the loading text and
     * the row gets a plain white background, the error row is hidden but keeps its space, and all
     * three lists leave the layout.
     */
    private fun refreshModules() {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.text_number_modules).setText(R.string.loading)
        requireView().findViewById<ConstraintLayout>(R.id.layout_modules_total).setBackgroundResource(R.color.colorWhite)
        requireView().findViewById<ConstraintLayout>(R.id.layout_modules_error).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.layout_list_models).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layout_list_models_ftc_address).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layout_list_models_errors).visibility = View.GONE

        this.refreshMenuItem.isEnabled = false

        // If the fragment has no context, no search starts and the refresh item stays disabled.
        context?.let {
            viewModel.start(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory hands the fragment's NavController to the view model, which needs it as a
        // constructor argument.
        this.viewModel = ViewModelProvider(this, BaseViewModelFactory {
            ModulesInfoViewModel(
                findNavController()
            )
        })[ModulesInfoViewModel::class.java]

        setLifeCycleObserver()

        context?.let {
            adapter = ModulesAdapter(it)
            adapterFTC = ModulesFTCAdapter(it)
            adapterError = ModulesFTCAdapter(it)

            this.requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(it)
            this.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

            this.requireView().findViewById<RecyclerView>(R.id.recycler_view_model_ftc).layoutManager = LinearLayoutManager(it)
            this.requireView().findViewById<RecyclerView>(R.id.recycler_view_model_ftc).adapter = adapterFTC

            this.requireView().findViewById<RecyclerView>(R.id.recycler_view_model_errors).layoutManager = LinearLayoutManager(it)
            this.requireView().findViewById<RecyclerView>(R.id.recycler_view_model_errors).adapter = adapterError

            // This fires once per search with the number of distinct modules. The adapters are
            // refilled before finishSearch so the lists are current when they become visible.
            this.viewModel.finishNumberTotalListener.observe(viewLifecycleOwner, Observer { number ->
                setAdapters()
                finishSearch(number)
            })

            // This shows the number of module and FTC address pairs whose device reported an
            // error.
            this.viewModel.modulesErrorListener.observe(viewLifecycleOwner, Observer { number ->
                this.requireView().findViewById<AppCompatTextView>(R.id.text_number_modules_error).setText(number.toString())
            })

            viewModel.start(it)
        }
    }

    /**
     * Each adapter's collection is cleared, refilled from a copy of the view model's data and
     * redrawn, so a repeated search replaces the earlier results instead of appending to them.
     */
    private fun setAdapters() {
        adapter.mapNumberModels.clear()
        adapter.mapNumberModels.putAll(this.viewModel.modulesMap)
        adapter.notifyDataSetChanged()

        adapterFTC.modulesList.clear()
        adapterFTC.modulesList.addAll(this.viewModel.modulesFTCList)
        adapterFTC.notifyDataSetChanged()

        adapterError.modulesList.clear()
        adapterError.modulesList.addAll(this.viewModel.modulesErrorList)
        adapterError.notifyDataSetChanged()
    }

    /**
     * Re-enables refresh and shows the total and all three lists. It then scrolls to the top so
     * the total is in view.
     */
    private fun finishSearch(number: Int) {
        this.refreshMenuItem.isEnabled = true

        this.requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        this.requireView().findViewById<AppCompatTextView>(R.id.text_number_modules).text = number.toString()
        this.requireView().findViewById<ConstraintLayout>(R.id.layout_modules_total).setBackgroundResource(R.drawable.background_bottom_separator)
        this.requireView().findViewById<ConstraintLayout>(R.id.layout_modules_error).visibility = View.VISIBLE
        this.requireView().findViewById<ConstraintLayout>(R.id.layout_list_models).visibility = View.VISIBLE
        this.requireView().findViewById<ConstraintLayout>(R.id.layout_list_models_ftc_address).visibility = View.VISIBLE
        this.requireView().findViewById<ConstraintLayout>(R.id.layout_list_models_errors).visibility = View.VISIBLE

        requireView().findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, 0)
    }
}
