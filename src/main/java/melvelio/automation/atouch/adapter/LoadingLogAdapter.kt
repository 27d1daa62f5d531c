/*
 * Shows a fixed checklist of six loading steps, each a string resource with a check image. A
 * caller marks a step finished through selectPositionLog, which records the position and asks
 * RecyclerView to rebind only that row. onBindViewHolder then paints that row's image tint and
 * text in colorPrimary. Steps that are never marked keep the layout's own colours.
 */
package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import melvelio.automation.atouch.R

class LoadingLogAdapter(private val context: Context) : RecyclerView.Adapter<LoadingLogAdapter.ViewHolder>() {

    /**
     * Row order is the step order, so position 0 is the connection step and position 5 is the
     * devices title. Callers must use these same indices in selectPositionLog.
     */
    private val logList: ArrayList<Int> = arrayListOf(
        R.string.connection_done,
        R.string.gateway_done,
        R.string.registered_done,
        R.string.house_info_done,
        R.string.rooms_done,
        R.string.title_devices
    )

    /**
     * Positions already marked done. Adding the same position twice only stores a duplicate, and
     * contains still returns true.
     */
    private val donePositionList = ArrayList<Int>()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageLog = itemView.findViewById<AppCompatImageView>(R.id.image_check)
        val textLog = itemView.findViewById<AppCompatTextView>(R.id.text_log)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_log_progress, parent, false))
    }

    override fun getItemCount(): Int {
        return logList.size
    }

    /**
     * Does not check the range, so the caller must pass a position between 0 and 5.
     */
    fun selectPositionLog(position: Int) {
        donePositionList.add(position)
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val logStringResId = logList[position]

        // Safe calls leave the row unchanged if adapter_log_progress lacks either view id.
        holder.textLog?.setText(logStringResId)

        if (donePositionList.contains(position)) {
            holder.imageLog?.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.colorPrimary)
            holder.textLog?.setTextColor(
                ContextCompat.getColor(context, R.color.colorPrimary)
            )
        }
    }
}
