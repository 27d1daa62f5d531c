/*
 * Shows a non-cancelable dialog that collects a four-character password and hands it to a
 * callback. Setter calls made before `show` decide the title and the right button's colour. `show`
 * copies those values into a fresh `ViewDialog` each time. Inside the dialog, reaching four
 * characters sends the dialog and the text to `submitPasswordListener`. That listener can call
 * `wrongPassword` on the dialog to clear the field and show an error. The right button closes the
 * dialog through `dismissListener`.
 */
package melvelio.automation.atouch.view.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.showKeyboard

class PasswordDialog(
    private val dismissAfterPassword: Boolean = true,
    private val submitPasswordListener: ((ViewDialog, String) -> Unit)? = null,
    private val dismissListener: (() -> Unit)? = null
) : CustomDialog {

    private var colorRightButton = 0
    private var titleResId = 0

    override var dialog: Dialog? = null

    /**
     * Takes a colour resource id, not a colour value; it is resolved with `ContextCompat.getColor`
     * in `onCreate`. Zero keeps the layout's colour.
     */
    fun setColorRight(colorRight: Int): PasswordDialog {
        this.colorRightButton = colorRight
        return this
    }
    fun setTitle(titleResId: Int): PasswordDialog {
        this.titleResId = titleResId
        return this
    }

    override fun show(context: Context) {
        dialog = ViewDialog(
            context, dismissAfterPassword, dismissListener, submitPasswordListener,
            colorRightButton, titleResId
        )
        // Back press and outside touches cannot close the dialog. Only the right button, or a
        // submit when `dismissAfterPassword` is true, closes it.
        dialog?.setCancelable(false)
        dialog?.show()
    }

    override fun hide() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    class ViewDialog(
        context: Context,
        private val dismissAfterPassword: Boolean,
        private val dismissListener: (() -> Unit)?,
        private val submitPasswordListener: ((ViewDialog, String) -> Unit)?,
        private var colorRightButton: Int,
        private var titleResId: Int
    ) : Dialog(context) {

        private lateinit var editPassword: AppCompatEditText

        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_password)

            editPassword = findViewById(com.pt.atouchinter.atouch.R.id.edit_password)
            val buttonRight = findViewById<AppCompatTextView>(R.id.button_right)
            // Zero with `dismissAfterPassword` true keeps the layout's own title. Zero with false
            // switches to the `R.string.password` title. Any other id replaces the title.
            if(titleResId == 0) {
                if (!dismissAfterPassword) {
                    findViewById<AppCompatTextView>(R.id.title).setText(R.string.password)
                }
            } else {
                findViewById<AppCompatTextView>(R.id.title).setText(titleResId)
            }

            if (colorRightButton != 0) {
                buttonRight.setTextColor(ContextCompat.getColor(context, colorRightButton))
            }
            // The right button acts as cancel: it notifies `dismissListener` before closing, and
            // no password is submitted.
            buttonRight.setOnClickListener {
                dismissListener?.invoke()
                this.dismiss()
            }
            editPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Submits exactly when the text reaches length 4, so a fifth character does
                    // not resubmit. Deleting back to four does resubmit. Clearing to length 0 via
                    // `wrongPassword` never triggers a submit.
                    if (s != null && s.length == 4) {
                        submitPasswordListener?.invoke(this@ViewDialog, s.toString())
                        if (dismissAfterPassword) {
                            dismiss()
                        }

                    }
                }
            })
            editPassword.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // The keyboard request is posted to run after the focus callback returns, not
                    // from inside it.
                    view.post {
                        if (view != null) {
                            view.showKeyboard()
                        }
                    }
                }
            }
            // Taking focus here fires the listener above, so the keyboard opens as soon as the
            // dialog is created.
            editPassword.requestFocus()
        }

        /**
         * Relies on `editPassword`, which is set only in `onCreate`, so call this only after the
         * dialog is shown. The typical caller is `submitPasswordListener`, using the `ViewDialog`
         * it receives.
         */
        fun wrongPassword() {
            editPassword.setText("")
            editPassword.error = context.getString(R.string.error_wrong_password)
        }
    }

}
