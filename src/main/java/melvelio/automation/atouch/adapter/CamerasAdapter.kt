/*
 * Shows cameras in a RecyclerView and filters them by name. camerasList holds every camera, and
 * camerasListFiltered is what the rows show and index into. Row taps, edit taps and touches on the
 * drag handle are not handled here. Each one is posted to a SingleLiveEvent for an observer. For a
 * camera linked to a device, the row reads that device from the database on a background thread
 * and wires a toggle that switches it through ATouchApp.connection.
 */
package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.models.ATCamera
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.protocol.ATProtocol
import kotlinx.android.synthetic.main.adapter_cameras.view.*

open class CamerasAdapter(protected val context: Context) : RecyclerView.Adapter<CamerasAdapter.ViewHolder>(), Filterable {

    val draggingListener = SingleLiveEvent<ViewHolder>()
    val clickEditListener = SingleLiveEvent<ATCamera>()
    val selectCameraListener = SingleLiveEvent<ATCamera>()
    private var camerasList: ArrayList<ATCamera> = ArrayList()
    // After addAll, clear or an empty filter, this is the same list object as camerasList, not a
    // copy.
    var camerasListFiltered: ArrayList<ATCamera> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_cameras, parent, false))

    override fun getItemCount(): Int {
        return camerasListFiltered.size
    }

    // position indexes the filtered list, not the full one.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val camera = camerasListFiltered[position]
        holder.itemView.apply {
            text_camera_name.text = camera.name
            this.text_camera_room_name.text = camera.getUrl(showNamePassword = false)
            this.button_options.setOnClickListener {
                clickEditListener.postValue(camera)
            }

            setDeviceCamera(holder, camera)

            // The drag handle shows only when at least two rows are visible.
            if (camerasListFiltered.size > 1) {
                this.toggle_order.visibility = View.VISIBLE
            } else {
                this.toggle_order.visibility = View.GONE
            }

            this.toggle_order.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    draggingListener.postValue(holder)
                }
                // Returning true consumes every touch on the handle, so it never triggers the
                // row's click listener.
                return@setOnTouchListener true
            }

            setOnClickListener {
                selectCameraListener.postValue(camera)
            }
        }
    }

    fun hasCameras(): Boolean = camerasList.isNotEmpty()

    // Appends instead of replacing, and drops any active filter. No notify is sent, so the caller
    // must refresh the view.
    fun addAll(cameras: List<ATCamera>) {
        camerasList.addAll(cameras)
        camerasListFiltered = camerasList
    }

    // onBindViewHolder does not take payloads, so each match is fully rebound and its device state
    // is read again. For example, two cameras linked to device 7 both get rebound.
    fun updateStateDeviceCamera(device: ATDevice) {
        camerasListFiltered.forEachIndexed { index, camera ->
            if (device.id == camera.deviceId) {
                notifyItemChanged(index, Unit)
            }
        }
    }

    // Empties the shared list object in place; no notify is sent.
    fun clear() {
        camerasList.clear()
        camerasListFiltered = camerasList
    }

    private fun setDeviceCamera(holder: ViewHolder, camera: ATCamera) {
        with(holder.itemView) {
            // A deviceId of 0 means no linked device, so no lookup runs and the toggle is hidden.
            if (camera.deviceId != 0) {
                startThread {
                    // The lookup is scoped to the current gateway through the ATProtocol ids. A
                    // missing device leaves the toggle as it was last drawn.
                    ATouchApp.getDatabase(context)?.devicesTable()?.getById(camera.deviceId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.let { device ->
                        uiThread {
                            // the holder may show another camera by the time the device is read
                            if (camerasListFiltered.getOrNull(holder.adapterPosition) != camera) return@uiThread
                            if (device.isOn) {
                                button_device_toggle.setBackgroundResource(R.drawable.button_on)
                            } else {
                                button_device_toggle.setBackgroundResource(R.drawable.button_off)
                            }
                            button_device_toggle.setImageResource(device.iconDevice.iconResId)
                            // The listener captures the device as it was read, so a device that
                            // was on sends switch-off. The new state shows only after another
                            // rebind.
                            button_device_toggle.setOnClickListener {
                                if (device.isOn) {
                                    ATouchApp.connection.switchOffDevice(device.type.id, device.id)
                                } else {
                                    ATouchApp.connection.switchOnDevice(device.type.id, device.id)
                                }
                            }
                        }
                    }
                }
            }
            // Visibility is set right away, before the background lookup finishes.
            button_device_toggle.visibility = if (camera.deviceId != 0) View.VISIBLE else View.GONE
        }
    }

    inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root)

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString = constraint.toString()
                // An empty query returns camerasList itself, so filteredList is built only for a
                // non-empty query.
                val listFiltered = if (charString.isEmpty()) {
                    camerasList
                } else {
                    val filteredList = ArrayList<ATCamera>()
                    for (camera in camerasList) {
                        // Case-insensitive substring match, so "door" matches "Front Door".
                        if (camera.name.contains(charString, true)) {
                            filteredList.add(camera)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = listFiltered
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Filter calls this on the UI thread after filtering on a worker thread, so the
                // list swap and full refresh happen on the UI thread.
                camerasListFiltered = results?.values as ArrayList<ATCamera>
                notifyDataSetChanged()
            }
        }
    }
}
