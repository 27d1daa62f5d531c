/*
 * Shows rooms by name, reports row taps and drag-handle presses through SingleLiveEvents, and
 * filters rooms by name. roomsList holds every room, while roomsListFiltered is what the rows show
 * and count. addAll makes both fields point to the same list until a filter publishes a new one.
 * Android's Filter runs performFiltering off the main thread and then publishResults on it, which
 * swaps the shown list and redraws every row.
 */
package melvelio.automation.atouch.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.models.ATRoom

open class DivisionsAdapter(protected val context: Context) : RecyclerView.Adapter<DivisionsAdapter.ViewHolder>(), Filterable {

    val onRoomClickListener = SingleLiveEvent<ATRoom>()
    val draggingListener: SingleLiveEvent<ViewHolder> = SingleLiveEvent()

    private var roomsList: ArrayList<ATRoom> = arrayListOf()
    var roomsListFiltered: ArrayList<ATRoom> = arrayListOf()

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewItem = LayoutInflater.from(context).inflate(R.layout.adapter_divisions, parent, false)
        return ViewHolder(viewItem)
    }

    override fun getItemCount() = roomsListFiltered.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val room = roomsListFiltered[position]

        holder.view.run {
            findViewById<AppCompatTextView>(R.id.text_room_name).text = room.nameRoom
            setOnClickListener {
                onRoomClickListener.postValue(room)
            }
            // Only ACTION_DOWN posts the holder, so an observer can start a drag as soon as the
            // handle is pressed. Returning true consumes every touch on the handle, so a press
            // there never reaches the row's click listener.
            findViewById<AppCompatImageView>(R.id.toggle_order).setOnTouchListener { _, motionEvent ->
                if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                    draggingListener.postValue(holder)
                }
                return@setOnTouchListener true
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString = constraint.toString()
                // Empty text returns roomsList itself rather than a copy, which restores the full
                // list.
                val filteredList = if (charString.isEmpty()) {
                    roomsList
                } else {
                    roomsList.filter {
                        // The match is a case-insensitive substring test; for example "kit"
                        // matches "Kitchen" and "Kids Kitchen".
                        it.nameRoom.contains(charString, true)
                    } as ArrayList
                }
                return FilterResults().apply { values = filteredList }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Any result that is not an ArrayList, including a null result, leaves an empty
                // list on screen.
                roomsListFiltered = if ((results?.values is ArrayList<*>)) results.values as ArrayList<ATRoom> else arrayListOf()
                notifyDataSetChanged()
            }
        }
    }

    fun addAll(listRooms: List<ATRoom>) {
        roomsList.clear()
        roomsList.addAll(listRooms)
        // This aliases the full list, so both fields show all rooms until the next filter runs.
        roomsListFiltered = roomsList
    }
}
