/*
 * Displays one device's audio settings and sends change requests for them through an
 * OptionsEditViewModel. onViewCreated builds the view model, observes its deviceListener so every
 * emitted ATDevice redraws the screen through updateUI, and then attaches click handlers that
 * forward a parameter and action code. onResume starts the view model with the "deviceId"
 * argument. The fragment keeps no device state of its own, so each redraw reads everything from
 * the latest emitted device.
 */
package melvelio.automation.atouch.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.ui.base.BaseView

class OptionsEditView : BaseView<OptionsEditViewModel>() {

    override lateinit var viewModel: OptionsEditViewModel

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_edit_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built after the view exists so the factory lambda can call findNavController; with this
        // fragment as owner, ViewModelProvider hands back the same instance on later lookups.
        viewModel =
            ViewModelProvider(
                this,
                BaseViewModelFactory { OptionsEditViewModel(findNavController()) }
            )[OptionsEditViewModel::class.java]
        setLifeCycleObserver()

        // Tied to viewLifecycleOwner so updates stop once the view is destroyed, since updateUI
        // calls requireView and would throw without one.
        viewModel.deviceListener.observe(viewLifecycleOwner) {
            updateUI(it)
        }

        setUIActions()
    }

    private fun setUIActions() {
        // Each button sends a parameter code and an action code; bass and treble use one parameter
        // for both directions, plus sending "N" and minus sending "P".
        requireView().findViewById<AppCompatImageButton>(R.id.button_loudness).sendRequest("3", "N")
        requireView().findViewById<AppCompatImageButton>(R.id.button_mode).sendRequest("5", "N")
        requireView().findViewById<AppCompatImageButton>(R.id.button_preset).sendRequest("4", "N")
        requireView().findViewById<AppCompatImageButton>(R.id.button_frequency).sendRequest("6", "N")
        requireView().findViewById<AppCompatImageButton>(R.id.button_plus_bass).sendRequest("1", "N")
        requireView().findViewById<AppCompatImageButton>(R.id.button_plus_treble).sendRequest("2", "N")
        requireView().findViewById<AppCompatImageButton>(R.id.button_minus_bass).sendRequest("1", "P")
        requireView().findViewById<AppCompatImageButton>(R.id.button_minus_treble).sendRequest("2", "P")

        // Volume goes through its own view model method but keeps the same "N" for plus and "P"
        // for minus.
        requireView().findViewById<AppCompatImageButton>(R.id.button_plus_volume)
            .setOnClickListener { viewModel.sendRequestVolume("N") }
        requireView().findViewById<AppCompatImageButton>(R.id.button_minus_volume)
            .setOnClickListener { viewModel.sendRequestVolume("P") }
    }

    override fun onResume() {
        super.onResume()
        val context = context
        // Context is null while the fragment is detached, and then start is skipped for this
        // resume.
        if (context != null){
            // Missing arguments fall back to device id 0.
            val deviceId = arguments?.getInt("deviceId") ?: 0
            viewModel.start(context, deviceId)
        }
    }

    override fun showInTab(): Boolean {
        return true
    }

    override fun getTitle(): Int {
        return 0
    }

    private fun updateUI(device: ATDevice) {
        requireView().findViewById<AppCompatTextView>(R.id.text_mode)
            .setText(getAudioMode(device.input))

        requireView().findViewById<AppCompatTextView>(R.id.text_preset).text = device.preset.toString()
        // Frequency is shown divided by 100, so 10150 displays as "101.5".
        requireView().findViewById<AppCompatTextView>(R.id.text_frequency).text = (device.frequency/100f).toString()

        // Any positive loudness counts as on; zero or a negative value shows the off image, text
        // and gray color.
        val isLoudness = device.loudness > 0
        val loudnessImageResId  = if (isLoudness) R.drawable.button_on else R.drawable.button_off
        val loudnessTextResId = if (isLoudness) R.string.status_on else R.string.status_off
        val loudnessColorResId = if (isLoudness) R.color.colorPrimary else R.color.colorTextGray

        requireView().findViewById<AppCompatImageButton>(R.id.button_loudness)
            .setBackgroundResource(loudnessImageResId)
        requireView().findViewById<AppCompatTextView>(R.id.text_loudness_status)
            .setTextColor(ContextCompat.getColor(requireContext(), loudnessColorResId))
        requireView().findViewById<AppCompatTextView>(R.id.text_loudness_status)
            .setText(loudnessTextResId)

        if (context != null){
            // The same value_format string formats the volume, bass and treble numbers, with
            // volume taken from the device's status field.
            requireView().findViewById<AppCompatTextView>(R.id.text_volume_value)
                .text = context?.getString(R.string.value_format, device.status)

            requireView().findViewById<AppCompatTextView>(R.id.text_bass_value)
                .text = context?.getString(R.string.value_format, device.bass)

            requireView().findViewById<AppCompatTextView>(R.id.text_treble_value)
                .text = context?.getString(R.string.value_format, device.treble)
        }
    }

    /**
     * Declared inside the fragment so each click reads this fragment's viewModel when it happens,
     * not when the listener is attached.
     */
    private fun View.sendRequest(parameter: String, action: String){
        this.setOnClickListener {
            viewModel.sendRequest(parameter, action)
        }
    }

    companion object{
        /**
         * Maps an input number to a label resource: 1 gives aux, 2 or 3 give bt, and any other
         * value, such as 0 or 4, gives tuner.
         */
        fun getAudioMode (mode: Int) : Int{
            when (mode){
                1 -> return R.string.aux
                2, 3 -> return R.string.bt
            }
            return R.string.tuner
        }
    }
}
