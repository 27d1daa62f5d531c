/*
 * Lists devices in a RecyclerView where each row's radio button switches the device between ERASE
 * and NORMAL programming modes and sends the new mode over ATouchApp.connection. The toggle button
 * switches the device on or off, and the delete-all button hands the device to
 * deviceEraseAllListener. Rows are bound from devicesListFiltered. After addAll, clear or a sort,
 * devicesListFiltered is the same list object as devicesList, and only a non-empty filter gives it
 * a separate copy.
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
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.helpers.SortListAdapter
import melvelio.automation.atouch.models.ATDevice

class EraseSelectAdapter(private val context: Context) : RecyclerView.Adapter<EraseSelectAdapter.ViewHolder>(), Filterable, SortListAdapter {

    /**
     * Receives the row's device when its delete-all button is pressed; this adapter erases nothing
     * itself.
     */
    val deviceEraseAllListener = SingleLiveEvent<ATDevice>()

    private var devicesList = ArrayList<ATDevice>()
    private var devicesListFiltered = ArrayList<ATDevice>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_erase, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = devicesListFiltered.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = devicesListFiltered[position]
        val view = holder.view

        view.run {

            if (device.isOn)
                findViewById<AppCompatImageButton>(R.id.button_device_toggle).setBackgroundResource(R.drawable.button_on)
            else
                findViewById<AppCompatImageButton>(R.id.button_device_toggle).setBackgroundResource(R.drawable.button_off)

            findViewById<AppCompatImageButton>(R.id.button_device_toggle).setImageResource(device.iconDevice.iconResId)
            findViewById<AppCompatTextView>(R.id.text_device_name).text = device.name
            findViewById<AppCompatTextView>(R.id.text_device_room_name).text = device.roomName
            // Checked exactly when the device is in ERASE mode.
            findViewById<AppCompatRadioButton>(R.id.radio_button_selection).isChecked = isDeviceSelected(device)

            // The mode is flipped on the local object first so the rebind from notifyItemChanged
            // shows the new check state, while setProgMode is run through startThread.
            findViewById<AppCompatRadioButton>(R.id.radio_button_selection).setOnClickListener {
                val progMode = changeProgMode(device.progMode)
                device.progMode = progMode
                startThread { ATouchApp.connection.setProgMode(device.type.id, device.id, progMode.mode) }
                notifyItemChanged(position, Unit)
            }

            // Only sends the switch command; device.isOn is not changed here, so the button
            // background stays as bound until the row is bound again.
            findViewById<AppCompatImageButton>(R.id.button_device_toggle).setOnClickListener {
                if (device.isOn) ATouchApp.connection.switchOffDevice(device.type.id, device.id)
                else ATouchApp.connection.switchOnDevice(device.type.id, device.id)
            }

            findViewById<AppCompatImageButton>(R.id.button_delete_all).setOnClickListener {
                deviceEraseAllListener.postValue(device)
            }

            // A click anywhere on the row goes through the radio button's listener, so both paths
            // toggle the mode the same way.
            setOnClickListener { findViewById<AppCompatRadioButton>(R.id.radio_button_selection).performClick() }
        }
    }

    /**
     * ERASE goes to NORMAL; every other mode goes to ERASE.
     */
    private fun changeProgMode(progMode: ATDevice.ProgMode): ATDevice.ProgMode {
        return when(progMode){
            ATDevice.ProgMode.ERASE -> ATDevice.ProgMode.NORMAL
            else -> ATDevice.ProgMode.ERASE
        }
    }

    /**
     * Replaces the stored device that has the same id, and keeps the stored roomName on the
     * incoming object. Returns the row in the filtered list, or -1 when the device is filtered out
     * or unknown. For example, id 7 at index 2 of devicesList and index 0 of the filtered list
     * returns 0 and refreshes row 0.
     */
    fun updateDevice(device: ATDevice): Int {
        val positionDeviceList = devicesList.indexOfFirst { d -> d.id == device.id }
        val positionDeviceListFiltered = devicesListFiltered.indexOfFirst { d -> d.id == device.id }

        if (positionDeviceList != -1) {
            device.roomName = devicesList[positionDeviceList].roomName
            devicesList[positionDeviceList] = device

            if (positionDeviceListFiltered != -1) {
                devicesListFiltered[positionDeviceListFiltered] = device
                notifyItemChanged(positionDeviceListFiltered, Unit)
            }
        }
        return positionDeviceListFiltered
    }

    fun addAll(devices: List<ATDevice>) {
        clear()
        devicesList.addAll(devices)
        devicesListFiltered = devicesList
        // isSortLocked is passed as isByName: true sorts by name, false by id.
        changeSortDevices(PreferencesHelper.isSortLocked)
    }

    fun clear() {
        devicesList.clear()
        devicesListFiltered = devicesList
    }

    override fun changeSortDevices(isByName: Boolean) {
        // sortedBy builds a new list, which is needed because clear() on the next line empties
        // devicesList in place and also drops any filter.
        val list = if (isByName) devicesList.sortedBy { device -> device.name } else devicesList.sortedBy { device -> device.id }
        clear()
        devicesList.addAll(list)
        notifyDataSetChanged()
    }

    private fun isDeviceSelected(device: ATDevice) = device.progMode == ATDevice.ProgMode.ERASE

    override fun getFilter(): Filter = object : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filter = constraint.toString()
            // Empty text returns devicesList itself, so publishing it aliases the two lists again;
            // otherwise a new list keeps the names that contain the text, ignoring case.
            val listFiltered = if (filter.isEmpty()) devicesList else devicesList.filterTo(ArrayList()) { it.name.contains(filter, true) }
            val filterResults = FilterResults()
            filterResults.values = listFiltered
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            devicesListFiltered = results?.values as ArrayList<ATDevice>
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
