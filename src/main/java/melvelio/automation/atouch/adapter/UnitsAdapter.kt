/*
 * Lists device types with a count next to each, one row per map entry, in the map's insertion
 * order. Callers fill the public mapNumberTypes directly, and nothing here refreshes the rows, so
 * whoever changes the map has to call a notify method for the rows to update.
 */
package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.ATDevice

open class UnitsAdapter(private val context: Context) :
    RecyclerView.Adapter<UnitsAdapter.ViewHolder>() {

    inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root)

    /**
     * LinkedHashMap keeps insertion order, and that order is what lets position pos map to the
     * same key on each bind.
     */
    val mapNumberTypes = LinkedHashMap<ATDevice.Type, Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_list_number, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = mapNumberTypes.size

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        // Copies the keys into a list on every bind in order to index them by position, so each
        // bind takes time in proportion to the number of types.
        val type = mapNumberTypes.keys.toList()[pos]
        val number = mapNumberTypes[type]
        holder.itemView.apply {
            findViewById<AppCompatTextView>(R.id.text_type_unit).setText(type.titleResId)
            // If the map has no count for this type, number is null and the row shows the text
            // "null".
            findViewById<AppCompatTextView>(R.id.text_number_units).text = number.toString()
        }
    }
}
