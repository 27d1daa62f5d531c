/*
 * Adds a temperature seek bar to the cell. setLayout positions it from device.color, and each
 * colour change sends the new value together with lastStatusOn as an extra analog request, so the
 * current brightness is sent again with it.
 */
package melvelio.automation.atouch.view.devices

import android.content.Context

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.ATDevice
import kotlinx.android.synthetic.main.device_double_white_led_view.view.*

class DoubleWhiteLedView(context: Context) : CellView(context) {
    override fun setLayout(device: ATDevice) {
        super.setLayout(device)
        seek_bar_temperature.setPosition(device.color)
    }

    override fun setRequests() {
        super.setRequests()
        seek_bar_temperature.setOnColorChangeListener { _, _, value ->
            ATouchApp.connection.setExtraAnalogValue(device.type.id, device.id, lastStatusOn, value)
        }
    }

    override fun getLayoutExtrasId(): Int {
        return R.layout.device_double_white_led_view
    }

}
