/*
 * Fragment where the user picks a path from a list or types one for a camera template.
 * onViewCreated creates the view model, attaches a PathAdapter, puts the "path" argument into the
 * text field, and hands the adapter's selection event to the view model. The view model echoes the
 * chosen path back into the field. The check menu item saves whatever text is in the field.
 */
package melvelio.automation.atouch.ui.choose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.PathAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.models.ATCamera
import melvelio.automation.atouch.ui.base.BaseView

class ChooseTemplateView : BaseView<ChooseTemplateViewModel>() {

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_choose_template, container, false)
    }

    override fun getTitle(): Int {
        return R.string.title_path
    }

    /**
     * Assigned only in onViewCreated, so reading it earlier throws.
     */
    override lateinit var viewModel: ChooseTemplateViewModel

    lateinit var adapter: PathAdapter

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_check, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_save -> {
                // Saves the field's current text, which may be a typed edit rather than the last
                // selected path.
                viewModel.savePath(requireView().findViewById<AppCompatEditText>(R.id.edit_template_name).text.toString())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A factory is needed because the view model's constructor takes the NavController.
        val viewModel = ViewModelProvider(this,
            BaseViewModelFactory { ChooseTemplateViewModel(findNavController()) }
        ).get(ChooseTemplateViewModel::class.java)

        this.viewModel = viewModel
        setLifeCycleObserver()

        // Tapping the background hides the soft keyboard.
        requireView().findViewById<ConstraintLayout>(R.id.background).setOnClickListener {
            it?.hideKeyboard()
        }

        // Everything below runs only when a context is present; otherwise the adapter stays
        // uninitialized.
        this.context?.let {
            adapter = PathAdapter(it)

            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(it)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

            // A missing argument becomes an empty string instead of throwing as
            // ChooseTemplateViewArgs.fromBundle would.
            val path = arguments?.getString("path") ?: ""

            requireView().findViewById<AppCompatEditText>(R.id.edit_template_name).setText(path)
            // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
            viewModel.pathListener.observe(viewLifecycleOwner) { pathSelected ->
                requireView().findViewById<AppCompatEditText>(R.id.edit_template_name).setText(pathSelected)
            }

            // The shared path starts as the incoming argument; savePath later overwrites it with
            // the field's text.
            ATCamera.pathWritten = path
            viewModel.start(viewLifecycleOwner, adapter.pathSelectedListener)
        }
    }
}
