/*
 * Text view that lays its text out along its height and draws it turned a quarter turn. Bottom
 * gravity is read once in init to choose the direction and is then swapped for top. onMeasure
 * swaps the width and height specs, and onDraw rotates the canvas before drawing the text layout
 * directly.
 */
package melvelio.automation.atouch.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose text is drawn rotated 90 degrees: read top to bottom, or bottom to top
 * when its gravity is bottom.
 */
class VerticalTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private val topDown: Boolean

    init {
        val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
        if (verticalGravity == Gravity.BOTTOM) {
            // The text is laid out as if horizontal and then rotated. Top gravity keeps it at the
            // start edge before turning.
            gravity = (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.TOP
            topDown = false
        } else {
            topDown = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measured with the specs swapped, so the text's line length comes from the available
        // height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is never called, so the paint has to receive the text color and state here.
        paint.color = currentTextColor
        paint.drawableState = drawableState
        canvas.save()
        if (topDown) {
            // Moves the origin to the top right. After a 90° turn the text runs downward.
            canvas.translate(width.toFloat(), 0f)
            canvas.rotate(90f)
        } else {
            // Moves the origin to the bottom left. After a -90° turn the text runs upward.
            canvas.translate(0f, height.toFloat())
            canvas.rotate(-90f)
        }
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout?.draw(canvas)
        canvas.restore()
    }
}
