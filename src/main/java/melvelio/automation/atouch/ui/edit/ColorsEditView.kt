/*
 * Shows an edit screen for one device's colour with three sliders for status, colour and
 * saturation, and keeps them in step with ColorsEditViewModel. Values the view model posts set the
 * sliders, and slider changes go back to the view model. onViewCreated builds the view model, and
 * onResume starts it with the deviceId argument, so start depends on that order.
 */
package melvelio.automation.atouch.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.onStopChangingListener
import melvelio.automation.atouch.ui.base.BaseView
import melvelio.automation.atouch.view.MyColorSeekBar

class ColorsEditView : BaseView<ColorsEditViewModel>() {

    override fun showInTab(): Boolean = true

    override fun getTitle(): Int = 0

    override lateinit var viewModel: ColorsEditViewModel

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_edit_colors, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider keeps one instance per owner, so the factory, which hands over this
        // fragment's nav controller, runs only when none is stored yet.
        viewModel = ViewModelProvider(this, BaseViewModelFactory { ColorsEditViewModel(findNavController()) }).get(ColorsEditViewModel::class.java)
        setLifeCycleObserver()

        // Observers are bound to viewLifecycleOwner, so they follow the view's lifetime, not the
        // fragment's.
        viewModel.statusChangeListener.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SeekBar>(R.id.seek_bar_status).progress = it
        })

        viewModel.colorChangeListener.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<MyColorSeekBar>(R.id.seek_bar_color).degrees = it
        })

        viewModel.saturationChangeListener.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SeekBar>(R.id.seek_bar_saturation).progress = it
        })

        // The view model sets colour and saturation together, so a colour change sends the
        // saturation slider's current progress along.
        requireView().findViewById<MyColorSeekBar>(R.id.seek_bar_color).onColorChangeListener = { _, value, _ -> viewModel.setColorAndSaturation(value, requireView().findViewById<SeekBar>(R.id.seek_bar_saturation).progress) }
        requireView().findViewById<SeekBar>(R.id.seek_bar_status).onStopChangingListener { viewModel.setStatus(it) }
        // The colour bar's degrees are truncated to an Int here, so 123.7 is sent as 123.
        requireView().findViewById<SeekBar>(R.id.seek_bar_saturation).onStopChangingListener { viewModel.setColorAndSaturation(requireView().findViewById<MyColorSeekBar>(R.id.seek_bar_color).degrees.toInt(), it) }
    }

    override fun onResume() {
        super.onResume()

        // If the fragment has no context, start is skipped.
        val context = context ?: return
        // A missing arguments bundle and a missing key both give 0.
        val deviceId = arguments?.getInt("deviceId") ?: 0

        viewModel.start(context, deviceId)
    }

}
