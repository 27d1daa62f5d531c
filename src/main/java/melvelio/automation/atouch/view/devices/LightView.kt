/*
 * An on/off-only cell. It hides the brightness seek bar once the base layout is bound, and it
 * replaces the base setRequests without calling super, so only the toggle button and the title
 * area send switch commands.
 */
package melvelio.automation.atouch.view.devices

import android.content.Context
import android.view.View

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.models.ATDevice
import kotlinx.android.synthetic.main.device_cell_view.view.*

class LightView(context: Context) : CellView(context) {
    override fun setLayout(device: ATDevice) {
        super.setLayout(device)
        seek_bar_status.visibility = View.GONE
    }

    // No seek bar listener is registered here, since super is not called.
    override fun setRequests() {
        button_device_toggle.setOnClickListener {
            if (device.isOn)
                ATouchApp.connection.switchOffDevice(device.type.id, device.id)
            else
                ATouchApp.connection.switchOnDevice(device.type.id, device.id)
        }

        layout_title_status.setOnClickListener {
            if (device.isOn)
                ATouchApp.connection.switchOffDevice(device.type.id, device.id)
            else
                ATouchApp.connection.switchOnDevice(device.type.id, device.id)
        }
    }
}
