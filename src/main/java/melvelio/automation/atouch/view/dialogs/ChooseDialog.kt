package melvelio.automation.atouch.view.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import androidx.annotation.StringRes
import melvelio.automation.atouch.R

/**
 * Lets the user pick one of [options]; [selectedIndex] is checked when it opens (-1 for none).
 * Tapping an option calls [onSelected] with its index and dismisses.
 */
class ChooseDialog(
    private val options: List<String>,
    @StringRes private val titleResId: Int,
    private val selectedIndex: Int,
    private val onSelected: (Int) -> Unit
) : CustomDialog {

    override var dialog: Dialog? = null

    override fun show(context: Context) {
        val alert = AlertDialog.Builder(context)
        if (titleResId != 0) {
            alert.setTitle(titleResId)
        }
        alert.setSingleChoiceItems(options.toTypedArray(), selectedIndex) { dialogInterface, which ->
            dialogInterface.dismiss()
            onSelected(which)
        }
        alert.setNegativeButton(R.string.cancel) { _, _ -> }
        alert.setCancelable(true)
        dialog = alert.create()
        dialog?.show()
    }

    override fun hide() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }
}
