/*
 * Two-choice dialog that picks the source of the room image. Each show creates a new dialog. Each
 * button posts its constant to the SingleLiveEvent and dismisses. Closing it with back posts
 * nothing.
 */
package melvelio.automation.atouch.view.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import melvelio.automation.atouch.databinding.DialogChooseOpenImageBinding
import melvelio.automation.atouch.extensions.SingleLiveEvent

/**
 * Asks where the room image comes from: posts [GALLERY] or [CAMERA] to [itemSelectedListener]
 * and dismisses.
 */
class ChooseImageDialog(private val itemSelectedListener: SingleLiveEvent<Int>) : CustomDialog {

    override var dialog: Dialog? = null

    override fun show(context: Context) {
        dialog = ViewDialog(context)
        // Back or an outside tap closes the dialog without posting a choice.
        dialog?.setCancelable(true)
        dialog?.show()
    }

    override fun hide() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    private inner class ViewDialog(context: Context) : Dialog(context) {

        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            val binding = DialogChooseOpenImageBinding.inflate(layoutInflater)
            setContentView(binding.root)

            binding.buttonChooseGallery.setOnClickListener {
                // The observer gets GALLERY (0) and has to open the picker itself.
                itemSelectedListener.postValue(GALLERY)
                dismiss()
            }
            binding.buttonTakePhoto.setOnClickListener {
                // The observer gets CAMERA (1) and has to start the capture itself.
                itemSelectedListener.postValue(CAMERA)
                dismiss()
            }
        }
    }

    /**
     * Choice codes posted to itemSelectedListener. Observers compare the posted value with these
     * constants.
     */
    companion object {
        const val GALLERY = 0
        const val CAMERA = 1
    }
}
