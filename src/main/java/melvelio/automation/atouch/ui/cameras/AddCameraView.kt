/*
 * Runs one screen for both adding and editing a camera. An absent or empty cameraId argument means
 * add, and any other value means edit. That choice sets the title, the menu and which view model
 * the factory builds. On each resume the view model is started with the id, and its LiveData
 * streams then fill the device button, path, protocol and camera fields. Save reads every field
 * back into the view model, and delete acts only in edit mode. The pending path and protocol live
 * in shared ATCamera fields, which are cleared on stop unless the user left for the device or path
 * sub-screen.
 */
package melvelio.automation.atouch.ui.cameras

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.models.ATCamera
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.ui.base.BaseView

class AddCameraView : BaseView<AddCameraViewModel>() {

    override fun getTitle(): Int {
            // A missing argument counts as empty, so it gives the add title, the same as an empty
            // string does.
            val cameraId = arguments?.getString(CAMERA_ID) ?: ""
            return if (cameraId.isEmpty()) R.string.add_camera else R.string.edit_camera
        }
    override lateinit var viewModel: AddCameraViewModel
	// Set when leaving for a sub-screen so the pending path and protocol are kept on stop
	private var wentToPath = false


    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_add_camera, container, false)
    }

    /**
     * When leaving by back or home, wentToPath is false, so the shared path is emptied and the
     * protocol goes back to MJPEG. When leaving for the device or path picker, both are kept so
     * they are still there when this screen resumes.
     */
    override fun onStop() {
        super.onStop()
		if (!wentToPath) {
			ATCamera.pathWritten = ""
			ATCamera.protocolSelected = ATCamera.Protocol.MJPEG
		}
	}

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        val cameraId = arguments?.getString(CAMERA_ID) ?: ""
        // The add mode menu holds only the check item, and the edit mode menu also holds delete.
        if (cameraId.isEmpty()) {
            inflater.inflate(R.menu.menu_check, menu)
        } else {
            inflater.inflate(R.menu.menu_delete_check, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_save -> {
                // The item is disabled before saving so that further taps are ignored. Nothing in
                // this view enables it again.
                item.isEnabled = false
                saveCamera()
            }
            R.id.item_delete -> {
                deleteCamera()
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * In add mode the cast yields null and nothing is deleted, but the item is still reported as
     * handled.
     */
    private fun deleteCamera(): Boolean {
        (viewModel as? EditCameraViewModel)?.deleteCamera(requireContext())

        return true
    }

    /**
     * Every value is passed to the view model as raw text, including both ports. Any parsing or
     * checking is left to the view model.
     */
    private fun saveCamera(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.edit_name_camera).text.toString()
        val ipAddress = requireView().findViewById<AppCompatEditText>(R.id.edit_camera_remote_access_ip).text.toString()
        val portNumber = requireView().findViewById<AppCompatEditText>(R.id.edit_camera_remote_access_port).text.toString()
        val ipLocalAddress = requireView().findViewById<AppCompatEditText>(R.id.edit_camera_local_access_ip).text.toString()
        val ipLocalPort = requireView().findViewById<AppCompatEditText>(R.id.edit_camera_local_access_port).text.toString()
        val username = requireView().findViewById<AppCompatEditText>(R.id.edit_username).text.toString()
        val password = requireView().findViewById<AppCompatEditText>(R.id.edit_password).text.toString()
        val path = requireView().findViewById<AppCompatTextView>(R.id.text_path).text.toString()
        // If the protocol label does not match a known protocol, getProtocol returns null and
        // MJPEG is used.
        val protocol = ATCamera.Protocol.getProtocol(requireView().findViewById<AppCompatTextView>(R.id.text_protocol).text.toString())
                ?: ATCamera.Protocol.MJPEG

        viewModel.saveCamera(requireContext(), name, path, protocol, ipAddress, portNumber, ipLocalAddress, ipLocalPort, username, password)

        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cameraId = arguments?.getString(CAMERA_ID) ?: ""
        // The instance is requested under the AddCameraViewModel class, while the factory may
        // return an EditCameraViewModel. deleteCamera relies on that subtype to tell edit mode
        // apart.
        viewModel = ViewModelProvider(
                this,
                BaseViewModelFactory {
                    if (cameraId.isEmpty()) {
                        AddCameraViewModel(findNavController())
                    } else {
                        EditCameraViewModel(findNavController())
                    }
                }
        ).get(AddCameraViewModel::class.java)
        setLifeCycleObserver()
        setListeners()
    }

    override fun onResume() {
        super.onResume()
        context?.let {
			// This clears the sub-screen flag on return, so a later plain stop resets the shared
			// path and protocol again.
			wentToPath = false
            val cameraId = arguments?.getString(CAMERA_ID) ?: ""
            // This runs on every resume, not just once. An empty id starts a new camera.
            viewModel.start(it, cameraId)
        }
    }

    private fun setListeners() {
        // Observers are tied to viewLifecycleOwner, so they stop delivering when the view is
        // destroyed but the fragment is not.
        viewModel.buttonSelectedListener.observe(viewLifecycleOwner, Observer {
            setSelectedDeviceButton(it)
        })

        viewModel.pathListener.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<AppCompatTextView>(R.id.text_path).text = it
        })

        viewModel.protocolListener.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<AppCompatTextView>(R.id.text_protocol).text = it
        })

        viewModel.cameraListener.observe(viewLifecycleOwner, Observer {
            setLayout(it)
        })

        requireView().findViewById<ConstraintLayout>(R.id.layout_button_device).setOnClickListener {
			// Setting the flag keeps ATCamera's pending path and protocol through the onStop that
			// follows. The protocol click below does not set it.
			wentToPath = true
			// The current labels are passed so that the picker can carry them forward.
			viewModel.openButtonSelection(
                    requireView().findViewById<AppCompatTextView>(R.id.text_path).text.toString(),
                    requireView().findViewById<AppCompatTextView>(R.id.text_protocol).text.toString()
            )
        }

        requireView().findViewById<ConstraintLayout>(R.id.layout_path).setOnClickListener {
			wentToPath = true
            viewModel.openTemplatesPath(
                    requireView().findViewById<AppCompatTextView>(R.id.text_path).text.toString()
            )
        }

        requireView().findViewById<ConstraintLayout>(R.id.layout_protocol).setOnClickListener {
            viewModel.openOptionsProtocol()
        }
    }

    /**
     * A null device shows the unassigned label and hides the room name and the toggle. A non-null
     * device fills in the name, the room, the on or off background and its icon.
     */
    private fun setSelectedDeviceButton(device: ATDevice?) {
        device?.let {
            requireView().findViewById<AppCompatTextView>(R.id.text_device_name).text = device.name
            requireView().findViewById<AppCompatTextView>(R.id.text_device_room_name).text = device.roomName
            requireView().findViewById<AppCompatImageButton>(R.id.button_device_toggle).setBackgroundResource(if (device.isOn) R.drawable.button_on else R.drawable.button_off)
            requireView().findViewById<AppCompatImageButton>(R.id.button_device_toggle).setImageResource(device.iconDevice.iconResId)
        } ?: run {
            requireView().findViewById<AppCompatTextView>(R.id.text_device_name).setText(R.string.button_unassigned)
        }
        requireView().findViewById<AppCompatTextView>(R.id.text_device_room_name).visibility = if (device == null) View.GONE else View.VISIBLE
        requireView().findViewById<AppCompatImageButton>(R.id.button_device_toggle).visibility = if (device == null) View.GONE else View.VISIBLE
    }

    private fun setLayout(camera: ATCamera) {
        requireView().findViewById<AppCompatEditText>(R.id.edit_name_camera).setText(camera.name)

        requireView().findViewById<AppCompatEditText>(R.id.edit_camera_remote_access_ip).setText(camera.ipAddress)
        // A port of 0 is taken as unset and leaves the field as it is. For example, 554 is shown
        // as "554", while 0 shows nothing new.
        if (camera.ipPort != 0) {
            requireView().findViewById<AppCompatEditText>(R.id.edit_camera_remote_access_port).setText(camera.ipPort.toString())
        }
        requireView().findViewById<AppCompatEditText>(R.id.edit_camera_local_access_ip).setText(camera.ipLocalAddress)
        if (camera.ipLocalPort != 0) {
            requireView().findViewById<AppCompatEditText>(R.id.edit_camera_local_access_port).setText(camera.ipLocalPort.toString())
        }

        requireView().findViewById<AppCompatEditText>(R.id.edit_username).setText(camera.username)
        requireView().findViewById<AppCompatEditText>(R.id.edit_password).setText(camera.password)
    }

    companion object {
        /**
         * The same key that AddCameraViewArgs writes and reads.
         */
        const val CAMERA_ID = "cameraId"
    }

}
