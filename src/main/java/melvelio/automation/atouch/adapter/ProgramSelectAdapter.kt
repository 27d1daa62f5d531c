/*
 * Shows a filterable, sortable list of devices, each row with an on/off toggle and a radio button
 * that flips the device between PROG and NORMAL program mode. Data arrives in bulk through addAll,
 * and single devices are refreshed later through updateDevice; getItemCount and binding read only
 * the filtered list. addAll, clear and an empty search point the filtered list at the very same
 * object as the master list, so until a non-empty search publishes its own result, edits and sorts
 * on one show in the other. Toggle and mode clicks go to ATouchApp.connection; the mode change is
 * applied to the model first and sent on a background thread.
 */
package melvelio.automation.atouch.adapter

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
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.helpers.SortListAdapter
import melvelio.automation.atouch.models.ATDevice

class ProgramSelectAdapter(private val context: Context) : RecyclerView.Adapter<ProgramSelectAdapter.ViewHolder>(), Filterable, SortListAdapter {

    /**
     * Full device set in the current sort order; every search result is cut from this list.
     */
    private var devicesList: ArrayList<ATDevice> = arrayListOf()
    /**
     * What the rows actually show: either the same object as devicesList or a separate list
     * produced by the filter.
     */
    var devicesListFiltered: ArrayList<ATDevice> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.adapter_program, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return devicesListFiltered.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val device = devicesListFiltered[position]
        val view = holder.view
        // Both branches set a background, so a recycled row never keeps the previous device's
        // on/off look.
        if (device.isOn) {
            view.findViewById<AppCompatImageButton>(R.id.button_device_toggle).setBackgroundResource(R.drawable.button_on)
        } else {
            view.findViewById<AppCompatImageButton>(R.id.button_device_toggle).setBackgroundResource(R.drawable.button_off)
        }
        view.findViewById<AppCompatImageButton>(R.id.button_device_toggle).setImageResource(device.iconDevice.iconResId)
        view.findViewById<AppCompatTextView>(R.id.text_device_name).text = device.name
        view.findViewById<AppCompatTextView>(R.id.text_device_room_name).text = device.roomName
        view.findViewById<AppCompatRadioButton>(R.id.radio_button_selection).isChecked = isDeviceSelected(device)
        // The radio button works as a toggle, not a one-way selection: a row in PROG goes to
        // NORMAL and anything else goes to PROG. The model changes at once, so the rebind below
        // shows the new state without waiting for the connection call.
        view.findViewById<AppCompatRadioButton>(R.id.radio_button_selection).setOnClickListener {
            val progMode = changeProgMode(device.progMode)
            device.progMode = progMode
            startThread { ATouchApp.connection.setProgMode(device.type.id, device.id, progMode.mode) }
            // Uses the position captured at bind time; the Unit payload asks RecyclerView for a
            // partial rebind of that row.
            notifyItemChanged(position, Unit)
        }
        view.findViewById<AppCompatImageButton>(R.id.button_device_toggle).setOnClickListener {
            // Only sends the command; the row is not rebound here, so its look changes only when
            // the item is bound again.
            if (device.isOn) {
                ATouchApp.connection.switchOffDevice(device.type.id, device.id)
            } else {
                ATouchApp.connection.switchOnDevice(device.type.id, device.id)
            }
        }
        // Tapping anywhere on the row acts like tapping the radio button, mode flip included.
        view.setOnClickListener {
            view.findViewById<AppCompatRadioButton>(R.id.radio_button_selection).performClick()
        }
    }

    private fun changeProgMode(progMode: ATDevice.ProgMode): ATDevice.ProgMode {
        return if (progMode == ATDevice.ProgMode.PROG) ATDevice.ProgMode.NORMAL else ATDevice.ProgMode.PROG
    }

    fun updateDevice(device: ATDevice): Int {

        // Both lists are searched by id because the filtered list may be a different object with
        // different positions. Example: master [A, B, C] filtered to [C]; updating C gives index 2
        // and indexFiltered 0.
        val index = devicesList.indexOfFirst { it.id == device.id }
        val indexFiltered = devicesListFiltered.indexOfFirst { it.id == device.id }

        if (index != -1) {
            // The incoming object takes the room name already stored, so the room name shown is
            // never changed through this call.
            device.roomName = devicesList[index].roomName
            devicesList[index] = device

            // If the current search hides the device, the whole list is redrawn; otherwise only
            // its row is.
            when (indexFiltered) {
                -1 -> notifyDataSetChanged()
                else -> {
                    devicesListFiltered[indexFiltered] = device
                    notifyItemChanged(indexFiltered, Unit)
                }
            }
        }
        // Returns the row in the visible list, or -1 when the device is not shown.
        return indexFiltered
    }

    fun addAll(devices: List<ATDevice>) {
        // clear() empties devicesList in place and points the filtered list back at it, so any
        // earlier search result is dropped.
        clear()
        devicesList.addAll(devices)
        devicesListFiltered = devicesList
        // The sort rewrites devicesList and issues the redraw, so addAll itself needs no notify
        // call.
        changeSortDevices(PreferencesHelper.isSortLocked)
    }

    fun clear() {
        devicesList.clear()
        devicesListFiltered = devicesList
    }

    override fun changeSortDevices(isByName: Boolean) {
        // true orders by name, false by id. sortedBy copies into a new list first, which is why
        // clearing devicesList next does not lose the data.
        val list = when (isByName) {
            true -> devicesList.sortedBy { it.name }
            false -> devicesList.sortedBy { it.id }
        }
        // clear() also resets devicesListFiltered to devicesList, so after a sort the view shows
        // every device, not the previous search.
        clear()
        devicesList.addAll(list)
        notifyDataSetChanged()
    }

    private fun isDeviceSelected(device: ATDevice): Boolean {
        return device.progMode == ATDevice.ProgMode.PROG
    }

    inner class ViewHolder(val view: View): RecyclerView.ViewHolder(view)

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Filtering runs off the main thread; an empty query returns devicesList itself
                // rather than a copy.
                val charSearch = constraint.toString()
                // Matching ignores case and can hit anywhere in the name, e.g. "amp" matches
                // "Lamp".
                val listFiltered = when (charSearch.isEmpty()) {
                    true -> devicesList
                    else -> devicesList.filter { it.name.contains(charSearch, true) } as ArrayList<ATDevice>
                }
                val filterResults = FilterResults()
                filterResults.values = listFiltered
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Runs on the main thread; it swaps in the result list and redraws everything.
                devicesListFiltered = results?.values as ArrayList<ATDevice>
                notifyDataSetChanged()
            }
        }
    }
}
