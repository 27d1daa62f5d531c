package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.network.protocol.ATProtocol

/**
 * Adds a radio button to each house row that marks the house whose idDb equals
 * ATProtocol.gatewayIdDb. A tap on the row or on its radio button only posts the house to
 * houseClickedListener.
 */
class HousesChooseAdapter(context: Context) : HousesAdapter(context) {

    /**
     * Set on the first bind that finds a match; nothing here changes it afterwards, so clicks do
     * not move the check mark.
     */
    private var positionSelected = -1

    override fun onBindViewHolder(holder: HousesAdapter.ViewHolder, position: Int) {
        setPositionSelectedDefault()

        val gateway = housesList[position]
        val view = holder.view

        view.run {
            findViewById<AppCompatTextView>(R.id.text_house_name).text = gateway.gatewayName
            // The radio button in the shared layout is made visible here only.
            findViewById<AppCompatRadioButton>(R.id.radio_button_selection).visibility = View.VISIBLE
            findViewById<AppCompatRadioButton>(R.id.radio_button_selection).isChecked = position == positionSelected
            findViewById<AppCompatRadioButton>(R.id.radio_button_selection).setOnClickListener { houseClickedListener.postValue(gateway) }
            setOnClickListener { findViewById<AppCompatRadioButton>(R.id.radio_button_selection).performClick() }
        }
    }

    private fun setPositionSelectedDefault() {
        // If no house matches, indexOfFirst gives -1 and the search runs again on the next bind;
        // for example, idDb values 4 and 9 with gatewayIdDb 9 select position 1.
        if (positionSelected == -1) positionSelected = housesList.indexOfFirst { house -> house.idDb == ATProtocol.gatewayIdDb }
    }
}
