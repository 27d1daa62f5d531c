/*
 * Two-button confirmation dialog that cannot be cancelled. It is closed only by its buttons or by
 * hide. A string resource of 0 hides the title or the description. setColorRight has to be called
 * before show to recolor the right button. Each button dismisses the dialog before running its
 * listener.
 */
package melvelio.automation.atouch.view.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import melvelio.automation.atouch.databinding.DialogWarningBinding

/**
 * Same dialog as [CompleteDialog]: its callers pass (title, text, first button, second button,
 * first click, second click), which [CompleteDialog] shows as (right/positive, left/negative).
 */
typealias ATCustomDialog = CompleteDialog

/**
 * Confirmation dialog: a title, an optional description and two buttons.
 * The right (positive) button and the left (negative) button run their listener and dismiss.
 */
class CompleteDialog(
    @StringRes private val titleDialog: Int,
    @StringRes private val descriptionDialog: Int,
    @StringRes private val positiveBtnTxt: Int,
    @StringRes private val negativeBtnTxt: Int,
    private val positiveClickListener: () -> Unit,
    private val negativeClickListener: () -> Unit
) : CustomDialog {

    /**
     * Color resource for the right button's text. 0 keeps the button's default color.
     */
    private var colorRightButton = 0

    override var dialog: Dialog? = null

    /**
     * Returns the dialog so it can be chained. The color is read in onCreate, so setting it after
     * show has no effect on a dialog already open.
     */
    fun setColorRight(@ColorRes colorRight: Int): CompleteDialog {
        this.colorRightButton = colorRight
        return this
    }

    override fun show(context: Context) {
        dialog = ViewDialog(context)
        // Back and outside taps are ignored, so one of the two listeners always runs when the user
        // closes the dialog.
        dialog?.setCancelable(false)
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
            val binding = DialogWarningBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // 0 means no title, and the view is removed rather than left empty.
            if (titleDialog != 0) {
                binding.title.setText(titleDialog)
            } else {
                binding.title.visibility = View.GONE
            }
            if (descriptionDialog != 0) {
                binding.message.setText(descriptionDialog)
            } else {
                binding.message.visibility = View.GONE
            }

            // Unlike the title and the description, both button texts are always set, so they need
            // real resource ids.
            binding.buttonRight.setText(positiveBtnTxt)
            if (colorRightButton != 0) {
                binding.buttonRight.setTextColor(ContextCompat.getColor(context, colorRightButton))
            }
            binding.buttonRight.setOnClickListener {
                // The dialog is dismissed first, so a listener that shows another dialog does so
                // after this one has closed.
                dismiss()
                positiveClickListener()
            }

            binding.buttonLeft.setText(negativeBtnTxt)
            binding.buttonLeft.setOnClickListener {
                dismiss()
                negativeClickListener()
            }
        }
    }
}
