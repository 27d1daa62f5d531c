/*
 * Backs a RecyclerView of devices with two lists: devicesList holds every device, and
 * devicesListFiltered holds what is shown. After addAll, clear or a re-sort, devicesListFiltered
 * is the same list object as devicesList, and it becomes a separate copy only while a non-empty
 * name filter is applied. Each row's view type is the device type's character code, which
 * ViewHolder turns back into a type to choose a device-specific CellView. Sorting places devices
 * that have a room before those with roomId 0, and binding relies on that order to label only the
 * first unassigned device. In a room's list, dragging rows rewrites every device's order in the
 * database, so setDraggingTouchHelper must run before a drag handle is used.
 */
package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.helpers.SortListAdapter
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.models.ATDevice.Type.*
import melvelio.automation.atouch.models.Converter
import melvelio.automation.atouch.view.devices.CellStatusDisplayView
import melvelio.automation.atouch.view.devices.CellView
import melvelio.automation.atouch.view.devices.DoubleWhiteLedView
import melvelio.automation.atouch.view.devices.LightView
import melvelio.automation.atouch.view.devices.MusicDisplayView
import melvelio.automation.atouch.view.devices.RgbLightView
import melvelio.automation.atouch.view.devices.SecurityView
import melvelio.automation.atouch.view.devices.TemperatureView
import java.util.Collections

/**
 * A RecyclerView Adapter to display list of device
 */
