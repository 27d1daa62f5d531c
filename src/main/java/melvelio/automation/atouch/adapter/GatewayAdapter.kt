/*
 * Binds discovered gateways to rows that show the MAC text, IP address and port, and reports taps
 * through two events. A tap on the row posts the gateway to gatewayClickedListener, while the edit
 * button posts it to editGatewayClickedListener.
 */
package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.models.GatewayDiscovered

/**
 * gatewayDiscoveredList is a public var read directly by getItemCount and binding, so whoever
 * replaces or changes it has to notify the adapter.
 */
class GatewayAdapter(private val context: Context, var gatewayDiscoveredList: ArrayList<GatewayDiscovered> = ArrayList()) : androidx.recyclerview.widget.RecyclerView.Adapter<GatewayAdapter.ViewHolder>() {

    val gatewayClickedListener = SingleLiveEvent<GatewayDiscovered>()
    val editGatewayClickedListener= SingleLiveEvent<GatewayDiscovered>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_gateway, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = gatewayDiscoveredList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gateway = gatewayDiscoveredList[position]
        val view = holder.view

        view.run {
            findViewById<AppCompatTextView>(R.id.text_gateway_mac_address).text = gateway.getMacAddressText()
            // The name field is filled with the IP address.
            findViewById<AppCompatTextView>(R.id.text_gateway_name).text = gateway.ipAddress
            findViewById<AppCompatTextView>(R.id.text_gateway_port).text = gateway.ipPort.toString()

            // Each bind sets new listeners that capture this row's gateway.
            setOnClickListener { gatewayClickedListener.postValue(gateway) }
            findViewById<AppCompatImageView>(R.id.button_edit_gateway).setOnClickListener { editGatewayClickedListener.postValue(gateway) }
        }
    }

    inner class ViewHolder(val view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)
}
