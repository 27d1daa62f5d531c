package melvelio.automation.atouch.adapter

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.ATDevice

/**
 * Lists modules paired with an address string, reusing the row layout and view holders of
 * UnitsAdapter. The second text view, which elsewhere shows a unit count, here shows the address
 * in colorGray.
 */
class ModulesFTCAdapter(context: Context) : UnitsAdapter(context) {

    /**
     * Public and filled by callers, who must notify the adapter after changing it. Duplicate pairs
     * show as separate rows.
     */
    val modulesList = ArrayList<Pair<ATDevice.Module, String>>()

    override fun getItemCount(): Int {
        return modulesList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (module, ftcAddress) = modulesList[position]

        val itemView = holder.itemView

        itemView.findViewById<AppCompatTextView>(R.id.text_type_unit).text = module.model
        itemView.findViewById<AppCompatTextView>(R.id.text_number_units).apply {
            // Sets the colour on every bind, so recycled rows always come out gray.
            setTextColor(ContextCompat.getColor(itemView.context, R.color.colorGray))
            text = ftcAddress
        }
    }
}
