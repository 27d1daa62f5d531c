/*
 * Lists telephones and switches between a normal mode and a delete mode in which one phone can be
 * picked with a radio button. getItemViewType sends entries that fail isValid to EmptyViewHolder,
 * which shows a gray placeholder name and gets no click handling. A long click in normal mode
 * posts the phone to changeToDeleteView, and outside code is expected to call
 * changeToDeleteView(true, phone), which preselects that phone and rebinds every row. The
 * selection lives in phoneSelected and is matched by id, so clicks clear it or move it and rebind
 * only the row that was checked before.
 */
package melvelio.automation.atouch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.models.Telephone

class PhonesAdapter(private val context: Context, var isDeleteView: Boolean = false) :
    RecyclerView.Adapter<PhonesAdapter.ViewHolder>() {

    /**
     * The phone currently chosen in delete mode, compared by id. It is kept when leaving delete
     * mode and reset on entering it.
     */
    var phoneSelected: Telephone? = null

    var telephoneList: ArrayList<Telephone> = ArrayList()
    val changeToDeleteView = SingleLiveEvent<Telephone>()

    open inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        open fun setPhoneName(phoneName: String) {
            view.findViewById<AppCompatTextView>(R.id.text_phone_name).text = phoneName
        }
    }

    inner class EmptyViewHolder(view: View) : ViewHolder(view) {

        /**
         * Done once per holder, because holders of this type are only ever used for invalid
         * entries.
         */
        init {
            view.findViewById<AppCompatTextView>(R.id.text_phone_name)
                .setTextColor(ContextCompat.getColor(view.context, R.color.colorGray))
        }

        override fun setPhoneName(phoneName: String) {
            view.findViewById<AppCompatTextView>(R.id.text_phone_name)
                .setText(R.string.empty)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_phones, parent, false)

        // The 0 and 1 here must match the values returned by getItemViewType.
        return if (viewType == 0) {
            EmptyViewHolder(view)
        } else
            ViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        val telephone = telephoneList[position]

        return if (telephone.isValid()) 1 else 0
    }

    override fun getItemCount(): Int {
        return telephoneList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val telephone = telephoneList[position]

        holder.view.apply {
            findViewById<AppCompatTextView>(R.id.text_id_phone).text =
                context.getString(R.string.id_phone, telephone.id)
            holder.setPhoneName(telephone.name)

            // If holder is ViewHolder
            if (holder !is EmptyViewHolder) {

                // Set icon My Phone
                findViewById<AppCompatImageView>(R.id.image_my_phone).apply {
                    // Set both ways, because recycled views may still show the icon from an
                    // earlier phone.
                    visibility = if (telephone.isMyPhone()) View.VISIBLE else View.GONE
                }

                // Check if can show radio button
                if (isDeleteView) {
                    findViewById<AppCompatRadioButton>(R.id.radio_button_selection).apply {
                        // Rebinding is what unchecks the row that was selected before, since the
                        // click handler only calls notifyItemChanged for it.
                        isChecked = phoneSelected != null && telephone.id == phoneSelected!!.id
                        visibility = View.VISIBLE
                    }
                } else
                    findViewById<AppCompatRadioButton>(R.id.radio_button_selection).visibility = View.GONE

                // When change radio button selected
                findViewById<AppCompatRadioButton>(R.id.radio_button_selection).setOnClickListener {
                    // Finds the first row whose id matches the current selection. For phones [A,
                    // B, C] with C selected, a tap on A gives 2.
                    var oldItemSelected = -1

                    telephoneList.forEachIndexed { i, phone ->
                        if (oldItemSelected == -1 && phoneSelected != null && phone.id == phoneSelected!!.id)
                            oldItemSelected = i
                    }


                    // Tapping the selected phone clears the selection. The explicit uncheck is
                    // needed because clicking a checked RadioButton leaves it checked.
                    if (phoneSelected != null && telephone.id == phoneSelected!!.id) {
                        phoneSelected = null
                        findViewById<AppCompatRadioButton>(R.id.radio_button_selection).isChecked =
                            false
                    } else {
                        // The tapped radio button checks itself on click. Only the old row needs a
                        // rebind, and here that is notifyItemChanged(2) with a Unit payload.
                        phoneSelected = telephone

                        if (oldItemSelected != -1) {
                            notifyItemChanged(oldItemSelected, Unit)
                        }
                    }
                }

                // Do action when click on phone
                setOnClickListener {
                    // In delete mode a tap anywhere on the row acts like a tap on the radio
                    // button.
                    if (isDeleteView)
                        findViewById<AppCompatRadioButton>(R.id.radio_button_selection).performClick()
                }

                setOnLongClickListener {
                    if (!isDeleteView) {
                        changeToDeleteView.postValue(telephone)
                    }

                    // Returns true in both modes, so the long click is consumed and no normal
                    // click follows it.
                    true
                }
            }
        }

    }

    /**
     * Entering delete mode drops any old selection and preselects telephone if one is given.
     * Leaving it keeps phoneSelected. Every row is rebound to show or hide the radio buttons.
     */
    fun changeToDeleteView(isDeleteView: Boolean, telephone: Telephone? = null) {
        this.isDeleteView = isDeleteView

        if (this.isDeleteView) {
            phoneSelected = null

            if (telephone != null)
                phoneSelected = telephone
        }

        notifyDataSetChanged()
    }
}
