/*
 * A screen that lists climate devices with a search filter, plus summer, winter and heat pump
 * button rows that show and change the system state. onViewCreated gets the view model from a
 * factory that passes in the nav controller, builds the adapter and registers LiveData observers,
 * and only then calls viewModel.start(context). The view model pushes full device lists,
 * single-device refresh results, the heat pump state and the current cycle through LiveData, and
 * the observers redraw the list and restyle the three rows. Button taps go back to the view model
 * through setConfig and setHeatPump, and an edit click from the adapter opens the edit screen by
 * device id. The styling helpers swap a button's background drawable, then copy the winter
 * button's padding onto it so every button keeps the same padding.
 */
package melvelio.automation.atouch.ui.climatization

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.DevicesAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.changeLayoutByOrientation
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.base.BaseView
import com.ferfalk.simplesearchview.SimpleSearchView

class ClimaControlView : BaseView<ClimaControlViewModel>() {

    /**
     * Assigned in onViewCreated, so any access before the view is created throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var viewModel: ClimaControlViewModel

    /**
     * Only assigned inside the context?.let block of onViewCreated, so the observers and the
     * search text listener that use it depend on that block having run.
     */
    lateinit var adapter: DevicesAdapter

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.view_list_climatization, container, false)

    override fun getTitle(): Int = R.string.title_climatization
    override fun isHomeBottomSelected(): Boolean = false

    /**
     * The search item, its hint and the filter listener are handed to MainActivity. If the host
     * activity is of another type, the safe cast yields null and the search is never wired.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        val item: MenuItem = menu.findItem(R.id.item_search)
        (activity as? MainActivity)?.setSearch(
            item, R.string.search_thermostat,
                filterListener()
        )
    }

    override fun onOrientationChanged(orientation: Int) {
        super.onOrientationChanged(orientation)
        changeLayoutByOrientation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory lambda runs only when the fragment's ViewModelStore has no
        // ClimaControlViewModel yet. A reused instance keeps the nav controller it was first built
        // with.
        viewModel = ViewModelProvider(
            this,
            BaseViewModelFactory {
                ClimaControlViewModel(findNavController())
            }
        ).get(ClimaControlViewModel::class.java)
        setLifeCycleObserver()
        context?.let { context ->
            adapter = DevicesAdapter(context)
            // Maps each clicked device to its id before asking the view model to navigate to the
            // edit screen.
            adapter.clickEditListener.observe(
                viewLifecycleOwner,
                Observer { item ->
                    viewModel.openEditDeviceScreen(item.id)
                }
            )
            // Must follow the adapter assignment, because the observers registered here write into
            // adapter.
            setListenersForAdapter(context)
            setButtonsListeners(context)
            view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
            view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            // Called last, so the adapter, observers and button listeners are already in place
            // when the view model begins loading.
            viewModel.start(context)
        }
    }

    /**
     * Each row layout forwards its tap to its button through performClick, so tapping anywhere on
     * a row makes the same view-model call as the button. The view!! lookups inside the listeners
     * run at click time.
     */
    private fun setButtonsListeners(context: Context) {
        view!!.findViewById<AppCompatImageButton>(R.id.button_summer).setOnClickListener {
            viewModel.setConfig(ATDevice.Cycle.SUMMER)
        }

        view!!.findViewById<AppCompatImageButton>(R.id.button_winter).setOnClickListener {
            viewModel.setConfig(ATDevice.Cycle.WINTER)
        }

        view!!.findViewById<AppCompatImageButton>(R.id.button_heat_pump).setOnClickListener {
            viewModel.setHeatPump(context)
        }

        view!!.findViewById<LinearLayout>(R.id.layout_summer).setOnClickListener {
            view!!.findViewById<AppCompatImageButton>(R.id.button_summer).performClick()
        }

        view!!.findViewById<LinearLayout>(R.id.layout_winter).setOnClickListener {
            view!!.findViewById<AppCompatImageButton>(R.id.button_winter).performClick()
        }

        view!!.findViewById<LinearLayout>(R.id.layout_heat_pump).setOnClickListener {
            view!!.findViewById<AppCompatImageButton>(R.id.button_heat_pump).performClick()
        }
    }

    private fun setListenersForAdapter(context: Context) {
        viewModel.addDevicesListListener.observe(
            viewLifecycleOwner,
            Observer { list ->
                adapter.clear()
                // The whole list is replaced: cleared, refilled and fully rebound with
                // notifyDataSetChanged, with no per-item diff.
                adapter.addAll(list)
                adapter.notifyDataSetChanged()
            }
        )
        viewModel.heatPumpListener.observe(
            viewLifecycleOwner,
            Observer { thermostat ->
                if (thermostat == null) {
                    setHeatPumpUnavailable(context)
                } else {
                    if (thermostat.isOn) {
                        setHeatPumpOn(context)
                    } else {
                        setHeatPumpOff(context)
                    }
                }
            }
        )
        viewModel.refreshDeviceListener.observe(
            viewLifecycleOwner, Observer { pairSuccessThermostatInfo ->
                if (!pairSuccessThermostatInfo.first) {
                    context.showToast(R.string.error_status)
                }
                adapter.changeItem(pairSuccessThermostatInfo.second)
            }
        )
        viewModel.cycleListener.observe(
            viewLifecycleOwner, Observer { cycle ->
                when (cycle) {
                    ATDevice.Cycle.SUMMER -> {
                        setSummerOn(context)
                        setWinterOff(context)
                    }
                    ATDevice.Cycle.WINTER -> {
                        setWinterOn(context)
                        setSummerOff(context)
                    }
                    else -> {
                        setSummerOff(context)
                        setWinterOff(context)
                    }
                }
            }
        )
    }

    private fun filterListener(): SimpleSearchView.OnQueryTextListener =
            object : SimpleSearchView.OnQueryTextListener {
                // Hides the keyboard, blocks the calling thread for 200 ms, then hands the query
                // to FilterByQueryAction through uiThread. Returning true marks the submit as
                // handled.
                override fun onQueryTextSubmit(query: String): Boolean {
                    view?.let { view ->
                        view.hideKeyboard()
                    }
                    // brief pause after hiding the keyboard
                    Thread.sleep(200L)
                    uiThread(FilterByQueryAction(this@ClimaControlView, query))
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Filters on each keystroke through the adapter's android.widget.Filter, which
                    // filters on a worker thread and publishes the results on the main thread.
                    adapter.filter.filter(newText)
                    return true
                }

                // Clearing is consumed without calling the filter here, so the list stays as the
                // last text change left it.
                override fun onQueryTextCleared(): Boolean = true
            }

    /**
     * Off style, shared in form with setWinterOff: off background, gray title and status text, and
     * the "inactive" label.
     */
    private fun setSummerOff(context: Context) {
        setBackgroundOff(view!!.findViewById<AppCompatImageButton>(R.id.button_summer))
        view!!.findViewById<AppCompatTextView>(R.id.title_summer).setTextColor(
            ContextCompat.getColor(context, R.color.colorTextGray)
        )
        view!!.findViewById<AppCompatTextView>(R.id.text_summer_status).setTextColor(
            ContextCompat.getColor(context, R.color.colorTextGray)
        )
        view!!.findViewById<AppCompatTextView>(R.id.text_summer_status).setText(R.string.inactive)
    }

    private fun setWinterOff(context: Context) {
        setBackgroundOff(view!!.findViewById<AppCompatImageButton>(R.id.button_winter))
        view!!.findViewById<AppCompatTextView>(R.id.title_winter).setTextColor(
            ContextCompat.getColor(context, R.color.colorTextGray)
        )
        view!!.findViewById<AppCompatTextView>(R.id.text_winter_status).setTextColor(
            ContextCompat.getColor(context, R.color.colorTextGray)
        )
        view!!.findViewById<AppCompatTextView>(R.id.text_winter_status).setText(R.string.inactive)
    }

    /**
     * On style, shared in form with setWinterOn: on background, primary-colored title and status
     * text, and the "active" label.
     */
    private fun setSummerOn(context: Context) {
        setBackgroundOn(view!!.findViewById<AppCompatImageButton>(R.id.button_summer))
        view!!.findViewById<AppCompatTextView>(R.id.title_summer).setTextColor(
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
        view!!.findViewById<AppCompatTextView>(R.id.text_summer_status).setTextColor(
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
        view!!.findViewById<AppCompatTextView>(R.id.text_summer_status).setText(R.string.active)
    }

    private fun setWinterOn(context: Context) {
        setBackgroundOn(view!!.findViewById<AppCompatImageButton>(R.id.button_winter))
        view!!.findViewById<AppCompatTextView>(R.id.title_winter).setTextColor(
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
        view!!.findViewById<AppCompatTextView>(R.id.text_winter_status).setTextColor(
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
        view!!.findViewById<AppCompatTextView>(R.id.text_winter_status).setText(R.string.active)
    }

    /**
     * Re-enables the button first, because setHeatPumpUnavailable disables it and the pump may
     * return after being absent.
     */
    private fun setHeatPumpOn(context: Context) {
        view!!.findViewById<AppCompatImageButton>(R.id.button_heat_pump).setEnabled(true)
        setBackgroundOn(view!!.findViewById<AppCompatImageButton>(R.id.button_heat_pump))
        view!!.findViewById<AppCompatTextView>(R.id.title_heat_pump).setTextColor(
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
        view!!.findViewById<AppCompatTextView>(R.id.text_heat_pump_status).setTextColor(
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
        view!!.findViewById<AppCompatTextView>(R.id.text_heat_pump_status).setText(R.string.active)
    }

    /**
     * Same as setHeatPumpOn apart from the off background, the gray colors and the inactive label.
     * It also re-enables the button.
     */
    private fun setHeatPumpOff(context: Context) {
        view!!.findViewById<AppCompatImageButton>(R.id.button_heat_pump).setEnabled(true)
        setBackgroundOff(view!!.findViewById<AppCompatImageButton>(R.id.button_heat_pump))
        view!!.findViewById<AppCompatTextView>(R.id.title_heat_pump).setTextColor(
            ContextCompat.getColor(context, R.color.colorTextGray)
        )
        view!!.findViewById<AppCompatTextView>(R.id.text_heat_pump_status).setTextColor(
            ContextCompat.getColor(context, R.color.colorTextGray)
        )
        view!!.findViewById<AppCompatTextView>(R.id.text_heat_pump_status).setText(R.string.inactive)
    }

    /**
     * Disables the heat pump button, gives it the disabled drawable and colors both texts with
     * colorDisable.
     */
    private fun setHeatPumpUnavailable(context: Context) {
        view!!.findViewById<AppCompatImageButton>(R.id.button_heat_pump).setEnabled(false)
        // Reapply the winter button's padding after changing the background.
        val paddingLeft = view!!.findViewById<AppCompatImageButton>(R.id.button_winter).paddingLeft
        val paddingTop = view!!.findViewById<AppCompatImageButton>(R.id.button_winter).paddingTop
        val paddingRight = view!!.findViewById<AppCompatImageButton>(R.id.button_winter).paddingRight
        val paddingBottom = view!!.findViewById<AppCompatImageButton>(R.id.button_winter).paddingBottom
        view!!.findViewById<AppCompatImageButton>(R.id.button_heat_pump).setBackgroundResource(
            R.drawable.button_off_disable
        )
        // The padding comes from the winter button, not the heat pump button, and is set after
        // setBackgroundResource, because a new background drawable with its own padding can
        // replace the view's padding.
        view!!.findViewById<AppCompatImageButton>(R.id.button_heat_pump).setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
        view!!.findViewById<AppCompatTextView>(R.id.title_heat_pump).setTextColor(
            ContextCompat.getColor(context, R.color.colorDisable)
        )
        view!!.findViewById<AppCompatTextView>(R.id.text_heat_pump_status).setTextColor(
            ContextCompat.getColor(context, R.color.colorDisable)
        )
        view!!.findViewById<AppCompatTextView>(R.id.text_heat_pump_status).setText(R.string.unavailable)
    }

    /**
     * Reads the winter button's padding before changing the background, so it also works when
     * button is the winter button itself. Any button styled here ends with the winter button's
     * padding.
     */
    private fun setBackgroundOn(button: AppCompatImageButton) {
        val paddingLeft = view!!.findViewById<AppCompatImageButton>(R.id.button_winter).paddingLeft
        val paddingTop = view!!.findViewById<AppCompatImageButton>(R.id.button_winter).paddingTop
        val paddingRight = view!!.findViewById<AppCompatImageButton>(R.id.button_winter).paddingRight
        val paddingBottom = view!!.findViewById<AppCompatImageButton>(R.id.button_winter).paddingBottom
        button.setBackgroundResource(R.drawable.button_on)
        button.setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }

    /**
     * Mirrors setBackgroundOn with the button_off drawable, using the same winter-padding copy.
     */
    private fun setBackgroundOff(button: AppCompatImageButton) {
        val paddingLeft = view!!.findViewById<AppCompatImageButton>(R.id.button_winter).paddingLeft
        val paddingTop = view!!.findViewById<AppCompatImageButton>(R.id.button_winter).paddingTop
        val paddingRight = view!!.findViewById<AppCompatImageButton>(R.id.button_winter).paddingRight
        val paddingBottom = view!!.findViewById<AppCompatImageButton>(R.id.button_winter).paddingBottom
        button.setBackgroundResource(R.drawable.button_off)
        button.setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }
}
