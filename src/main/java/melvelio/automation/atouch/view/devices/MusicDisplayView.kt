/*
 * A music cell that shows its volume through display_volume. It converts the device status from
 * MUSIC_SCALE to PROGRESS_SCALE so the seek bar shows it on the progress range.
 */
package melvelio.automation.atouch.view.devices

import android.content.Context

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.onStopChangingListener
import melvelio.automation.atouch.models.ATDevice
import kotlinx.android.synthetic.main.device_cell_view.view.*

class MusicDisplayView(context: Context) : CellView(context) {
    override fun setLayout(device: ATDevice) {
        super.setLayout(device)
        // Overwrites the progress that the base setLayout set from the unscaled status.
        seek_bar_status.progress = (device.status * ATDevice.PROGRESS_SCALE / ATDevice.MUSIC_SCALE).toInt()
    }

    override fun setRequests() {
        super.setRequests()
        // Registered after the base listener. This one sends the raw progress value and does not
        // update lastStatusOn.
        seek_bar_status.onStopChangingListener { value ->
            ATouchApp.connection.setAnalogValue(
                device.type.id,
                device.id,
                value
            )
        }
    }

    override fun getDeviceStatusDisplayResId(): Int {
        return R.string.display_volume
    }
}
