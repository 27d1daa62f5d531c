package melvelio.automation.atouch.view.devices

import android.content.Context
import android.view.View

import melvelio.automation.atouch.databinding.DeviceCellViewBinding
import melvelio.automation.atouch.models.ATDevice

/**
 * Cell of the security, alarm and siren units: name, icon and on/off state, toggled as other cells
 * (the gateway refuses the types that need the user code; arming is left to the security screen).
 */
class SecurityView(context: Context) : CellView(context) {

    // The device_cell_view inflated by CellView.init()
    private val cellBinding by lazy { DeviceCellViewBinding.bind(getChildAt(0)) }

    override fun setLayout(device: ATDevice) {
        super.setLayout(device)
        cellBinding.seekBarStatus.visibility = View.GONE
    }
}
