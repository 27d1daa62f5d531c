/*
 * Screen with a single create-house button. Its view model comes from a factory that hands it this
 * fragment's NavController, so the view model can navigate. Each time the view is created it
 * stores 0 as the gateway id. A tap on the button goes to the view model, which moves to the
 * gateway view. The layout is view_no_houses, and the support action bar is turned off.
 */
package melvelio.automation.atouch.ui.nohome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.ui.base.BaseView

class NoHousesView : BaseView<NoHousesViewModel>() {

    override lateinit var viewModel: NoHousesViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A plain ViewModelProvider could not pass a NavController into the constructor, so the
        // lambda builds the view model with one.
        val viewModelFactory = BaseViewModelFactory<NoHousesViewModel> {
            NoHousesViewModel(findNavController())
        }
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(NoHousesViewModel::class.java)

        setLifeCycleObserver()

        PreferencesHelper.storeGatewayId(requireContext(), 0)

        requireView().findViewById<AppCompatButton>(R.id.button_create_house).setOnClickListener {
            viewModel.goToAddScreen()
        }
    }

    override fun getTitle(): Int {
        return 0
    }

    override fun showSupportActionBar(): Boolean {
        return false
    }

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_no_houses, container, false)
    }
}
