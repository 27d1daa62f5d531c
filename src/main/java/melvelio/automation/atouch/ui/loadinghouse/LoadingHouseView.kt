/*
 * Shows the progress of building a house from a gateway. The update_house argument decides whether
 * the factory builds UpdateLoadingHouseViewModel or LoadingHouseViewModel, and onResume starts it
 * with the gateway argument or reports a connection error. The view model then drives the screen
 * through three LiveData streams observed here: log position, house name and progress. While
 * resumed, the screen is kept on and MainActivity's menus are locked, and onStop undoes both. In
 * debug mode, messages from ATProtocol.messageListener are also appended to a second list.
 */
package melvelio.automation.atouch.ui.loadinghouse

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.LoadingLogAdapter
import melvelio.automation.atouch.adapter.TechnicalInfoAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.base.BaseView

class LoadingHouseView : BaseView<LoadingHouseViewModel>() {

    /**
     * Argument keys that equal the literal keys LoadingHouseViewArgs writes, so a bundle from its
     * toBundle is read correctly here.
     */
    companion object {
        const val GATEWAY = "gateway"
        const val UPDATE_HOUSE = "update_house"
    }

    /**
     * Assigned in onViewCreated, which runs before onResume and before any observer fires.
     */
    override lateinit var viewModel: LoadingHouseViewModel
    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_loading_house, container, false)
    }

    private lateinit var adapter: LoadingLogAdapter
    private lateinit var technicalInfoAdapter: TechnicalInfoAdapter

    override fun getTitle(): Int {
        // Null arguments and a missing key both give create_house.
        val updateHouse = arguments?.getBoolean(UPDATE_HOUSE, false)
        if (updateHouse == true)
            return R.string.update_house
        return R.string.create_house
    }

    /**
     * Reverses what onResume sets, and onResume adds both again when the user comes back to the
     * screen.
     */
    override fun onStop() {
        super.onStop()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        (activity as? MainActivity)?.lockAllMenus(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep screen on
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Instantiate viewModel
        val updateHouse = arguments?.getBoolean(UPDATE_HOUSE, false) ?: false
        val factory = BaseViewModelFactory {
            // Both are requested under the LoadingHouseViewModel class, so ViewModelProvider
            // returns the instance already stored for this owner instead of calling the factory
            // again.
            if (updateHouse) UpdateLoadingHouseViewModel(findNavController())
            else LoadingHouseViewModel(findNavController())
        }
        val viewModel = ViewModelProvider(this, factory).get(LoadingHouseViewModel::class.java)
        this.viewModel = viewModel
        setLifeCycleObserver()
        // Setup view model and layout
        setViewModelListeners()
        // The log adapter is created here before any value reaches the observers, because LiveData
        // delivers only once viewLifecycleOwner is started, which is after onViewCreated.
        setLayout()
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        (activity as? MainActivity)?.lockAllMenus(true)
        // Without a context, neither start nor errorConnecting runs.
        val context = context ?: return
        val gateway = arguments?.getParcelable<ATGateway>(GATEWAY)
        if (gateway != null)
            // Called on every resume, not only the first, with the same gateway argument.
            this.viewModel.start(context, gateway)
        else
            this.viewModel.errorConnecting(context)
    }

    private fun setViewModelListeners() {
        // positionDoneListener
        this.viewModel.positionDoneListener.observe(this.viewLifecycleOwner, { position ->
            if (position == -1) {
                // A position of -1 resets the screen: the progress bar goes to 0 and a new adapter
                // replaces the old one, which drops earlier log rows. Any other value selects that
                // row in the current adapter.
                requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_loading).setProgress(0)
                adapter = LoadingLogAdapter(requireContext())
                requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            } else {
                adapter.selectPositionLog(position)
            }
        })
        // houseNameListener
        this.viewModel.houseNameListener.observe(this.viewLifecycleOwner, {
            this.requireView().findViewById<AppCompatTextView>(R.id.text_house_name).text = it
        })
        // progressListener
        this.viewModel.progressListener.observe(this.viewLifecycleOwner, {
            this.requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_loading).progress = it
        })
    }

    private fun setLayout() {
        val context = context ?: return
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = LoadingLogAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Technical info section
        this.setTechnicalInfo()
    }

    private fun setTechnicalInfo() {
        val context = context ?: return
        // Outside debug mode this returns before observing messages, so the technical layout keeps
        // its XML visibility and technicalInfoAdapter stays unset.
        if (!PreferencesHelper.isDebug(context)) return
        this.technicalInfoAdapter = TechnicalInfoAdapter(context)
        // messageListener belongs to ATProtocol, not to this view; tying the observer to
        // viewLifecycleOwner removes it when the view is destroyed.
        ATProtocol.messageListener.observe(this.viewLifecycleOwner, {
            this.technicalInfoAdapter.addInfo(it)
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view_technical_info).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_technical_info).adapter = this.technicalInfoAdapter
        requireView().findViewById<LinearLayout>(R.id.layout_technical_info).visibility = View.VISIBLE
    }

    /**
     * Left empty, so this screen does nothing when this hook is called with a new configuration.
     */
    override fun changeToFullscreen(newConfig: Configuration) {}

}
