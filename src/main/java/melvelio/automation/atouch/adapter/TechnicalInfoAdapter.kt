/*
 * Displays a list of plain text lines, binding each one into the message view of one inflated row.
 * addInfo is the only way entries enter the list, and each call refreshes all rows.
 */
package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R

class TechnicalInfoAdapter(private val context: Context) :
    RecyclerView.Adapter<TechnicalInfoAdapter.ViewHolder>() {

    /**
     * Index 0 always holds the most recently added line.
     */
    private val infoList = arrayListOf<String>()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageText: AppCompatTextView? = itemView.findViewById(R.id.text_message)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.adapter_technical_info, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = infoList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = infoList[position]
        holder.messageText?.text = info
    }

    // Newest entries are shown first
    fun addInfo(info: String) {
        // Inserting at index 0 shifts every existing entry down by one, e.g. adding "a" then "b"
        // gives ["b", "a"]; the full refresh keeps the rows in step with that shift.
        infoList.add(0, info)
        notifyDataSetChanged()
    }
}
