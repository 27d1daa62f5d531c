/*
 * Icon picker shown as a grid dialog. Each show builds a new ViewDialog, and its onCreate creates
 * the GridLayoutManager and keeps it in layoutManager. onOrientationChanged can then change the
 * column count of the grid that is already open. A tapped icon is posted to the SingleLiveEvent
 * before the dialog closes.
 */
package melvelio.automation.atouch.view.dialogs

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.GridLayoutManager
import melvelio.automation.atouch.adapter.IconDeviceAdapter
import melvelio.automation.atouch.databinding.DialogChooseIconsBinding
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.models.ATDevice

/**
 * Grid of the device icons; the icon tapped is posted to [iconSelectedListener] and the dialog dismissed.
 */
class ChooseIconDialog(private val iconSelectedListener: SingleLiveEvent<ATDevice.Icon>) : CustomDialog {

    override var dialog: Dialog? = null
    /**
     * Stays null until the dialog's onCreate has run. Until then, onOrientationChanged has nothing
     * to update.
     */
    private var layoutManager: GridLayoutManager? = null

    override fun show(context: Context) {
        dialog = ViewDialog(context)
        dialog?.setCancelable(true)
        dialog?.show()
    }

    override fun hide() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    /**
     * Live resize: 4 columns in portrait and 6 in landscape. RecyclerView lays the grid out again
     * when the span count is set.
     */
    override fun onOrientationChanged(orientation: Int) {
        layoutManager?.spanCount = spanCount(orientation)
    }

    private fun spanCount(orientation: Int): Int =
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) SPAN_LANDSCAPE else SPAN_PORTRAIT

    private inner class ViewDialog(context: Context) : Dialog(context) {

        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            val binding = DialogChooseIconsBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // A layout with no title text shows no empty title row.
            if (binding.title.text.isNullOrEmpty()) {
                binding.title.visibility = View.GONE
            }

            // The starting column count comes from the orientation at the moment the dialog is
            // created.
            val manager = GridLayoutManager(context, spanCount(context.resources.configuration.orientation))
            layoutManager = manager
            binding.recyclerView.layoutManager = manager
            binding.recyclerView.adapter = IconDeviceAdapter(context) { icon ->
                iconSelectedListener.postValue(icon)
                dismiss()
            }
        }
    }

    companion object {
        private const val SPAN_PORTRAIT = 4
        private const val SPAN_LANDSCAPE = 6
    }
}
