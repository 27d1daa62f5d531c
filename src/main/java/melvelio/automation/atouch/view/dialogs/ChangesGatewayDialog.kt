package melvelio.automation.atouch.view.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import melvelio.automation.atouch.R

/**
 * Shows what the gateway holds that differs from the house as entered. Each pair is
 * (value on the gateway, value entered), shown as "entered → gateway".
 * OK calls [onSave], Cancel calls [onBack], Ignore calls [onIgnore]; each dismisses.
 */
class ChangesGatewayDialog(
    private val changes: ArrayList<Pair<String, String>>,
    private val onSave: () -> Unit,
    private val onBack: () -> Unit,
    private val onIgnore: () -> Unit
) : CustomDialog {

    override var dialog: Dialog? = null

    override fun show(context: Context) {
        val alert = AlertDialog.Builder(context)
        alert.setTitle(R.string.update_house)
        alert.setMessage(changes.joinToString("\n") { (gatewayValue, enteredValue) ->
            "$enteredValue → $gatewayValue"
        })
        alert.setCancelable(false)
        alert.setPositiveButton(R.string.ok) { _, _ -> onSave() }
        alert.setNegativeButton(R.string.cancel) { _, _ -> onBack() }
        alert.setNeutralButton(R.string.ignore) { _, _ -> onIgnore() }
        dialog = alert.create()
        dialog?.show()
    }

    override fun hide() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }
}
