/*
 * Provides view-layer helpers: soft keyboard control, a detach/attach that rebuilds a fragment's
 * view, EditText emptiness checks that ignore whitespace, JPEG bitmap-to-bytes conversion and
 * back, comma-split parameter parsing, and a SeekBar callback that fires only when dragging stops.
 */
package melvelio.automation.atouch.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment

import java.io.ByteArrayOutputStream

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Force recreation of fragment for change layout in orientation change
 */
fun Fragment.changeLayoutByOrientation() = parentFragmentManager.beginTransaction()
    .detach(this)
    .attach(this)
    .commit()

val AppCompatEditText.isNotEmpty: Boolean
    get() = this.text.toString().trim().isNotEmpty()

val AppCompatEditText.isEmpty: Boolean
    get() = this.text.toString().trim().isEmpty()
fun Bitmap.toByteArray(): ByteArray {
    val bytes = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, 50, bytes)
    // The source bitmap is recycled after compressing, so callers must not draw or reuse it
    // afterwards; quality 50 trades detail for size.
    return bytes.toByteArray().apply {
        this@toByteArray.recycle()
    }
}
fun ByteArray.toBitmap(): Bitmap {
    return BitmapFactory.decodeByteArray(this, 0, this.size)
}


fun String.removeNextParameter(): String {
    // Removes everything up to and including the first comma, so "a,b,c" gives "b,c"; with no
    // comma, end is -1, nothing is removed and the whole string is returned.
    val end = indexOf(",")
    return this.removeRange(startIndex = 0, endIndex = end + 1).toString()
}
fun String.getStartParameter(): String {
    // Keeps the leading part with its comma, so "a,b" gives "a,"; with no comma the result is
    // empty.
    val end = indexOf(",")
    return this.subSequence(0, end + 1).toString()
}
fun String.getFirstValueInString(): String {
    // Without a comma the whole string counts as the first value.
    val end = indexOf(",").takeIf { it >= 0 } ?: length
    return this.subSequence(0, end).toString()
}

fun SeekBar.onStopChangingListener(listener: (progress: Int) -> Unit) {
    this.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { }
        override fun onStartTrackingTouch(seekBar: SeekBar?) { }
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            val progressValue = seekBar?.progress ?: return
            listener.invoke(progressValue)
        }
    })
}

@JvmName("removeNextParameterOf")
fun removeNextParameter(message: String): String = message.removeNextParameter()

@JvmName("getStartParameterOf")
fun getStartParameter(message: String): String = message.getStartParameter()
