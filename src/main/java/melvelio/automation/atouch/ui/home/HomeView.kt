/*
 * Shows the home screen for one gateway: a grid of rooms and devices, counts of active lights,
 * blinds and thermostats, an alarm icon and a refresh banner. onViewCreated builds the view model
 * around the navigation controller and sets up the list. onResume subscribes to the view model's
 * LiveData once per view and then calls start on every resume. Orientation sets the grid to one or
 * two columns and decides whether the house name appears in the layout or in the action bar title.
 * setSupportActionBar paints the action bar white, and onPause restores the background colour.
 */
package melvelio.automation.atouch.ui.home

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.RoomsAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.base.BaseActivity
import melvelio.automation.atouch.ui.base.BaseView
import melvelio.automation.atouch.ui.base.SupportActionBarActivity
import melvelio.automation.atouch.view.GridDividerItemDecoration

class HomeView : BaseView<HomeViewModel>() {

    /**
     * Assigned in onViewCreated, so setLayout and onResume can use it only after that.
     */
    override lateinit var viewModel: HomeViewModel
    /**
     * Created in setLayout, so onOrientationChanged and the layout helpers that set spanCount
     * depend on setLayout having run first.
     */
    private lateinit var layoutManager: GridLayoutManager
    /**
     * Created in setLayout; onResume observes its room and scenario click LiveData.
     */
    private lateinit var adapter: RoomsAdapter
    override fun getTitle(): Int = 0

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_home, container, false)
    }

    override fun setSupportActionBar(mainActivity: SupportActionBarActivity)
    {
        super.setSupportActionBar(mainActivity)
        context?.let {
            mainActivity.supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(it, R.color.colorWhite)))
        }
    }

    override fun onPause() {
        super.onPause()
        context?.let {
            (activity as? BaseActivity)?.supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(it,
                R.color.colorBackground
            )))
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider hands back the existing instance for this fragment if there is one, so
        // the factory lambda and its findNavController call run only when none exists yet.
        viewModel = ViewModelProvider(this, BaseViewModelFactory {
            HomeViewModel(navController = findNavController())
        }).get(HomeViewModel::class.java)

        // setLayout must come after viewModel is assigned because its click listener and the
        // gateway name lookup both call the view model.
        setLifeCycleObserver()
        setLayout()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_home, menu)
    }

    /**
     * Every item, known or not, returns true, so the menu event is always reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.item_home -> {
            chooseHome()
        }
        else -> {
            true
        }
    }

    override fun onOrientationChanged(orientation: Int) {
        super.onOrientationChanged(orientation)
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLayoutLandScape()
        }else {
            setLayoutPortrait()
        }
        // Changing spanCount alone does not rebind the visible items, so the whole list is
        // refreshed.
        adapter.notifyDataSetChanged()
    }

    private fun setLayoutPortrait()
    {
        layoutManager.spanCount = 1
        // In portrait the action bar title is empty and centred, and the house name is shown in
        // the layout's own text view instead.
        setTitleWithName(gravity = Gravity.CENTER)
        requireView().findViewById<AppCompatTextView>(R.id.text_house_name).text = houseName
        requireView().findViewById<AppCompatTextView>(R.id.text_house_name).visibility = View.VISIBLE
    }

    private fun setLayoutLandScape()
    {
        layoutManager.spanCount = 2
        // In landscape the name moves into the action bar title aligned to the start, and the text
        // view is hidden.
        setTitleWithName(houseName,Gravity.START)
        requireView().findViewById<AppCompatTextView>(R.id.text_house_name).visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The roomAndDevicesListener observer is added inside this block, so after the first
        // resume it has an active observer and the block is skipped. This keeps repeated resumes
        // from stacking duplicate observers. A new view lifecycle drops the observers, so the
        // block runs again.
        if (!viewModel.roomAndDevicesListener.hasActiveObservers()) {
            adapter.onRoomClickListener.observe(viewLifecycleOwner, {
                viewModel.goToRoomDetail(it)
            })

            adapter.onExeScenarioClickListener.observe(viewLifecycleOwner, {
                viewModel.executeScenario(it)
            })

            // The emitted value is a View visibility constant and is applied as is.
            viewModel.showUpdateLayout.observe(viewLifecycleOwner, {
                requireView().findViewById<RelativeLayout>(R.id.layout_refresh_house).visibility = it
            })

            // The pair holds the active count first and the total second, and the total is
            // formatted with total_format. The section stays in its initial state until the first
            // value arrives.
            viewModel.lightsOnListener.observe(viewLifecycleOwner, {
                requireView().findViewById<AppCompatTextView>(R.id.text_number_lights_active).text = it.first.toString()
                requireView().findViewById<AppCompatTextView>(R.id.text_number_lights).text = context?.resources?.getString(
                    R.string.total_format, it.second)
                requireView().findViewById<LinearLayout>(R.id.layout_lights).visibility = View.VISIBLE
            })

            viewModel.shuttersOnListener.observe(viewLifecycleOwner, {
                requireView().findViewById<AppCompatTextView>(R.id.text_number_blinds_active).text = it.first.toString()
                requireView().findViewById<AppCompatTextView>(R.id.text_number_blinds).text = context?.resources?.getString(
                    R.string.total_format, it.second)
                requireView().findViewById<LinearLayout>(R.id.layout_blinds).visibility = View.VISIBLE
            })

            viewModel.thermostatsOnListener.observe(viewLifecycleOwner, {
                requireView().findViewById<AppCompatTextView>(R.id.text_number_thermostats_active).text = it.first.toString()
                requireView().findViewById<AppCompatTextView>(R.id.text_number_thermostats).text = context?.resources?.getString(
                    R.string.total_format, it.second)
                requireView().findViewById<LinearLayout>(R.id.layout_thermostats).visibility = View.VISIBLE
            })

            viewModel.alarmOnListener.observe(viewLifecycleOwner, {
                requireView().findViewById<AppCompatImageView>(R.id.image_alarm).visibility = it
            })

            // The pair replaces both the room and device lists, and then the whole grid is
            // rebound.
            viewModel.roomAndDevicesListener.observe(viewLifecycleOwner, {
                adapter.roomsList = it.first
                adapter.devicesList = it.second
                adapter.notifyDataSetChanged()
            })
        }

        // Called on every resume, after the observers are registered, so values the view model
        // emits from start reach them.
        context?.let { viewModel.start(it) }
    }

    /**
     * Empty until the gateway name LiveData emits; setLayoutPortrait copies whatever it holds into
     * the text view.
     */
    private var houseName = ""
    private fun setTitleWithName(title: String = "", gravity: Int = Gravity.CENTER)
    {
        (activity as? MainActivity)?.setOrientationTitle(title,gravity)
    }


    private fun setLayout(){
        context?.let { context ->
            requireView().findViewById<AppCompatTextView>(R.id.text_refresh_house).setOnClickListener {
                viewModel.showUpdateHouseLoadingScreen(context)
            }
            // With no "gatewayId" argument the lookup uses 0.
            val gatewayId = arguments?.getInt("gatewayId") ?: 0
            // A null result means no observer is attached and houseName keeps its empty value.
            // Each emitted name reapplies the orientation layout so the name lands in the title or
            // the text view.
            viewModel.getGatewayName(context, gatewayId)?.observe(viewLifecycleOwner, {
                houseName = it
                changeLayoutBasedOnOrientation()
                (activity as? MainActivity)?.setTitleNavigationDrawer(houseName)
            })

            // Must exist before changeLayoutBasedOnOrientation sets its spanCount on the next
            // line.
            layoutManager = GridLayoutManager(context, 1)
            changeLayoutBasedOnOrientation()

            adapter = RoomsAdapter(context)
            requireView().findViewById<RecyclerView>(R.id.list_devices).layoutManager = layoutManager

            requireView().findViewById<RecyclerView>(R.id.list_devices).addItemDecoration(
                GridDividerItemDecoration(context.resources.getDimensionPixelSize(R.dimen.margin_left_half))
            )

            requireView().findViewById<RecyclerView>(R.id.list_devices).adapter = adapter
        }
    }

    private fun changeLayoutBasedOnOrientation()
    {
        context?.let {
            // Only landscape and portrait are handled; any other orientation value leaves the span
            // and title unchanged. The context check skips the work while the fragment is
            // detached.
            if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                setLayoutLandScape()
            }else if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
                setLayoutPortrait()
            }
        }
    }

    /**
     * Delegates to the view model and returns true so the menu event counts as consumed.
     */
    private fun chooseHome(): Boolean {
        viewModel.chooseHome()
        return true
    }
}
