/*
 * Shows one clickable image row for each ATDevice.Icon whose iconResId is not R.drawable.none, and
 * passes the tapped icon to clickListener. The icon list is fixed when the adapter is built, so
 * getItemCount and onBindViewHolder index the same filtered list.
 */
package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.ATDevice

class IconDeviceAdapter(
    private val context: Context,
    private val clickListener: (ATDevice.Icon) -> Unit
) : RecyclerView.Adapter<IconDeviceAdapter.ViewHolder>() {

    /**
     * Keeps enum declaration order, so row positions match the order of ATDevice.Icon values minus
     * the filtered ones.
     */
    private val listIcons = ATDevice.Icon.values().filter { it.iconResId != R.drawable.none }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_device_image, parent, false))
    }

    override fun getItemCount(): Int {
        return listIcons.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val icon = listIcons[position]

        (holder.view as? AppCompatImageView)?.setImageResource(icon.iconResId)

        // Each bind replaces the listener, so a recycled view reports the icon of its current
        // position.
        holder.view.setOnClickListener {
            clickListener.invoke(icon)
        }
    }

}
