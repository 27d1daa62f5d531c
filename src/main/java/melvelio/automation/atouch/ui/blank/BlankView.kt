/*
 * Shows a screen with no content of its own. It inflates the shared base layout, reports no title
 * resource (0), and marks the home bottom item as unselected. Once the view exists, it builds a
 * BlankViewModel around this fragment's navigation controller.
 */
package melvelio.automation.atouch.ui.blank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.ui.base.BaseView

class BlankView : BaseView<BlankViewModel>() {

    override fun isHomeBottomSelected(): Boolean = false
    override fun getTitle(): Int = 0
    override lateinit var viewModel: BlankViewModel


    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.view_base, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory lambda gives ViewModelProvider the navigation controller, so a
        // BlankViewModel kept across configuration changes is reused rather than rebuilt.
        viewModel = ViewModelProvider(
                this,
                BaseViewModelFactory {
                    BlankViewModel(
                            findNavController()
                    )
                }
        ).get(BlankViewModel::class.java)
        // Called only after viewModel has been assigned.
        setLifeCycleObserver()
    }

}
