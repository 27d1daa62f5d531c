/*
 * Builds one device row by inflating the shared cell layout plus an optional extras layout,
 * binding an ATDevice in refreshLayout, and wiring controls that send commands through
 * ATouchApp.connection. Subclasses customise it by overriding getLayoutExtrasId, setLayout,
 * setRequests and getDeviceStatusDisplayResId. refreshLayout must run before any listener fires,
 * because setLayoutOn, setLayoutOff and every listener read the lateinit device. lastStatusOn is
 * shared state: the base seek bar updates it, and subclasses resend it as the brightness level
 * alongside their extra values.
 */
package melvelio.automation.atouch.view.devices

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.onStopChangingListener
import melvelio.automation.atouch.models.ATDevice
import kotlinx.android.synthetic.main.device_cell_view.view.*

abstract class CellView(context: Context) : LinearLayout(context) {
    // Assigned only by refreshLayout; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var device: ATDevice

    // Written by setLayout and by the base seek bar listener.
    protected var lastStatusOn = 0  // last known status, reused by the extra value requests

    init {
        // Runs inside CellView's constructor, before subclass property initialisers, so overrides
        // of init and getLayoutExtrasId must not depend on subclass fields.
        init()
    }

    open fun init() {
        inflate(context, R.layout.device_cell_view, this)
        val layoutId: Int = getLayoutExtrasId()
        if (layoutId != 0)
            // Extras go inside layout_more_fields; a return of 0 means the subclass adds nothing.
            LayoutInflater.from(context).inflate(layoutId, layout_more_fields, true)
    }

    open fun getLayoutExtrasId(): Int {
        return 0
    }

    // The device field is stored first because setLayout's helpers and all the click listeners
    // read the field, not this parameter.
    fun refreshLayout(device: ATDevice, clickEditListener: (() -> Unit)?=null) {
        this.device = device
        setLayout(device)
        setEditClickListener(clickEditListener)
    }

    fun showLabelUnassigned(show: Boolean = true) {
        header_unassigned.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showToggleOrder(show: Boolean = true, draggingListener: (() -> Unit)? = null) {
        toggle_order.visibility = if (show) View.VISIBLE else View.GONE
        if (show)
            // Returning true consumes every touch on the handle; only ACTION_DOWN calls the drag
            // callback.
            toggle_order.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN)
                    draggingListener?.invoke()
                true
            }
    }

    fun setModeButton(visibility: Int, clickListener: (() -> Unit)? = null): CellView{
        button_mode.visibility = visibility
        // Each call replaces the click handler; with a null callback the button stays clickable
        // but does nothing.
        button_mode.setOnClickListener{clickListener?.invoke()}
        return this
    }

    fun setDeviceRoomName(roomName: String): CellView{
        text_device_room_name.text = roomName
        text_device_room_name.visibility = View.VISIBLE
        return this
    }


    protected open fun setLayout(device: ATDevice) {
        if (device.isOn)
            setLayoutOn()
        else
            setLayoutOff()

        // Seeded from the device so that extra value requests sent before the user moves the seek
        // bar carry the current level.
        lastStatusOn = device.status

        text_device_name.text = device.name

        seek_bar_status?.progress = device.status
        button_device_toggle.setImageResource(device.iconDevice.iconResId)
        setRequests()
    }

    protected open fun setLayoutOn() {
        button_device_toggle.setBackgroundResource(R.drawable.button_on)
        text_device_status.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        if (device.type == ATDevice.Type.SHUTTER)
            text_device_status.setText(R.string.status_open)
        else
            text_device_status.setText(R.string.status_on)
        // The formatted status is shown only in the on state; setLayoutOff hides it.
        displayStatus()
    }

    protected open fun setLayoutOff() {
        button_device_toggle.setBackgroundResource(R.drawable.button_off)
        text_device_status.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray))
        if (device.type == ATDevice.Type.SHUTTER)
            text_device_status.setText(R.string.status_closed)
        else
            text_device_status.setText(R.string.status_off)
        text_device_status_display.visibility = View.GONE
    }

    protected open fun setRequests() {
        // On release, the value becomes the new lastStatusOn and is sent as the device's analog
        // level.
        seek_bar_status?.onStopChangingListener { value ->
            lastStatusOn = value
            ATouchApp.connection.setAnalogValue(
                device.type.id,
                device.id,
                value
            )
        }

        // The toggle chooses its command from device.isOn as last bound; it does not repaint the
        // cell itself, which changes only when a new device is passed to refreshLayout.
        button_device_toggle.setOnClickListener {
            if (device.isOn)
                ATouchApp.connection.switchOffDevice(device.type.id, device.id)
            else
                ATouchApp.connection.switchOnDevice(device.type.id, device.id)
        }

        layout_title_status?.setOnClickListener {
            if (device.isOn)
                ATouchApp.connection.switchOffDevice(device.type.id, device.id)
            else
                ATouchApp.connection.switchOnDevice(device.type.id, device.id)
        }
    }

    private fun setEditClickListener(clickEditListener: (() -> Unit)?) =
        button_options.setOnClickListener { clickEditListener?.invoke() }

    private fun displayStatus() {
        val resId = getDeviceStatusDisplayResId()
        if (resId != 0) {
            // The resource is used as a format with device.status as its single argument, so a
            // status of 40 appears as 40 in the text.
            text_device_status_display.text = context.getString(resId, device.status)
            text_device_status_display.visibility = View.VISIBLE
        }
    }

    // 0 means no status text is shown.
    protected open fun getDeviceStatusDisplayResId(): Int = 0

}
