/*
 * An RGB light cell whose colour bar keeps its first WHITE_COLOR degrees for white. Positions
 * below that send hue 0 at zero saturation. Positions beyond it send the offset hue at full
 * saturation, always with lastStatusOn as the brightness.
 */
package melvelio.automation.atouch.view.devices

import android.content.Context

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.ATDevice
import kotlinx.android.synthetic.main.device_rgb_light_view.view.*

class RgbLightView(context: Context) : CellView(context) {

    override fun setLayout(device: ATDevice) {
        super.setLayout(device)
        // This reverses the listener's mapping: hue 100 with some saturation is shown at 120
        // degrees, and an unsaturated device sits at 0.
        if (device.saturation>0) {
            seek_bar_color.setDegrees(WHITE_COLOR+device.hue)
        }else {
            seek_bar_color.setDegrees(0f)
        }
    }

    override fun setRequests() {
        super.setRequests()

        seek_bar_color.setOnColorChangeListener { _, hue, _ ->
            val temp = hue-WHITE_COLOR //in order to start from pure white
            // For example, a bar hue of 15 gives temp -5, so white is sent; a bar hue of 50 sends
            // hue 30 at full saturation.
            if (temp<0) ATouchApp.connection.setExtraAnalogValue(
                device.type.id,
                device.id,
                lastStatusOn,
                0,
                ZERO_SATURATION
            )
            else ATouchApp.connection.setExtraAnalogValue(
                device.type.id,
                device.id,
                lastStatusOn,
                temp,
                FULL_SATURATION
            )
        }
    }

    override fun getLayoutExtrasId(): Int {
        return R.layout.device_rgb_light_view
    }

    companion object {
        private const val FULL_SATURATION = "100"
        private const val ZERO_SATURATION = "0"
        private const val WHITE_COLOR = 20
    }
}
