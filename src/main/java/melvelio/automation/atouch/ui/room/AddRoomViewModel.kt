/*
 * Drives the add-room screen: it builds the list of selectable room types off the main thread,
 * posts dialogs for choosing a type or an image source, and saves the new room. An image comes
 * either from a gallery pick or from a camera capture written to a temp file in the external
 * cache, and the chosen URI is passed to the crop activity. Saving inserts the room locally, sends
 * it over the connection, and listens for an edit-status event that can delete the row again
 * before navigating home. start must have set selectedRoomType before showDialogRoomsTypes or
 * saveRoom read it.
 */
package melvelio.automation.atouch.ui.room

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.models.ATRoom
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.StatusResponse
import melvelio.automation.atouch.ui.activity.CropImageActivity
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.view.dialogs.ATCustomDialog
import melvelio.automation.atouch.view.dialogs.ChooseDialog
import melvelio.automation.atouch.view.dialogs.ChooseImageDialog
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class AddRoomViewModel(navController: NavController) : BaseViewModel(navController) {

    /**
     * Set only in start when roomId is 0 or in the type dialog callback; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var selectedRoomType: ATRoom.SpinnerATRoomType
    var listRoomsTypes: List<ATRoom.SpinnerATRoomType> = emptyList()
    /**
     * File URI of the latest camera target, set by createImageFile and cleared by
     * getPickPictureIntent, so handleImage falls back to it only after a camera intent was built.
     */
    private var tempFileCameraUri: Uri? = null

    val nameRoomListener: SingleLiveEvent<String> = SingleLiveEvent()
    val showAtMainListener: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val imageListener: SingleLiveEvent<Bitmap> = SingleLiveEvent()
    val indexTypeSelected: SingleLiveEvent<Int> = SingleLiveEvent()
    val itemSelectedListener: SingleLiveEvent<Int> = SingleLiveEvent()

    open fun start(context: Context, roomId: Int) {
        startThread {
            // Only icons with a nonzero string resource are offered, sorted by display text, so
            // index 0 is the alphabetically first type.
            listRoomsTypes =
                    ATRoom.Icon.values()
                            .filter { it.stringResId != 0 }
                            .map { ATRoom.SpinnerATRoomType(context, it) }
                            .sortedBy { it.toString() }
            // A roomId of 0 preselects the first type; any other id leaves selectedRoomType
            // untouched here.
            if (roomId == 0) {
                selectedRoomType = listRoomsTypes[0]
                indexTypeSelected.postValue(0)
            }
        }
    }

    fun handleImage(fragment: Fragment, uri: Uri?) {
        startThread {
            // A null uri is treated as a camera result and the temp file URI is used instead; if
            // both are null the crop activity is not started.
            val imageUri: Uri = uri ?: tempFileCameraUri ?: return@startThread
            fragment.startActivityForResult(
                Intent(fragment.context, CropImageActivity::class.java).apply {
                    putExtra(CropImageActivity.IMAGE_URI, imageUri)
                },
                AddRoomView.REQUEST_CROP
            )
        }
    }


    open fun saveRoom(context: Context, nameRoom: String, showAtMain: Boolean, image: Bitmap?) {
        startThread {
            ATouchApp.getDatabase(context)
                    ?.roomsTable()
                    ?.let { dao ->
                        val order =
                                dao.getLastRoomId(
                                        ATProtocol.gatewayIdDb,
                                        ATProtocol.gatewayUId
                                ) + 1
                        val iconId = selectedRoomType.icon.id
                        ATRoom.createRoom(
                                        order,
                                        ATProtocol.gatewayIdDb,
                                        ATProtocol.gatewayUId,
                                        nameRoom,
                                        iconId
                                )
                                .setAdditionalAttributes(showAtMain, image)
                                .also {
                                    it.order = order
                                    dao.insert(it)
                                    // Registered before the room is sent below, so the reply can
                                    // be matched; only a failed status carrying this room's id
                                    // deletes the local row, while navigation home runs for every
                                    // event received.
                                    observe(ATSocketEvent.ROOM_EDIT_SUCCESS) { response: StatusResponse ->
                                        if (!response.isSuccess && response.id == it.id) {
                                            dao.delete(it)
                                            uiThread {
                                                showToast(context, R.string.error_creating_room)
                                            }
                                        }
                                        uiThread {
                                            executeAction(
                                                    AddRoomViewDirections
                                                            .actionAddRoomViewToNavigationHome()
                                            )
                                        }
                                    }
                                }
                        ATouchApp.connection.saveRoom(order, iconId, nameRoom)
                    }
        }
    }

    fun showChooseImageDialog() {
        // The dialog reports the chosen option through itemSelectedListener, which the view
        // observes.
        showDialogEvent.postValue(ChooseImageDialog(itemSelectedListener))
    }

    fun showDialogRoomsTypes() {
        // indexOf gives -1 when selectedRoomType is not in the list, and that value becomes the
        // dialog's initial selection.
        val indexOf = listRoomsTypes.indexOf(selectedRoomType)
        val listAux: List<String> = listRoomsTypes.map { it.toString() }

        showDialogEvent.postValue(
            ChooseDialog(
                listAux,
                R.string.title_type,
                indexOf,
                { pos ->
                    selectedRoomType = listRoomsTypes[pos]
                    // Posting the index lets the view update its label from the main thread.
                    indexTypeSelected.postValue(pos)
                }
            )
        )
    }

    fun showDialogSettings(listener: () -> Unit) {
        showDialogEvent.postValue(
            ATCustomDialog(R.string.warning, R.string.missing_premissions, R.string.dismiss, R.string.ok, {}, listener)
        )
    }

    /***********************************************
     *                  CAMERA                     *
     ***********************************************/
    fun getPickPictureIntent(): Intent {
        // Clearing the camera URI makes handleImage rely only on the URI returned by the picker.
        tempFileCameraUri = null
        return Intent(Intent.ACTION_PICK).apply { type = "image/*" }
    }

    fun getCameraIntent(context: Context): Intent? {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val packageManager: PackageManager? = context.packageManager
        // A camera intent is returned only when some activity can handle it and the output file
        // was created; otherwise the caller gets null.
        if (packageManager?.let { intent.resolveActivity(it) } != null) {
            val file: File? = try {
                createImageFile(context)
            } catch (e: IOException) {
                e.printStackTrace()
                showToast(context, R.string.open_file_error)
                null
            }
            if (file != null) {
                // The camera app receives a content URI from the FileProvider authority, whereas
                // tempFileCameraUri keeps the file URI set in createImageFile.
                intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                        context,
                        "com.pt.atouchinter.atouch.providers",
                        file
                    )
                )
                return intent
            }
        }
        return null
    }

    @Throws(IOException::class)
    private fun createImageFile(context: Context): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_" + timeStamp + "_"
        val packageName: String = context.applicationContext?.packageName ?: ""
        // Images go into a subfolder named after the package inside the external cache directory,
        // created on first use.
        val file = File(context.externalCacheDir, packageName)
        if (!file.exists()) {
            file.mkdirs()
        }
        // createTempFile inserts a generated unique part between prefix and suffix, and as a side
        // effect the new file's URI is stored for handleImage.
        return File.createTempFile(imageFileName, /* prefix */ ".jpg", /* suffix */ file /* directory */).apply {
            tempFileCameraUri = Uri.fromFile(this)
        }
    }
}
