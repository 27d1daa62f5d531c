package melvelio.automation.atouch.adapter

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.ATDevice

/**
 * Shows one row for each module in mapNumberModels, with its model name and the unit count stored
 * for it. View holders come from UnitsAdapter, and only the binding and item count are replaced
 * here.
 */
class ModulesAdapter(context: Context) : UnitsAdapter(context) {

    /**
     * Insertion order sets the row order. Callers fill this public map directly and must notify
     * the adapter themselves afterwards.
     */
    val mapNumberModels = LinkedHashMap<ATDevice.Module, Int>()

    override fun getItemCount(): Int {
        return mapNumberModels.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Copies the keys to a list on every bind to turn a position into a key. With 3 modules,
        // position 2 is the third module inserted.
        val module = mapNumberModels.keys.toList()[position]
        val numberUnits = mapNumberModels[module]

        val itemView = holder.itemView

        itemView.findViewById<AppCompatTextView>(R.id.text_type_unit).text = module.model
        itemView.findViewById<AppCompatTextView>(R.id.text_number_units).text = numberUnits.toString()
    }
}
