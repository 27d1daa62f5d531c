/*
 * Screen that creates a room or edits one. The room id argument selects the view model: 0 gives
 * AddRoomViewModel, any other id gives EditRoomViewModel. The view model's live data fill the
 * name, type, visibility toggle and image. An image option chosen in the dialog opens the gallery,
 * or opens the camera once permission is granted. The gallery or camera result goes to
 * viewModel.handleImage, and a later REQUEST_CROP result carries the cropped JPEG's Uri. That JPEG
 * is decoded on another thread and posted to imageListener. Save sends the trimmed, normalized
 * name, the toggle state and a copy of the bitmap held in imageRoom.
 */
package melvelio.automation.atouch.ui.room

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import melvelio.automation.atouch.R
import melvelio.automation.atouch.databinding.ViewAddRoomBinding
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.extensions.normalize
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.ui.activity.CropImageActivity
import melvelio.automation.atouch.ui.base.BaseView

/**
 * Creates a room (roomId 0, AddRoomViewModel) or edits an existing one (EditRoomViewModel)
 */
class AddRoomView : BaseView<AddRoomViewModel>() {

    /**
     * All request codes pass through the same onActivityResult and onRequestPermissionsResult, so
     * each one must stay distinct.
     */
    companion object {
        const val ROOM_ID = "roomId"

        // Options posted by the ChooseImageDialog
        const val OPTION_GALLERY = 0
        const val OPTION_CAMERA = 1

        private const val REQUEST_GALLERY = 9010
        private const val REQUEST_CAMERA = 9011
        // Request code AddRoomViewModel.handleImage starts the CropImageActivity with
        internal const val REQUEST_CROP = 9012
        private const val REQUEST_CAMERA_PERMISSION = 9013
    }

    /**
     * Assigned in onViewCreated. A lateinit throws if it is read before then, for example by a
     * menu callback.
     */
    override lateinit var viewModel: AddRoomViewModel
    private lateinit var binding: ViewAddRoomBinding
    /**
     * The bitmap now shown, or null for none. Only setImage writes it, and saveRoom sends a copy
     * of it.
     */
    private var imageRoom: Bitmap? = null

    /**
     * A missing argument bundle or key gives 0, which means a new room.
     */
    private val roomId: Int
        get() = arguments?.getInt(ROOM_ID) ?: 0

