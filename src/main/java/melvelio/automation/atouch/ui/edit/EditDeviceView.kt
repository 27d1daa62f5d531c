/*
 * Runs the screen that edits a device's name, icon and room. onViewCreated builds the view model,
 * and the observers set up in setListeners fill the name field, icon button, room label and the
 * technical and module rows from the model's LiveData. Icon, room and save actions go back to the
 * model. onResume starts the model with the device id from the arguments. onPause stores the typed
 * name, the chosen icon and the room, and each observer uses its stored value once, in place of
 * what the model sends, then clears it.
 */
package melvelio.automation.atouch.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.extensions.normalize
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.base.BaseView
import kotlinx.android.synthetic.main.view_edit_device.*

/*This class is used to display view_edit_device.
* This fragment can be used to create a new device or modify an existing one
* */
class EditDeviceView (private val changeTitle: Boolean = true): BaseView<EditDeviceViewModel>() {
    override lateinit var viewModel: EditDeviceViewModel
    // Set only through setIcon. saveDevice saves nothing, and saveEditState stores 0, while it is
    // still unset.
    lateinit var iconSelected: ATDevice.Icon
    // For savedIconId and savedRoomId, 0 means nothing is stored. The observers read the value
    // once and reset it to 0.
    var savedIconId = 0
    var savedRoomId = 0
    // An empty string means no name is stored. getShowDeviceName then keeps the name the model
    // sent.
    var savedDeviceName = ""

    companion object {
        const val DEVICE_ID = "deviceId"
    }

    override fun showInTab(): Boolean = true
    override fun getTitle(): Int = 0

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.view_edit_device, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory gives the model this fragment's nav controller. ViewModelProvider returns
        // the instance already stored for this fragment if there is one.
        viewModel =
            ViewModelProvider(this, BaseViewModelFactory {
                EditDeviceViewModel(findNavController())
            }).get(EditDeviceViewModel::class.java)
        setLifeCycleObserver()
        // This must run after viewModel is assigned, because it observes the model's LiveData.
        setListeners()

        button_icon.setOnClickListener {
            hideKeyboard()
            savedIconId = 0 // an icon picked now is not put back by the one saved at pause
            viewModel.showIconDialog()
        }
        button_type_device.setOnClickListener {
            hideKeyboard()
            savedRoomId = 0 // a room picked now is not put back by the one saved at pause
            viewModel.showDialogRooms()
        }
        background.setOnClickListener {
            it.hideKeyboard()
        }

        // Returning false leaves the touch unhandled, so it still reaches other handlers after the
        // keyboard is hidden.
        view.setOnTouchListener { _, _ ->
             hideKeyboard()
            false
        }
    }

    override fun onPause() {
        super.onPause()
        saveEditState()
        hideKeyboard()
    }

    /* The check menu is only shown when the device is being modified (changeTitle is true) */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (changeTitle)inflater.inflate(R.menu.menu_check, menu)
    }

    override fun onResume() {
        super.onResume()
        // The model is started only while the fragment has a context.
        context?.let { it ->
            val deviceId = arguments?.getInt(DEVICE_ID)?:0
            viewModel.start(it, changeTitle, deviceId)
            // Removing the id means a later resume reads the default 0 instead of this device's
            // id.
            arguments?.remove(DEVICE_ID)
        }
    }


    /* It only acts as an action when we are Modifying the device (changeTitle is true). Saves the changes */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When changeTitle is false, returning false lets other handlers process the item. When it
        // is true, every item counts as handled, and only item_save does any work.
        return if (changeTitle) {
            when (item.itemId) {
                R.id.item_save -> saveDevice()
                else -> true
            }
        } else false
    }

    /* Keeps the current name, icon and room so they can be restored later */
    fun saveEditState(){
        // If the name field is null, the method returns before anything is stored, so earlier
        // saved values stay as they were.
        savedDeviceName = (edit_name_device ?: return).text.toString()
        savedIconId = if (::iconSelected.isInitialized) iconSelected.id else 0
        savedRoomId = viewModel.getRoomId()
    }

    private fun saveDevice(): Boolean {
        // An empty name shows a toast. A name with no icon chosen saves nothing. In every case the
        // keyboard is hidden and the event is reported as handled.
        if (edit_name_device.text.isNullOrEmpty()) {
            requireContext().showToast(R.string.error_field_name)
        } else if (::iconSelected.isInitialized) {
            // The typed name is normalized before it goes to the model.
            val name = edit_name_device.text.toString().normalize()
            viewModel.saveDevice(requireContext(), name, iconSelected.id)
        }
        hideKeyboard()
        return true
    }

    private fun setListeners() {
        viewModel.apply {
            titleListener.observe(viewLifecycleOwner) {
                if (changeTitle) {
                    val activity = activity as? MainActivity
                    activity?.setOrientationTitle(requireContext().getString(R.string.edit_device_name, it))
                }
                // After a pause, the stored name replaces the one the model sent, one time only.
                edit_name_device.setText(getShowDeviceName(it))
            }

            iconDeviceListener.observe(viewLifecycleOwner) {
                setIcon(it)
                // This reads iconSelected, which setIcon has just assigned, so any stored icon
                // wins over the emitted one.
                button_icon.setImageResource(iconSelected.iconResId)
            }

            typesDeviceListener.observe(viewLifecycleOwner) {
                button_type_device.text = getTypeName(it)
            }

            deviceTechnicalInfoListener.observe(viewLifecycleOwner) {
                text_type_id.text = it
                layout_technical_info.visibility = View.VISIBLE
            }

            deviceModuleListener.observe(viewLifecycleOwner) {
                // The two values are joined with no separator. For example, "A1" and "3" show as
                // "A13".
                text_model.text = it.ftcAddress + it.idOutput
                layout_module.visibility = View.VISIBLE
            }
        }
    }

    private fun getShowDeviceName(deviceName: String): String {
        var name = deviceName
        // For example, a stored "Lamp" is returned and cleared, so the next call returns the
        // model's name again.
        if (savedDeviceName.isNotEmpty()){
            name =  savedDeviceName
            savedDeviceName = ""
        }
        return name
    }

    private fun setIcon(icon: ATDevice.Icon){
        // For example, a stored id of 5 gives the icon found by getIconById(5), and the icon the
        // model sent is ignored.
        if(savedIconId != 0){
            iconSelected = ATDevice.Icon.getIconById(savedIconId)
            savedIconId = 0
        }else{
            iconSelected = icon
        }
    }

    private fun getTypeName(indexFirstSelected: Int): String {
        return if(savedRoomId != 0){
            // This finds the stored room by its id and makes it the model's selectedRoom. For
            // example, if savedRoomId is 7 and that room sits at index 2, the label shows
            // listRooms[2].nameRoom.
            val index = viewModel.listRooms.indexOfFirst { room -> room.id == savedRoomId }
            savedRoomId = 0
            viewModel.selectedRoom = viewModel.listRooms[index]
            viewModel.listRooms[index].nameRoom
        }else {
            // Without a stored room, the index sent by the model is used directly as a position in
            // listRooms.
            viewModel.listRooms[indexFirstSelected].nameRoom
        }
    }

    private fun hideKeyboard() {
        // Clicking the background runs its listener, which hides the keyboard through the view
        // extension.
        background.performClick()
    }
}
