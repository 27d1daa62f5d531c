/*
 * Sets up the full-screen activity's device toggle button for one device. It sets the background
 * from the on/off state, sets the device's icon, attaches a click action and then makes the button
 * visible. As a Function0 it can be passed wherever a no-argument callback is expected.
 */
package melvelio.automation.atouch.ui.cameras

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.ATDevice

internal class ShowDeviceToggleAction(private val device: ATDevice, private val activity: FullscreenCameraActivity) : Function0<Unit> {
    override fun invoke() {
        if (device.isOn) activity.findViewById<AppCompatImageButton>(R.id.button_device_toggle).setBackgroundResource(R.drawable.button_on) else activity.findViewById<AppCompatImageButton>(R.id.button_device_toggle).setBackgroundResource(R.drawable.button_off)

        activity.findViewById<AppCompatImageButton>(R.id.button_device_toggle).setImageResource(device.iconDevice.iconResId)
        activity.findViewById<AppCompatImageButton>(R.id.button_device_toggle).setOnClickListener {
            // isOn is read at click time, so a click on an on device switches it off and otherwise
            // on, using the device's type id and id.
            if (device.isOn) {
                ATouchApp.connection.switchOffDevice(device.type.id, device.id)
            } else {
                ATouchApp.connection.switchOnDevice(device.type.id, device.id)
            }
        }
        activity.findViewById<AppCompatImageButton>(R.id.button_device_toggle).visibility = View.VISIBLE
    }
}
