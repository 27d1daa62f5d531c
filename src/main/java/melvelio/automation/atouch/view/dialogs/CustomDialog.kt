/*
 * Common contract for app dialogs: hold the shown Dialog, show it, hide it, and react to
 * orientation changes.
 */
package melvelio.automation.atouch.view.dialogs

import android.app.Dialog
import android.content.Context

interface CustomDialog {

    var dialog: Dialog?
    fun show(context: Context)
    fun hide()
    fun onOrientationChanged(orientation: Int) {
        // empty for override if need
    }

}
