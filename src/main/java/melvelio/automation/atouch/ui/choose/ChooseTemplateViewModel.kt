/*
 * Stores the path picked from the list and writes the final choice to ATCamera's shared fields.
 * start subscribes to the adapter's selection event; each pick is kept and its path string posted
 * for the text field. savePath stores the given text and, if a pick exists, its protocol, then
 * navigates back.
 */
package melvelio.automation.atouch.ui.choose

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController

import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.models.ATCamera
import melvelio.automation.atouch.ui.base.BaseViewModel

class ChooseTemplateViewModel(navController: NavController) : BaseViewModel(navController) {

    val pathListener = SingleLiveEvent<String>()

    /**
     * Stays null until an item is picked; then savePath leaves protocolSelected unchanged.
     */
    var pathSelected: ATCamera.Path? = null

    fun start(viewLifecycleOwner: LifecycleOwner, pathSelectedListener: SingleLiveEvent<ATCamera.Path>) {
        pathSelectedListener.observe(viewLifecycleOwner) { path ->
            selectedPath(path)
            pathListener.postValue(path.path)
        }
    }

    private fun selectedPath(path: ATCamera.Path) {
        pathSelected = path
    }

    fun savePath(path: String) {
        // The saved text comes from the field, so it can differ from pathSelected.path after
        // editing.
        ATCamera.pathWritten = path

        pathSelected?.let {
            ATCamera.protocolSelected = it.protocol
        }

        onBackPressed()
    }
}
