/*
 * Lists the gateways found on the local network and lets the user pick, add or edit one, handing
 * each choice to GatewayViewModel for navigation. Found gateways arrive through
 * foundGatewayListener and go into the adapter's list unless that IP address is already listed.
 * advanceToAddHomeListener then decides from the list size whether to move straight on to creating
 * a house. Discovery is tied to the lifecycle: onStart starts it, onStop clears the list and stops
 * receiving packets, and the search menu item restarts it.
 */
package melvelio.automation.atouch.ui.gateway

import android.content.Context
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
import melvelio.automation.atouch.adapter.GatewayAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.ui.base.BaseView

class GatewayView : BaseView<GatewayViewModel>() {

    override lateinit var viewModel: GatewayViewModel
    lateinit var adapter: GatewayAdapter

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.view_gateway, container, false)

    override fun getTitle() = R.string.title_gateways

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_add, menu)
    }

    /**
     * True is returned for every item, including ones not handled here, so the event never passes
     * on to other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_add -> {
                viewModel.goToCreateHouseScreen()
            }
            R.id.item_search -> {
                refreshGateways()
            }
        }
        return true
    }

    companion object {
        const val GATEWAY_ID_DB = "gatewayIdDb"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is built with this fragment's NavController so it can navigate. It is
        // assigned here, before onStart calls viewModel.start().
        viewModel = ViewModelProvider(this, BaseViewModelFactory { GatewayViewModel(findNavController()) }).get(GatewayViewModel::class.java)

        setLifeCycleObserver()

        // Without an attached context the method returns here, so the adapter, the observers and
        // the RecyclerView are not set up.
        val context = context ?: return

        adapter = GatewayAdapter(context)

        adapter.gatewayClickedListener.observe(viewLifecycleOwner) { item ->
            viewModel.goToCreateHouseScreen(item)
        }

        adapter.editGatewayClickedListener.observe(viewLifecycleOwner) { gatewayDiscovered ->
            viewModel.goToSetupGateway(gatewayDiscovered)
        }

        viewModel.foundGatewayListener?.observe(viewLifecycleOwner) { gatewayFound ->

            val gDiscoveredFound = adapter.gatewayDiscoveredList.find { g -> g.ipAddress == gatewayFound.ipAddress }

            if (gDiscoveredFound == null) {
                adapter.gatewayDiscoveredList.add(gatewayFound)
                adapter.notifyDataSetChanged()
            }
        }

        viewModel.advanceToAddHomeListener.observe(viewLifecycleOwner) {
            // With exactly one gateway the screen moves on with it. With none it moves on with
            // null. With two or more it stays and redraws the list so the user can choose.
            when (adapter.gatewayDiscoveredList.size) {
                1 -> viewModel.goToCreateHouseScreen(adapter.gatewayDiscoveredList[0])
                0 -> viewModel.goToCreateHouseScreen(null)
                else -> {
                    adapter.notifyDataSetChanged()
                }
            }
        }

        this.requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        this.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        viewModel.start()
    }

    override fun onStop() {
        super.onStop()
        // Emptying the list on stop means the next onStart builds it only from new replies.
        adapter.gatewayDiscoveredList.clear()
        viewModel.stopReceivingPacket()
    }

    /**
     * A search clears the current list and calls start again, so the list is filled only from
     * replies that arrive after the search.
     */
    private fun refreshGateways() {
        viewModel.searchClicked()

        adapter.notifyDataSetChanged()
        adapter.gatewayDiscoveredList.clear()

        viewModel.start()
    }
}
