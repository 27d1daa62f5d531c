/*
 * Shows security log entries in a RecyclerView, one inflated row per entry. Callers append entries
 * with addMore and empty the list with clear, and both refresh the whole list. onBindViewHolder
 * reads the entry at the row's position to fill in the message and, for entries that are not
 * trigger logs, the time.
 */
package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.SecurityLog

class SecurityLogAdapter(private val context: Context) :
    RecyclerView.Adapter<SecurityLogAdapter.ViewHolder>() {

    /**
     * Entries stay in insertion order, and a row's position is its index here, so the first entry
     * added is shown at the top.
     */
    private val logList = arrayListOf<SecurityLog>()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // These lookups are nullable, so if the layout lacks either id, binding skips that view
        // instead of failing.
        val messageText: AppCompatTextView? = itemView.findViewById(R.id.text_message)
        val timeText: AppCompatTextView? = itemView.findViewById(R.id.text_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.adapter_security_log, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = logList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val log = logList[position]
        // Holders are recycled, so the else branch must set the time back to VISIBLE; otherwise a
        // row reused after a trigger entry would keep its time hidden.
        if (log.isTriggerLog) {
            holder.timeText?.visibility = View.GONE
        } else {
            holder.timeText?.text = log.getTime(context)
            holder.timeText?.visibility = View.VISIBLE
        }
        holder.messageText?.text = log.getMessage(context)
    }

    /**
     * Appends to the end of the list, and notifyDataSetChanged rebinds every row, not just the new
     * one.
     */
    fun addMore(log: SecurityLog) {
        logList.add(log)
        notifyDataSetChanged()
    }

    fun clear() {
        logList.clear()
        notifyDataSetChanged()
    }
}
