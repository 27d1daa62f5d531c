/*
 * Shows the security log for one alarm and type, filled page by page by LogViewModel.
 * onViewCreated creates the view model, then the adapter, then the observers that use both. Each
 * onResume starts a fresh load and each onPause empties the list and stops the view model. Entries
 * arrive one at a time through eventLogListener, while progressListener drives the progress bar
 * and the next-page button.
 */
package melvelio.automation.atouch.ui.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.SecurityLogAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.ui.base.BaseView

class LogView() :
    BaseView<LogViewModel>(){

    /**
     * Storing the values in the arguments bundle rather than in fields lets the framework restore
     * them when it recreates the fragment through the no-argument constructor.
     */
    constructor(alarmId: Int, type: String) : this() {
        arguments = bundleOf("alarmId" to alarmId, "type" to type)
    }

    /**
     * Read from the arguments on each access; requireArguments throws if the fragment was created
     * without them, and type falls back to an empty string.
     */
    private val alarmId: Int get() = requireArguments().getInt("alarmId")
    private val type: String get() = requireArguments().getString("type", "")

    private lateinit var adapter: SecurityLogAdapter

    override lateinit var viewModel: LogViewModel

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_security_log, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider keeps one LogViewModel per fragment scope, and the factory runs only
        // when none exists yet, handing it the nav controller.
        viewModel = ViewModelProvider(this, BaseViewModelFactory{LogViewModel(findNavController())}).get(
            LogViewModel::class.java)
        setLifeCycleObserver()
        setLayout()
        setListeners()
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // The progress panel stays hidden until the first progress update makes it visible
            // again.
            requireView().findViewById<LinearLayout>(R.id.layout_progress_bar).visibility = View.GONE
            viewModel.start(it, type, alarmId)
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<AppCompatTextView>(R.id.button_get_more).visibility = View.GONE
        // Emptying the adapter here pairs with the fresh start in onResume, so entries are not
        // listed twice after returning to the screen.
        adapter.clear()
        viewModel.onStop()
    }

    private fun setListeners() {
        viewModel.eventLogListener.observe(viewLifecycleOwner, {
            adapter.addMore(it)
            // Scrolls to the bottom 200 ms later on the UI thread; the view is null-checked
            // because the fragment may have lost it meanwhile.
            startThread {
                Thread.sleep(200)
                uiThread { view?.findViewById<NestedScrollView>(R.id.scrollView)?.fullScroll(View.FOCUS_DOWN) }
            }
        })
        viewModel.progressListener.observe(viewLifecycleOwner, {
            val progress = it.first
            // Only at 100% does the second value decide the next-page button: (100, false) shows
            // it and (100, true) hides it.
            if (progress == 100) {
                val isLastOne = it.second
                requireView().findViewById<AppCompatTextView>(R.id.button_get_more).visibility =
                    if (!isLastOne) View.VISIBLE else View.GONE
            }
            requireView().findViewById<ContentLoadingProgressBar>(R.id.progress_loading).progress =
                progress
            requireView().findViewById<AppCompatTextView>(R.id.text_progress).text = "$progress%"
            if (requireView().findViewById<LinearLayout>(R.id.layout_progress_bar).visibility != View.VISIBLE) {
                requireView().findViewById<LinearLayout>(R.id.layout_progress_bar).visibility = View.VISIBLE
            }
        })
    }

    private fun setLayout() {
        context?.let { context ->
            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = SecurityLogAdapter(context)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

            requireView().findViewById<AppCompatTextView>(R.id.button_get_more).setOnClickListener {
                // Hiding the button first keeps a second tap from requesting the same page again
                // while it loads.
                requireView().findViewById<AppCompatTextView>(R.id.button_get_more).visibility = View.GONE
                viewModel.getMoreLogs(type, alarmId)
            }
        }
    }

    override fun getTitle(): Int {
        return R.string.log
    }

    override fun isHomeBottomSelected(): Boolean {
        return false
    }

    override fun showInTab(): Boolean{
        return true
    }
}
