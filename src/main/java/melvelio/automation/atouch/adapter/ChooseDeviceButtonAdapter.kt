/*
 * Shows devices in a RecyclerView so the user can pick one, with a name search and a power toggle
 * on each row. The host fills the master list with setAllDevices, pushes single-device changes
 * through updateDevice and narrows the rows through getFilter. Binding reads only the filtered
 * list. The selected id is fixed at construction, so a new choice reaches the host only through
 * the callback.
 */
package melvelio.automation.atouch.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.ATDevice

class ChooseDeviceButtonAdapter(
    private val context: Context,
    private val selectedDeviceId: Int,
    private val callback: (Int) -> Unit
) : RecyclerView.Adapter<ChooseDeviceButtonAdapter.ViewHolder>(), Filterable {

    private val devicesList = ArrayList<ATDevice>()
    /**
     * These are the rows that are shown and counted. After setAllDevices, or an empty filter, this
     * is the same list object as devicesList, not a copy.
     */
    private var devicesListFiltered = ArrayList<ATDevice>()

    inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.adapter_program,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = devicesListFiltered.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = devicesListFiltered[position]

        with(holder.itemView) {
            // The background reflects isOn as captured at bind time, and the toggle listener below
            // uses that same captured value to choose between off and on.
            if (device.isOn)
                findViewById<AppCompatImageButton>(R.id.button_device_toggle).setBackgroundResource(R.drawable.button_on)
            else
                findViewById<AppCompatImageButton>(R.id.button_device_toggle).setBackgroundResource(R.drawable.button_off)

            findViewById<AppCompatImageButton>(R.id.button_device_toggle).setImageResource(device.iconDevice.iconResId)
            findViewById<AppCompatTextView>(R.id.text_device_name).text = device.name
            findViewById<AppCompatTextView>(R.id.text_device_room_name).text = device.roomName

            findViewById<AppCompatRadioButton>(R.id.radio_button_selection).isChecked = device.id == selectedDeviceId
            findViewById<AppCompatRadioButton>(R.id.radio_button_selection).setOnClickListener {
                // Tapping the device that is already selected sends 0, and any other device sends
                // its own id. With selectedDeviceId 5, tapping device 5 sends 0 and tapping device
                // 7 sends 7.
                if (device.id != selectedDeviceId)
                    callback.invoke(device.id)
                else
                    callback.invoke(0)
            }

            findViewById<AppCompatImageButton>(R.id.button_device_toggle).setOnClickListener {
                if (device.isOn)
                    ATouchApp.connection.switchOffDevice(device.type.id, device.id)
                else
                    ATouchApp.connection.switchOnDevice(device.type.id, device.id)
            }

            // A tap anywhere on the row is routed through the radio button, so both paths follow
            // the same selection rule.
            setOnClickListener {
                findViewById<AppCompatRadioButton>(R.id.radio_button_selection).performClick()
            }
        }
    }

    fun setAllDevices(listDevices: List<ATDevice>) {
        devicesList.clear()
        devicesList.addAll(listDevices)

        devicesListFiltered = devicesList
    }

    /**
     * Replaces the device by id in both lists and redraws only its row. Returns its position in
     * the filtered list, or -1 when the device is filtered out or unknown.
     */
    fun updateDevice(device: ATDevice): Int {
        var index = devicesList.indexOfFirst { it.id == device.id }
        if (index != -1)
            devicesList[index] = device

        index = devicesListFiltered.indexOfFirst { it.id == device.id }
        if (index != -1) {
            devicesListFiltered[index] = device
            notifyItemChanged(index, Unit)
        }

        return index
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val str = constraint.toString()
                // Matching is a case-insensitive substring test on the name only, so "lamp"
                // matches "Desk Lamp". An empty query keeps the whole master list.
                val listFiltered = when {
                    (str.isEmpty()) -> {
                        devicesList
                    }
                    else -> {
                        devicesList.filter { device ->
                            device.name.contains(str, true)
                        } as ArrayList<ATDevice>
                    }
                }

                val filterResults = FilterResults()
                filterResults.values = listFiltered
                return filterResults
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Swaps in the new visible list as a whole and redraws every row, because the
                // filtered set can change at any position.
                devicesListFiltered = results?.values as ArrayList<ATDevice>
                notifyDataSetChanged()
            }
        }
    }
}
