/*
 * Shows a non-cancelable progress dialog with an optional message. The message is taken from a
 * string resource, and the text view is hidden when the id is zero.
 */
package melvelio.automation.atouch.view.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import melvelio.automation.atouch.R

class ProgressDialog(private val textResId: Int = 0) : CustomDialog {

    override var dialog: Dialog? = null
    override fun show(context: Context) {
        dialog = ViewDialog(context, textResId)
        // The user cannot dismiss it; only `hide` closes it.
        dialog?.setCancelable(false)
        dialog?.show()
    }

    override fun hide() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    private class ViewDialog(context: Context, private val textResId: Int) : Dialog(context) {
        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_progress)

            // A `textResId` of 0 means no message, so the text view is removed from the layout
            // instead of left empty.
            if(textResId != 0) {
                findViewById<AppCompatTextView>(R.id.text_progress).setText(textResId)
            } else {
                findViewById<AppCompatTextView>(R.id.text_progress).visibility = View.GONE
            }
        }
    }
}
