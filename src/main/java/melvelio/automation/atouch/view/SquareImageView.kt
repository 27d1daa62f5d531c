/*
 * Measures the view as usual, then sets its height to its measured width.
 */
package melvelio.automation.atouch.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view as high as it is wide. */
class SquareImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces the height measured by super, so the view stays square whatever height the
        // parent offered.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
