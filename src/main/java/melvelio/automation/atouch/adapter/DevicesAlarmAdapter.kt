/*
 * Lists devices in a RecyclerView, showing each device's name and an on or off status with a
 * matching colour. Taps on a row's options button are forwarded to observers through a
 * SingleLiveEvent. Data enters through addAll or changeItem, and neither calls a notify method, so
 * the caller must refresh the adapter after changing the list.
 */
package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.models.ATDevice

class DevicesAlarmAdapter(val context: Context) : RecyclerView.Adapter<DevicesAlarmAdapter.AlarmViewHolder>() {

    var devicesList: ArrayList<ATDevice> = arrayListOf()

    /**
     * Observers get the device whose options button was tapped; postValue delivers it on the main
     * thread later, not inside the click itself.
     */
    val clickEditListener = SingleLiveEvent<ATDevice>()

    inner class AlarmViewHolder(root: View) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmViewHolder {
        val viewItem = LayoutInflater.from(context).inflate(R.layout.adapter_devices_alarm, parent, false)
        return AlarmViewHolder(viewItem)
    }

    override fun getItemCount() = devicesList.size

    override fun onBindViewHolder(holder: AlarmViewHolder, position: Int) {
        val device = devicesList[position]
        // run makes the row view the receiver, so findViewById and this.context resolve against
        // that row.
        holder.itemView.run {
            findViewById<AppCompatTextView>(R.id.text_device_name).text = device.name
            // Both branches set the text and the colour, so a recycled row never keeps the
            // previous device's status.
            if (device.isOn) {
                findViewById<AppCompatTextView>(R.id.text_device_status).setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary))
                findViewById<AppCompatTextView>(R.id.text_device_status).setText(R.string.status_on)
            } else {
                findViewById<AppCompatTextView>(R.id.text_device_status).setTextColor(ContextCompat.getColor(this.context, R.color.colorTextGray))
                findViewById<AppCompatTextView>(R.id.text_device_status).setText(R.string.status_off)
            }
            // The listener is replaced on every bind, so it always captures the device now shown
            // at this position.
            findViewById<AppCompatImageButton>(R.id.button_options).setOnClickListener {
                clickEditListener.postValue(device)
            }
        }
    }

    fun addAll(devices: List<ATDevice>) {
        // The list is refilled in place, so the same list object is kept rather than swapped.
        this.devicesList.clear()
        this.devicesList.addAll(devices)
    }

    fun changeItem(device: ATDevice) {
        // Devices are matched by id, not by equality; if no device has that id, indexOfFirst gives
        // -1 and the list stays unchanged.
        val index = devicesList.indexOfFirst { it.id == device.id }
        if (index != -1) {
            devicesList[index] = device
        }
    }

}
