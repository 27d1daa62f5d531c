/*
 * Base fragment that wraps each subclass layout inside a shared base view and sets up the host's
 * action bar and bottom menu when its view is created. On each resume it links the view model's
 * events to UI actions: the connection-lost notice, showing and hiding dialogs, and refreshing the
 * NavController. Subclasses must assign viewModel, usually through getViewModel, before onResume,
 * because the observers read it. A change in orientation either opens the fullscreen camera screen
 * or passes the new orientation to the last dialog shown.
 */
package melvelio.automation.atouch.ui.base

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.ui.cameras.FullscreenCameraActivity
import melvelio.automation.atouch.view.dialogs.CustomDialog

abstract class BaseView<T : BaseViewModel> : Fragment() {

    companion object {
        /**
         * Boolean argument key; a missing key counts as false.
         */
        const val VIEW_ATTACHED = "view_attached"
    }

    /**
     * Stores the latest value from showDialogEvent so orientation changes can reach that dialog;
     * hiding a dialog does not clear it.
     */
    private var lastDialog: CustomDialog? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Menu items added by super are removed unless the view reports showInTab.
        if (!showInTab()) {
            menu.clear()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The subclass layout is added as a child of the base view; a null layout leaves the base
        // view empty.
        val view = inflater.inflate(R.layout.view_base, container, false).also { viewBase ->
            getFragmentLayout(inflater, container, savedInstanceState)?.let { (viewBase as ViewGroup).addView(it) }
        }

        setHasOptionsMenu(true)
        setSupportActionBar()
        setBottomMenu()

        return view
    }

    override fun onResume() {
        super.onResume()

        // Forces the menu to be rebuilt, so onCreateOptionsMenu clears it again.
        if (!showInTab()) {
            activity?.invalidateOptionsMenu()
        }

        context?.run {
            // Each guard skips adding an observer while one is already active. Observers are tied
            // to the view lifecycle, so they are removed with the view and added again on the next
            // resume.
            if (!viewModel.showConnectionLostEvent.hasActiveObservers()) {
                viewModel.showConnectionLostEvent.observe(viewLifecycleOwner) { type ->
                    view?.hideKeyboard()
                    viewModel.showConnectionLost(this, type)
                }
            }

            if (!viewModel.showDialogEvent.hasActiveObservers()) {
                viewModel.showDialogEvent.observe(viewLifecycleOwner) { dialog ->
                    lastDialog = dialog
                    // A null dialog still replaces lastDialog.
                    dialog?.show(this)
                }
            }

            if (!viewModel.hideDialogEvent.hasActiveObservers()) {
                viewModel.hideDialogEvent.observe(viewLifecycleOwner) { dialog ->
                    dialog.hide()
                }
            }

            if (!viewModel.needRefreshNavController.hasActiveObservers()) {
                viewModel.needRefreshNavController.observe(viewLifecycleOwner) {
                    viewModel.navController = findNavController()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        (activity as? SupportActionBarActivity)?.tryCloseSearch()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        changeToFullscreen(newConfig)
    }

    open fun changeToFullscreen(newConfig: Configuration) {
        context?.run {
            // Example: turning to landscape with the horizontal CCTV preference on starts
            // FullscreenCameraActivity and skips onOrientationChanged. Any other case passes the
            // orientation on.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && PreferencesHelper.getHorizontalCCTV(this)
            ) {
                startActivity(Intent(this, FullscreenCameraActivity::class.java))
            } else {
                onOrientationChanged(newConfig.orientation)
            }
        }
    }

    open fun onOrientationChanged(orientation: Int) {
        lastDialog?.onOrientationChanged(orientation)
    }

    abstract fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    abstract fun getTitle(): Int

    open fun showSupportActionBar(): Boolean = true

    open fun isHomeBottomSelected(): Boolean = true

    open fun showInTab(): Boolean = false

    open fun setSupportActionBar(mainActivity: SupportActionBarActivity) = mainActivity.run {
        supportActionBar?.setDisplayShowTitleEnabled(true)
        setTitle(this@BaseView.getTitle())
        setSupportActionBarVisibility(showSupportActionBar())
    }

    protected fun setTitle(@StringRes titleId: Int) {
        (activity as? SupportActionBarActivity)?.setTitle(titleId)
    }

    // Views embedded in another screen leave the action bar untouched
    private fun setSupportActionBar() {
        // Comparing with != true treats missing arguments as not attached.
        if (activity is SupportActionBarActivity && arguments?.getBoolean(VIEW_ATTACHED, false) != true) {
            setSupportActionBar((activity as SupportActionBarActivity))
        }
    }

    private fun setBottomMenu() {
        if (isHomeBottomSelected()) {
            (activity as? SupportActionBarActivity)?.setHomeSelected()
        }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified V : BaseViewModel> getViewModel(noinline viewModelFactory: (() -> V)? = null): V {
        // With a factory, the view model is built through BaseViewModelFactory; otherwise the
        // default provider is used. Both are scoped to this fragment.
        val factory = viewModelFactory?.let {
            ViewModelProvider(this, BaseViewModelFactory(it))
        } ?: ViewModelProvider(this)

        return factory.get(V::class.java).also {
            // Sets viewModel so the observers in onResume use this instance; the cast to T is not
            // checked at run time.
            viewModel = it as T

            setLifeCycleObserver()
        }
    }

    fun setLifeCycleObserver() {
        (viewModel as? LifecycleObserver)?.also {
            // Uses the view lifecycle, so this must be called once the view exists, not in
            // onCreate.
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
    }

    abstract var viewModel: T
}