class DevicesAdapter(
        val context: Context,
        private val showRoomName: Boolean = false,
        private val isListOfRoom: Boolean = false,
        private val sortedDevices: Boolean = false
        ) : RecyclerView.Adapter<DevicesAdapter.ViewHolder>(), Filterable, SortListAdapter {

    /**
     * Receives the device whose cell fires the callback given to refreshLayout in
     * onBindViewHolder.
     */
    val clickEditListener = SingleLiveEvent<ATDevice>()
    var devicesListFiltered = ArrayList<ATDevice>()
    private var devicesList = ArrayList<ATDevice>()
    /**
     * Set only by setDraggingTouchHelper, and the drag handle in a room list reads it, so using
     * the handle before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_devices, parent, false)
        return ViewHolder(context, view, viewType.toChar())
    }

    /**
     * The type id is a Char, and its code is sent as the view type; onCreateViewHolder converts it
     * back with toChar so ViewHolder can rebuild the device type.
     */
    override fun getItemViewType(position: Int): Int {
        val device = devicesListFiltered[position]
        return device.type.id.code
    }

    /**
     * @return current size of the filtered devices list
     */
    override fun getItemCount() = devicesListFiltered.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = devicesListFiltered[position]

        if (isListOfRoom) {
            holder.cellView.showLabelUnassigned(false)
            // The handle appears only with at least two rows, since a single row has nowhere to
            // move.
            holder.cellView.showToggleOrder(devicesListFiltered.size > 1) {
                itemTouchHelper.startDrag(holder)
            }
        }
        else {
            // Assigned devices come first after sorting, so the label marks the start of the
            // unassigned group. For example, with rooms [3, 0, 0] only the row at position 1 shows
            // it: position 0 has a room, and position 2 follows an unassigned row.
            if (position > 0 && devicesListFiltered[position - 1].roomId == 0) {
                holder.cellView.showLabelUnassigned(false)
            }
            else if (device.roomId == 0) {
                holder.cellView.showLabelUnassigned()
            }
            else {
                holder.cellView.showLabelUnassigned(false)
            }
            holder.cellView.showToggleOrder(false)
        }

        // The callback passed here posts the bound device to clickEditListener.
        holder.cellView.refreshLayout(device) {
            clickEditListener.postValue(device)
        }

        // The room name is set only when the adapter was built with showRoomName.
        if (showRoomName) {
            holder.cellView.setDeviceRoomName(device.roomName)
        }
    }

    /**
     * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
     */
    inner class ViewHolder(
            val context: Context,
            root: View,
            viewType: Char
    ) : RecyclerView.ViewHolder(root) {

        /**
         * Type of device binding to this viewHolder
         */
        private val deviceType = Converter().charToDeviceType(viewType)

        /**
         * A view for binding to this viewHolder
         */
        var cellView: CellView = getCellViewByType()

        /**
         * Places the type-specific cell inside the shared adapter_devices layout.
         */
        init {
            root.findViewById<FrameLayout>(R.id.layout_view_device).addView(cellView)
        }

        /**
         * Create Cell by Type
         *
         * @return layout Cell of device to bind to this viewHolder
         */
        private fun getCellViewByType() : CellView {
            // deviceType is declared above cellView, so it is already set when this runs during
            // construction.
            return when (deviceType) {
                ON_OFF -> LightView(context)

                // Dimmers and shutters share one cell, which shows a percentage through the
                // display_percentage string.
                DIMMER, SHUTTER -> CellStatusDisplayView(context, R.string.display_percentage)

                MUSIC -> MusicDisplayView(context)

                SECURITY, ALARM, EXTERNAL_SIREN, INTERNAL_SIREN ->
                    SecurityView(context)

                RGB -> RgbLightView(context)

                DOUBLE_WHITE_LED -> DoubleWhiteLedView(context)

                THERMOSTAT -> TemperatureView(context)

                // Other types fall back to the ON_OFF cell
                else -> LightView(context)
            }
        }
    }

    fun setDraggingTouchHelper(context: Context, recyclerView: RecyclerView) {
        // The callback reorders devicesListFiltered, so the helper must be attached to the
        // RecyclerView that shows this adapter.
        itemTouchHelper = ItemTouchHelper(getTouchSimpleCallback(context))
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    fun changeItem(device: ATDevice): Int {
        // Keeps the room name already held in devicesList, because an incoming device may not
        // carry it.
        device.roomName = devicesList.firstOrNull { it.id == device.id }?.roomName ?: device.roomName
        val position =  devicesListFiltered.indexOfFirst { it.id == device.id }
        if (position != -1) {
            devicesListFiltered[position] = device
            // The Unit payload requests a partial rebind of the changed row rather than a full
            // one.
            notifyItemChanged(position, Unit)
        }

        // While no filter is active, both lists are the same object, so this writes the same slot
        // again.
        val pos2 = devicesList.indexOfFirst { it.id == device.id }
        if (pos2 != -1) {
            devicesList[pos2] = device
        }

        // The position is within the shown list, and it is -1 when the device is filtered out or
        // absent.
        return position
    }

    /**
     * Clear devicesList
     */
    fun clear() {
        devicesList.clear()
        // Also drops any active filter, because the shown list becomes the emptied master list.
        devicesListFiltered = devicesList
    }

    /**
     * Replace the devices of the adapter
     *
     * @param devices devices to show in the adapter
     */
    fun addAll(devices: List<ATDevice>) {
        devicesList.clear()
        devicesList.addAll(devices)
        // The stored sort-lock preference decides name or id order. The RecyclerView is not
        // notified here.
        sortDevices(PreferencesHelper.isSortLocked)
        devicesListFiltered = devicesList
    }

    /**
     * Sort list of devices
     *
     * @param isByName sort by name when true, else sort by id
     */
    private fun sortDevices(isByName: Boolean) {
        // filter returns new lists, so the clear() below does not empty them.
        var listAssignedRoom = devicesList.filter { it.roomId != 0 }
        var listUnassignedRoom = devicesList.filter { it.roomId == 0 }

        // Full sorting applies only to adapters built with sortedDevices. A room list otherwise
        // orders only its assigned devices by their stored order, and all other lists keep the
        // incoming order.
        if (sortedDevices) {
            if (isByName) {
                listAssignedRoom = listAssignedRoom.sortedBy { it.name }
                listUnassignedRoom = listUnassignedRoom.sortedBy { it.name }
            }
            else {
                listAssignedRoom = listAssignedRoom.sortedBy { it.id }
                listUnassignedRoom = listUnassignedRoom.sortedBy { it.id }
            }
        }
        else if (isListOfRoom) {
            listAssignedRoom = listAssignedRoom.sortedBy { it.order }
        }

        // clear() also points devicesListFiltered back at devicesList, so re-sorting removes any
        // active filter.
        clear()
        devicesList.addAll(listAssignedRoom)
        devicesList.addAll(listUnassignedRoom)
    }

    /**
     * SimpleCallback for dragging item in list of room device
     * @param context context used to access the database
     * @return a SimpleCallback
     */
    private fun getTouchSimpleCallback(context: Context): ItemTouchHelper.SimpleCallback {
        // Rows can be dragged up or down, and the swipe directions of 0 disable swiping.
        return object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                // A long drag arrives as one onMove per adjacent step. For example, dragging A
                // down two rows in [A, B, C] swaps (0,1) to give [B, A, C], then (1,2) to give [B,
                // C, A], and the thread then stores orders B=0, C=1, A=2.
                Collections.swap(devicesListFiltered, fromPosition, toPosition)
                recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
                startThread {
                    // devices keep order 900 until moved: store every place, not only the two swapped
                    devicesListFiltered.forEachIndexed { position, device ->
                        device.order = position
                        // Runs off the UI thread; if getDatabase or devicesTable returns null, the
                        // write is skipped.
                        ATouchApp.getDatabase(context)?.devicesTable()?.update(device)
                    }
                }
                // Returning false keeps ItemTouchHelper from calling onMoved, since the swap and
                // notify are already done here.
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) { }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // A dragged row is slightly faded, and clearView restores it once the drag
                    // ends.
                    viewHolder?.itemView?.alpha = 0.9f
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.alpha = 1.0f
            }
        }
    }

    /**
     * An object filter performs filtering on the data set of a Adapter
     * to provide custom filtering for a Adapter subclass to create a specialized filter subclass.
     *
     * @return list of devices when filter is performed
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val key = constraint.toString()
                // An empty key hands back devicesList itself, so the shown list shares the master
                // list again.
                val listFiltered = if (key.isEmpty()) {
                    devicesList
                } else {
                    // Matches names case-insensitively, so "lamp" matches "Desk Lamp". The result
                    // is a new list, so it stays separate from devicesList.
                    ArrayList(devicesList.filter { it.name.contains(key, true) })
                }

                val filterResults = FilterResults()
                filterResults.values = listFiltered
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Android calls this on the UI thread after performFiltering has run on a worker
                // thread.
                devicesListFiltered = results?.values as ArrayList<ATDevice>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Sort list of device
     *
     * @param isByName sort by name when true, else sort by id
     * @see SortListAdapter.changeSortDevices
     */
    override fun changeSortDevices(isByName: Boolean) {
        // sortDevices resets the shown list to the full master list before the RecyclerView
        // redraws.
        sortDevices(isByName)
        notifyDataSetChanged()
    }
}
