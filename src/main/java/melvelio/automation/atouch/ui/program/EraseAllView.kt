/*
 * Shows one selectable device row for the erase-all screen and, from the save menu item, asks its
 * view model to show the erase dialog with the current selection. The radio button's state is
 * tracked in isSelected, and a tap anywhere on the background is forwarded to the button. The view
 * model is built with the nav controller and started with the deviceId argument once the view
 * exists.
 */
package melvelio.automation.atouch.ui.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.ui.base.BaseView

class EraseAllView: BaseView<EraseAllViewModel>() {

    companion object{
        const val DEVICE_ID = "deviceId"
    }

    /**
     * Mirrors the radio button's checked state and is the value the save action passes on; it
     * starts false on every new fragment instance.
     */
    private var isSelected = false

    override lateinit var viewModel: EraseAllViewModel

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_erase_all, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_check, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.item_save){
            viewModel.showEraseAllDialog(isSelected)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getTitle(): Int = R.string.delete_all

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, BaseViewModelFactory { EraseAllViewModel(findNavController()) })
                .get(EraseAllViewModel::class.java)
        setLifeCycleObserver()
        viewModel.deviceNameListener.observe(viewLifecycleOwner, {
            requireView().findViewById<AppCompatTextView>(R.id.text_device_name).text = it
        })


        requireView().findViewById<AppCompatRadioButton>(R.id.radio_button_selection).setOnClickListener {
            // A radio button does not uncheck itself when tapped again, so a second tap clears it
            // by hand to make the row toggle.
            if(isSelected){
                isSelected = false
                requireView().findViewById<AppCompatRadioButton>(R.id.radio_button_selection).isChecked = false
            } else {
                isSelected = true
            }

        }
        requireView().findViewById<ConstraintLayout>(R.id.background).setOnClickListener {
            requireView().findViewById<AppCompatRadioButton>(R.id.radio_button_selection).performClick()
        }
        context?.let {
            // A missing arguments bundle and a bundle without the key both give device id 0.
            viewModel.start(it, arguments?.getInt(DEVICE_ID) ?: 0)
        }
    }
}
