/*
 * Fragment that lists telephones in a RecyclerView and has a delete mode for removing the ones the
 * adapter marks as selected. The view model sends in phone lists and a signal to return to the
 * plain list. The adapter signals when a row asks for delete mode. Two options-menu items swap
 * visibility between the two modes, and the save item sends the selection to the view model. The
 * view model's start is called on every resume.
 */
package melvelio.automation.atouch.ui.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.PhonesAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.models.Telephone
import melvelio.automation.atouch.ui.base.BaseView

class PhoneView : BaseView<PhoneViewModel>() {

    override lateinit var viewModel: PhoneViewModel
    lateinit var adapter: PhonesAdapter
    lateinit var menu: Menu

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModelFactory = BaseViewModelFactory<PhoneViewModel> {
            PhoneViewModel(findNavController())
        }
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(PhoneViewModel::class.java)

        setLifeCycleObserver()

        // Each emission replaces the adapter's whole list and redraws every row, not only the rows
        // that changed.
        viewModel.telephoneReceivedListener.observe(viewLifecycleOwner) { telephones ->
            adapter.telephoneList.clear()
            adapter.telephoneList.addAll(telephones)
            adapter.notifyDataSetChanged()
        }

        // Leaves delete mode: the normal title comes back, the list-mode menu item shows again and
        // the adapter drops its delete layout.
        viewModel.changeBackToViewListener.observe(viewLifecycleOwner) {
            setTitle(getTitle())
            switchMenuItems(false)
            adapter.changeToDeleteView(false)
        }

        // The adapter is created only inside this block. The observers and menu handlers in this
        // class all read it afterwards.
        context?.let {
            adapter = PhonesAdapter(it)
            adapter.changeToDeleteView.observe(viewLifecycleOwner) { phone ->
                changeToDeleteView(phone)
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(it)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_phones, menu)
        // Kept for switchMenuItems. Because it is lateinit, this menu must exist before either
        // mode switch runs.
        this.menu = menu
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.item_save -> {
                // The save item passes whatever the adapter has marked as selected to the view
                // model for removal.
                viewModel.removePhoneSelected(adapter.phoneSelected)
            }

            R.id.item_delete -> {
                // Entering delete mode from the menu passes no phone, so phone falls back to null.
                changeToDeleteView()
            }
        }
        return true
    }

    /**
     * A phone is passed only when the adapter itself asked for delete mode. It goes back to the
     * adapter along with the mode switch.
     */
    private fun changeToDeleteView(phone: Telephone? = null) {
        setTitle(R.string.title_delete_phones)
        switchMenuItems(true)
        adapter.changeToDeleteView(true, phone)
    }

    /**
     * Index 0 is the item shown in list mode and index 1 the one shown in delete mode. For
     * example, true hides item 0 and shows item 1.
     */
    private fun switchMenuItems(isDeleteView: Boolean) {
        menu.getItem(0).isVisible = !isDeleteView
        menu.getItem(1).isVisible = isDeleteView
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only once at creation.
        viewModel.start()
    }

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_phones, container, false)
    }

    override fun getTitle(): Int {
        return R.string.title_phones
    }
}
