/*
 * A cell whose status text format comes from a string resource given at construction.
 */
package melvelio.automation.atouch.view.devices

import android.content.Context

class CellStatusDisplayView(context: Context, private val statusDisplayResId: Int) : CellView(context) {
    override fun getDeviceStatusDisplayResId(): Int {
        return statusDisplayResId
    }
}
