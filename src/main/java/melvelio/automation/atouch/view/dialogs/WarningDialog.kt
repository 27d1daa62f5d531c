/*
 * Builds a cancelable `AlertDialog` with a title, a message and a single negative button that
 * calls `listenerDismiss`.
 */
package melvelio.automation.atouch.view.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import melvelio.automation.atouch.R

class WarningDialog(private val textResId: Int = 0,
                    private val dismissResId: Int = R.string.dismiss,
                    private val listenerDismiss: () -> Unit) : CustomDialog {

    override var dialog: Dialog? = null
    var titleResId: Int = R.string.warning
    var customTitle = ""
    var customText = ""

    override fun show(context: Context) {
        val alert = AlertDialog.Builder(context)
        if(titleResId != 0) {
            alert.setTitle(titleResId)
        }
        // This runs after the resource title is set, so a non-empty `customTitle` overrides
        // `titleResId`.
        if(customTitle.isNotEmpty()) {
            alert.setTitle(customTitle)
        }
        // `customText` takes precedence; with both empty and `textResId` 0, no message is set.
        if(customText.isNotEmpty()) {
            alert.setMessage(customText)
        } else if(textResId != 0) {
            alert.setMessage(textResId)
        }
        // Cancelling with back or an outside touch closes the dialog without calling
        // `listenerDismiss`.
        alert.setCancelable(true)
        alert.setNegativeButton(dismissResId) { _, _ ->
            listenerDismiss()
        }
        dialog = alert.create()
        dialog?.show()
    }

    override fun hide() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }
}
