/*
 * Splash fragment that builds its SplashViewModel around this fragment's NavController and asks it
 * to start each time the fragment resumes.
 */
package melvelio.automation.atouch.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.ui.base.BaseView

class SplashView : BaseView<SplashViewModel>() {

    // region: OVERRIDE PROPERTIES
    override lateinit var viewModel: SplashViewModel

    override fun getTitle(): Int = 0

    override fun getFragmentLayout(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_splash, parent, false)
    }
    // endregion

    // region: OVERRIDE FUNCTIONS
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit viewModel is assigned here, before onResume reads it. The factory gives the
        // view model this fragment's NavController.
        viewModel = ViewModelProvider(this, BaseViewModelFactory {
            SplashViewModel(findNavController())
        })[SplashViewModel::class.java]
        setLifeCycleObserver()
    }

    override fun onResume() {
        super.onResume()
        // start runs on every resume, so each return to this screen schedules a fresh delayed
        // check.
        context?.let { viewModel.start(it) }
    }
    // endregion

}
