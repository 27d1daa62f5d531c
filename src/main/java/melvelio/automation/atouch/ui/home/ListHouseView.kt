/*
 * Shows the stored gateways as a tappable list. A tap on a row opens the add-home screen for that
 * gateway's idDb, and the add menu item opens the gateway screen. onViewCreated builds the view
 * model with the fragment's NavController, then creates the adapter and wires its click events.
 * onResume then subscribes to the database LiveData and replaces the adapter contents on every
 * emission. The adapter must exist before onResume runs, because the observer writes into
 * adapter.housesList.
 */
package melvelio.automation.atouch.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.HousesAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.ui.base.BaseView
import kotlinx.android.synthetic.main.view_list_house.*

class ListHouseView : BaseView<ListHouseViewModel>() {

    // Assigned in onViewCreated; reading it earlier throws because it is lateinit.
    override lateinit var viewModel: ListHouseViewModel

    override fun getFragmentLayout(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_list_house, container, false)
    }

    override fun getTitle(): Int {
        return R.string.title_edit_house
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_add, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory lambda lets the view model receive this fragment's NavController, which a
        // no-argument constructor could not. ViewModelProvider hands back the same instance for as
        // long as the fragment's ViewModelStore lives.
        viewModel = ViewModelProvider(this,
            BaseViewModelFactory {
                ListHouseViewModel(findNavController())
            })[ListHouseViewModel::class.java]
        setLifeCycleObserver()

        //adapter
        context?.let {
            adapter = HousesAdapter(it)
            // Observed on viewLifecycleOwner, so the subscription ends when the view is destroyed.
            // Each click passes the tapped gateway's idDb.
            adapter.houseClickedListener.observe(viewLifecycleOwner) { gateway ->
                viewModel.goToAddHomeScreen(gateway.idDb)
            }
            recycler_view.layoutManager = LinearLayoutManager(it)
            recycler_view.adapter = adapter
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.item_add) {
            viewModel.goToGatewayScreen()
        }

        // Every menu item is reported as handled, including items other than item_add.
        return true
    }

    lateinit var adapter: HousesAdapter
    // Keeps the current LiveData so the next onResume can detach its observers before subscribing
    // again. It is null before the first resume, or when getAllHouses returns null.
    private var houses: LiveData<List<ATGateway>>? = null

    override fun onResume() {
        super.onResume()
        context?.let {
            // Without this, each resume would add another observer, and every one of them would
            // clear and refill the same list.
            houses?.removeObservers(viewLifecycleOwner)
            houses = viewModel.getAllHouses(it)
            houses?.observe(viewLifecycleOwner) {
                // The list is replaced in full, so notifyDataSetChanged redraws every row rather
                // than animating single changes.
                adapter.housesList.clear()
                adapter.housesList.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
