/*
 * Fragment for configuring the keyboard that inflates its layout and builds its view model through
 * a factory that passes the fragment's navigation controller. The view model is created in
 * onViewCreated and started again on every onResume.
 */
package melvelio.automation.atouch.ui.keypad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.ui.base.BaseView

class KeypadClickView: BaseView<KeypadClickViewModel>() {

    override lateinit var viewModel: KeypadClickViewModel

    override fun getTitle() = R.string.configure_keyboard

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_keypad_click, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit viewModel must be assigned here before onResume calls start().
        // ViewModelProvider reuses an existing instance for this fragment, so the factory lambda
        // and its findNavController() call run only when none exists yet.
        viewModel = ViewModelProvider(
            this,
            BaseViewModelFactory { KeypadClickViewModel(findNavController()) }
        )[KeypadClickViewModel::class.java ]
        setLifeCycleObserver()
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on each resume, coming back to this screen requests program data
        // again.
        viewModel.start()
    }
}
