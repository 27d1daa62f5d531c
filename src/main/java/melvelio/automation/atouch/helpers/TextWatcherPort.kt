/*
 * Flags an EditText with an error message after each edit unless its whole text is an integer from
 * 1 to 65535.
 */
package melvelio.automation.atouch.helpers

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import melvelio.automation.atouch.R

/**
 * Marks the field while its text is not a port number
 */
class TextWatcherPort(private val context: Context, private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Empty, non-numeric or Int-overflowing text gives null, which the range rejects, and so
        // do 0 and 70000.
        val valid = s.toString().toIntOrNull() in 1..65535
        editText.error = if (valid) null else context.getString(R.string.fix_errors)
    }
}
