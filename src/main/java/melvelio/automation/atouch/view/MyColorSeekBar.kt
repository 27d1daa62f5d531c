/*
 * Hue picker built on a seek bar whose progress runs from 0 to 360. The progress drawable is made
 * transparent, and onSizeChanged builds a rainbow gradient that onDraw paints as a rounded track
 * under the thumb. The hue can be set in degrees, or as a 0..100 position through setPosition.
 * Once the thumb is released, the listener gets the hue and the position.
 */
package melvelio.automation.atouch.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import kotlin.math.roundToInt

/**
 * Hue bar: a seek bar over a rainbow track whose value is the hue in degrees (0..360).
 * [onColorChangeListener] is called when the user lets go of the thumb with
 * (this bar, hue in degrees, position in percent of the bar 0..100).
 */
class MyColorSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {

    /**
     * Receives (this bar, hue in degrees, position 0..100) only when a drag ends, not on each
     * progress change.
     */
    var onColorChangeListener: ((MyColorSeekBar, Int, Int) -> Unit)? = null

    /** Hue in degrees, 0..360. */
    var degrees: Float
        get() = progress.toFloat()
        set(value) {
            // Rounded, then clamped. For example, 361.6 becomes 362 and then 360, and -3 becomes
            // 0.
            progress = value.roundToInt().coerceIn(0, MAX_DEGREES)
        }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackRect = RectF()
    /**
     * The track thickness in pixels. At density 2 it is 12 px, with a corner radius of 6 px.
     */
    private val trackHeight = TRACK_HEIGHT_DP * resources.displayMetrics.density

    init {
        max = MAX_DEGREES
        // Hides the stock progress track so that only the gradient drawn in onDraw shows.
        progressDrawable = ColorDrawable(Color.TRANSPARENT)
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                onColorChangeListener?.invoke(this@MyColorSeekBar, progress, getPosition())
            }
        })
    }

    fun setDegrees(degrees: Int) {
        this.degrees = degrees.toFloat()
    }

    /**
     * A distinct JVM name is needed because the degrees property setter already compiles to
     * setDegrees(float).
     */
    @JvmName("setDegreesFloat")
    fun setDegrees(degrees: Float) {
        this.degrees = degrees
    }

    /**
     * A distinct JVM name is needed because the onColorChangeListener property setter already has
     * this JVM signature.
     */
    @JvmName("setOnColorChangeListenerLambda")
    fun setOnColorChangeListener(listener: (MyColorSeekBar, Int, Int) -> Unit) {
        onColorChangeListener = listener
    }

    /** Moves the thumb to [position] percent of the bar (0..100). */
    fun setPosition(position: Int) {
        // Converts percent to degrees. For example, 50 becomes 50 * 360 / 100 = 180, and anything
        // above 100 is clamped to 360.
        progress = (position.coerceIn(0, MAX_POSITION) * MAX_DEGREES.toFloat() / MAX_POSITION).roundToInt()
    }

    /**
     * Converts degrees to percent. For example, 90 becomes 90 * 100 / 360 = 25.
     */
    private fun getPosition(): Int = (progress * MAX_POSITION.toFloat() / MAX_DEGREES).roundToInt()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val left = paddingLeft.toFloat()
        val right = (w - paddingRight).toFloat()
        val centerY = paddingTop + (h - paddingTop - paddingBottom) / 2f
        trackRect.set(left, centerY - trackHeight / 2, right, centerY + trackHeight / 2)
        // Seven stops from hue 0 to 300 and then back to 0 (360 % 360). The gradient therefore
        // starts and ends on red.
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f % 360f, 1f, 1f)) }
        trackPaint.shader = LinearGradient(left, 0f, right, 0f, hues, null, Shader.TileMode.CLAMP)
    }

    /**
     * The track is drawn before super.onDraw so the thumb paints on top of it.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(trackRect, trackHeight / 2, trackHeight / 2, trackPaint)
        super.onDraw(canvas)
    }

    companion object {
        private const val MAX_DEGREES = 360
        private const val MAX_POSITION = 100
        private const val TRACK_HEIGHT_DP = 6
    }
}
