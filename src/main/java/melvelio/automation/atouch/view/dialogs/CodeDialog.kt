/*
 * Numeric code entry dialog. setTitle has to be called before show, because the title is read only
 * when the dialog's onCreate runs. Input is limited to maxInsert digits and masked as a password,
 * and the keyboard opens right away. OK passes the text, which may be empty, to onClick. Cancel
 * and back both lead to onCancel.
 */
package melvelio.automation.atouch.view.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Window
import android.view.WindowManager
import androidx.annotation.StringRes
import melvelio.automation.atouch.R
import melvelio.automation.atouch.databinding.DialogCodeBinding

/**
 * Asks for a numeric code of at most [maxInsert] digits (alarm or installer code).
 * OK passes the typed code to [onClick] and dismisses; Cancel (or back) calls [onCancel] and dismisses.
 */
class CodeDialog(
    private val maxInsert: Int,
    private val onClick: (CodeDialog, String) -> Unit,
    private val onCancel: (() -> Unit)? = null
) : CustomDialog {

    /**
     * 0 means no title was set, and R.string.password is shown in its place.
     */
    private var titleResId = 0

    override var dialog: Dialog? = null

    /**
     * Returns the dialog so it can be chained, for example CodeDialog(...).setTitle(id).show(ctx).
     */
    fun setTitle(@StringRes titleResId: Int): CodeDialog {
        this.titleResId = titleResId
        return this
    }

    override fun show(context: Context) {
        dialog = ViewDialog(context)
        dialog?.setCancelable(true)
        // Covers back and outside taps. The Cancel button calls dismiss, which does not fire this
        // listener, so onCancel still runs only once.
        dialog?.setOnCancelListener { onCancel?.invoke() }
        dialog?.show()
    }

    override fun hide() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    private inner class ViewDialog(context: Context) : Dialog(context) {

        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            val binding = DialogCodeBinding.inflate(layoutInflater)
            setContentView(binding.root)

            binding.title.setText(if (titleResId != 0) titleResId else R.string.password)

            binding.editPassword.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            // The filter stops typing past maxInsert. For example, with 4 only "1234" can be
            // entered, and a fifth digit is dropped.
            binding.editPassword.filters = arrayOf(InputFilter.LengthFilter(maxInsert))

            binding.buttonLeft.setText(R.string.cancel)
            binding.buttonLeft.setOnClickListener {
                dismiss()
                onCancel?.invoke()
            }

            binding.buttonRight.setText(R.string.ok)
            binding.buttonRight.setOnClickListener {
                // Read before dismiss. An empty field gives "", and the callback has to handle
                // that case.
                val code = binding.editPassword.text?.toString() ?: ""
                dismiss()
                // The dialog is passed along so the callback can tell which CodeDialog answered.
                onClick(this@CodeDialog, code)
            }

            binding.editPassword.requestFocus()
            // Opens the number keyboard together with the dialog.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }
}
