/*
 * Shows every Zone value as a row with a radio button and a name, and checks the row whose zone
 * equals zoneSelected. Tapping a row or its radio button posts that zone to zoneSelectedListener
 * and rebinds all rows. The checked row changes only when setSelectedZone is called.
 */
package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.models.ATDevice.Zone

class ZonesAdapter(private val context: Context) :
    RecyclerView.Adapter<ZonesAdapter.ViewHolder>() {

    /**
     * Stays null until setSelectedZone is first called, so no radio button is checked before then.
     */
    private var zoneSelected: Zone? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Rows follow the declaration order of Zone, and the list is fixed for the adapter's lifetime.
     */
    private val listZones = Zone.values()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.adapter_zone, parent, false)
        return ViewHolder(view)
    }

    /**
     * Carries the tapped zone to observers; postValue lets a value be sent from any thread.
     */
    val zoneSelectedListener = SingleLiveEvent<Zone>()

    fun setSelectedZone(zone: Zone) {
        this.zoneSelected = zone
        notifyDataSetChanged()
    }

    override fun getItemCount() = listZones.size

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        val zone = listZones[pos]
        holder.itemView.apply {
            // Set on every bind because a recycled row keeps the checked state of the zone it
            // showed before.
            findViewById<AppCompatRadioButton>(R.id.radio_button_selection).isChecked =
                zone == zoneSelected

            // Forward radio button clicks to the whole row
            findViewById<AppCompatRadioButton>(R.id.radio_button_selection).setOnClickListener {
                performClick()
            }

            setOnClickListener {
                zoneSelectedListener.postValue(zone)
                // The rebind resets each radio button to match zoneSelected, undoing any check the
                // radio button toggled on its own click.
                notifyDataSetChanged()
            }

            findViewById<AppCompatTextView>(R.id.text_zone_name).setText(zone.stringResId)
        }
    }
}