    override fun getTitle(): Int = R.string.title_rooms

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ViewAddRoomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_add_delete, menu)
        // The delete item is shown only while editing an existing room.
        menu.findItem(R.id.item_delete)?.isVisible = roomId != 0
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_save -> saveRoom(item)
            R.id.item_delete -> deleteRoom()
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory picks EditRoomViewModel for any non-zero id.
        viewModel = getViewModel {
            if (roomId == 0)
                AddRoomViewModel(findNavController())
            else
                EditRoomViewModel(findNavController())
        }

        setListeners()

        // A new room is shown at the main screen unless the user says otherwise
        if (roomId == 0) binding.toggleVisibility.isChecked = true
        // Starts in the no-image state: the add button shows and the image controls are hidden.
        setImage(null)

        // Runs after the defaults above, so values it delivers through the live data replace them.
        viewModel.start(requireContext(), roomId)
    }

    override fun onStop() {
        super.onStop()
        view?.hideKeyboard()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick, photo or crop is ignored and the current image stays.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_GALLERY -> viewModel.handleImage(this, data?.data)
            // The photo was written to the file given to the camera
            REQUEST_CAMERA -> viewModel.handleImage(this, null)
            // A crop result without the Uri extra is dropped without a message.
            REQUEST_CROP -> data?.getParcelableExtra<Uri>(CropImageActivity.IMAGE_URI)?.let { loadCroppedImage(it) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result, which the platform returns when the request is interrupted, counts
            // as a denial and leads to the settings dialog.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
                openCamera()
            else
                viewModel.showDialogSettings { openAppSettings() }
        }
    }

    private fun setListeners() {
        viewModel.nameRoomListener.observe(viewLifecycleOwner) {
            binding.editNameRoom.setText(it)
        }

        // The index must lie within listRoomsTypes, or the lookup throws.
        viewModel.indexTypeSelected.observe(viewLifecycleOwner) { index ->
            binding.buttonTypeRoom.text = viewModel.listRoomsTypes[index].toString()
        }

        viewModel.showAtMainListener.observe(viewLifecycleOwner) {
            binding.toggleVisibility.isChecked = it
        }

        // Picked and cropped images both arrive here, so imageRoom stays in step with the view.
        viewModel.imageListener.observe(viewLifecycleOwner) {
            setImage(it)
        }

        viewModel.itemSelectedListener.observe(viewLifecycleOwner) { option ->
            when (option) {
                OPTION_GALLERY -> openGallery()
                OPTION_CAMERA -> {
                    // With the permission already held the camera opens at once. Otherwise the
                    // answer comes back through onRequestPermissionsResult. Options other than the
                    // two are ignored.
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                        openCamera()
                    else
                        requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
                }
            }
        }

        binding.buttonTypeRoom.setOnClickListener {
            it.hideKeyboard()
            viewModel.showDialogRoomsTypes()
        }

        binding.buttonAddImage.setOnClickListener {
            it.hideKeyboard()
            viewModel.showChooseImageDialog()
        }

        // Add and edit open the same dialog, and the chosen option returns through
        // itemSelectedListener.
        binding.buttonEditImage.setOnClickListener {
            it.hideKeyboard()
            viewModel.showChooseImageDialog()
        }

        binding.buttonDeleteImage.setOnClickListener {
            // Removal is local: a later save sends a null image.
            setImage(null)
        }

        binding.background.setOnClickListener {
            it.hideKeyboard()
        }
    }

    /**
     * With an image, the frame, image and the edit and delete buttons show and the add button
     * hides. With null, the reverse.
     */
    private fun setImage(image: Bitmap?) {
        imageRoom = image
        binding.imageRoom.setImageBitmap(image)

        val imageVisibility = if (image != null) View.VISIBLE else View.GONE
        binding.layoutImage.visibility = imageVisibility
        binding.imageRoom.visibility = imageVisibility
        binding.buttonEditImage.visibility = imageVisibility
        binding.buttonDeleteImage.visibility = imageVisibility
        binding.buttonAddImage.visibility = if (image != null) View.GONE else View.VISIBLE
    }

    private fun openGallery() {
        try {
            // When no app handles the pick intent, a toast is shown instead of letting the
            // exception escape.
            startActivityForResult(viewModel.getPickPictureIntent(), REQUEST_GALLERY)
        } catch (e: ActivityNotFoundException) {
            showToast(requireContext(), R.string.open_file_error)
        }
    }

    private fun openCamera() {
        // When the view model returns no intent, nothing opens.
        viewModel.getCameraIntent(requireContext())?.let {
            startActivityForResult(it, REQUEST_CAMERA)
        }
    }

    private fun openAppSettings() {
        // Opens this app's system details page, where a denied camera permission can be granted.
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().packageName, null))
        )
    }

    /**
     * Reads the JPEG returned by the CropImageActivity and shows it
     */
    private fun loadCroppedImage(uri: Uri) {
        // Taken on the main thread, since requireContext throws if the fragment detaches while the
        // thread runs.
        val context = requireContext()
        startThread {
            val image = try {
                // A null stream, a failed decode (null bitmap) and any exception all end in the
                // error toast.
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }

            if (image != null)
                // postValue, because this runs off the main thread.
                viewModel.imageListener.postValue(image)
            else
                showToast(context, R.string.open_file_error)
        }
    }

    private fun saveRoom(item: MenuItem): Boolean {
        view?.hideKeyboard()

        // An empty name after trimming and normalizing blocks the save with a toast.
        val name = binding.editNameRoom.text.toString().trim().normalize()
        if (name.isEmpty()) {
            showToast(requireContext(), R.string.error_field_name)
        } else {
            // Disabled so repeated taps don't save twice. Nothing in this class enables it again.
            item.isEnabled = false
            // The view model recycles the bitmap it stores, so it gets a copy of the one shown
            viewModel.saveRoom(
                requireContext(),
                name,
                binding.toggleVisibility.isChecked,
                imageRoom?.copy(Bitmap.Config.ARGB_8888, false)
            )
        }
        // Returns true even when the name was rejected, so the menu event always counts as
        // handled.
        return true
    }

    /**
     * Only an EditRoomViewModel can delete. For a new room the cast gives null and nothing
     * happens.
     */
    private fun deleteRoom(): Boolean {
        view?.hideKeyboard()
        (viewModel as? EditRoomViewModel)?.deleteRoom(requireContext())
        return true
    }
}
