/*
 * Lists the houses the user can choose from. When the view is created, it builds the view model
 * with this fragment's nav controller. It then sends adapter clicks to changeHouse, fills the
 * recycler view from the houses data, and redraws the list when a connection error is reported.
 * Every observer uses the view's lifecycle owner, so each stops when the view is destroyed.
 */
package melvelio.automation.atouch.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.HousesChooseAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.ui.base.BaseView

class ChooseHouseView : BaseView<ChooseHouseViewModel>() {

    // region INITs
    override lateinit var viewModel: ChooseHouseViewModel
    override fun getTitle(): Int = R.string.choose_house
    // endregion

    // region Private properties
    private lateinit var adapter: HousesChooseAdapter
    // endregion

    // region Overrides
    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.view_list_house, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory runs only when the provider has no stored instance for this fragment. A
        // retained view model keeps the nav controller it was built with.
        viewModel = ViewModelProvider(this, BaseViewModelFactory {
            return@BaseViewModelFactory ChooseHouseViewModel(findNavController())
        })[ChooseHouseViewModel::class.java]
        setLifeCycleObserver()

        // With no context, nothing is wired up and the adapter stays uninitialised.
        context?.let { context ->
            adapter = HousesChooseAdapter(context)
            adapter.houseClickedListener.observe(viewLifecycleOwner, { house ->
                val createNew: Boolean? = this.arguments?.getBoolean("createNew")
                this.viewModel.changeHouse(context, house, createNew ?: false)
            })

            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

            this.viewModel.getAllHouses(context)?.observe(
                viewLifecycleOwner, { houses ->
                    adapter.housesList.clear()
                    adapter.housesList.addAll(houses)
                    adapter.notifyDataSetChanged()
                }
            )

            this.viewModel.errorConnectingListener.observe(viewLifecycleOwner, {
                adapter.notifyDataSetChanged()
            })
        }
    }
    // endregion
}
