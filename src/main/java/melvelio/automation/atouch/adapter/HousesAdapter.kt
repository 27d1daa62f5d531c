/*
 * Shows one row per ATGateway with its gatewayName and posts the tapped gateway to
 * houseClickedListener. The class is open so HousesChooseAdapter can reuse its list, layout and
 * view holder.
 */
package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.models.ATGateway

open class HousesAdapter(internal val context: Context) : androidx.recyclerview.widget.RecyclerView.Adapter<HousesAdapter.ViewHolder>() {

    val houseClickedListener = SingleLiveEvent<ATGateway>()
    /**
     * Public and read on each bind; the adapter does not notify itself when the list is replaced
     * or changed.
     */
    var housesList = ArrayList<ATGateway>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_house, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = housesList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gateway = housesList[position]
        val view = holder.view

        view.run {
            findViewById<AppCompatTextView>(R.id.text_house_name).text = gateway.gatewayName
            setOnClickListener { houseClickedListener.postValue(gateway) }
        }
    }

    inner class ViewHolder(val view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)
}
