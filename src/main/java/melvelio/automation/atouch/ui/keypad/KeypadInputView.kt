/*
 * Provides a screen for configuring the command of one keypad key. In onViewCreated the view model
 * is built, started with the CommandKey, "type" and "deviceId" from the arguments, and then the
 * click listeners and observers are attached. Taps are forwarded to the view model, and its
 * observers send updates back: a CommandKey redraws the summary through setLayout, and the glow
 * events set or revert the switch. The save menu item passes the same arguments to saveKeypad. The
 * viewModel must be assigned before setListeners runs, because every listener reads it.
 */
package melvelio.automation.atouch.ui.keypad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.changeLayoutByOrientation
import melvelio.automation.atouch.models.CommandKey
import melvelio.automation.atouch.ui.base.BaseView
import melvelio.automation.atouch.view.SquareLinearLayout

class KeypadInputView : BaseView<KeypadInputViewModel>() {

    companion object {
        /**
         * Argument key under which the CommandKey parcel is read in onViewCreated.
         */
        const val COMMAND = "command"
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws, as with any lateinit property.
     */
    override lateinit var viewModel: KeypadInputViewModel

    override fun getTitle(): Int = R.string.configure_input

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_keypad_input, container, false)
    }

    override fun onOrientationChanged(orientation: Int) {
        super.onOrientationChanged(orientation)
        changeLayoutByOrientation()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_check, menu)
    }

    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.item_save) {
            // Missing arguments fall back to an empty type and device 0, the same fallbacks
            // onViewCreated uses, so saving and starting see the same values.
            val type = arguments?.getString("type") ?: ""
            val deviceId = arguments?.getInt("deviceId") ?: 0
            // Saving is skipped when the fragment has no context.
            context?.let { viewModel.saveKeypad(it, type, deviceId) }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider returns an already stored instance for this fragment, so the factory
        // lambda, which captures this fragment's nav controller, runs only when none exists yet.
        viewModel = ViewModelProvider(
            this,
            BaseViewModelFactory { KeypadInputViewModel(findNavController()) }
        ).get(KeypadInputViewModel::class.java)
        setLifeCycleObserver()
        // Runs only when a CommandKey was passed; without one, start is never called and the
        // summary is never drawn from it.
        arguments?.getParcelable<CommandKey>(COMMAND)?.let {
            // Checked before start, so the highlight reflects a command the view model already
            // held, such as one kept when the view is recreated.
            if (viewModel.command != null) {
                selectedView()
            }
            val type = arguments?.getString("type") ?: ""
            val deviceId = arguments?.getInt("deviceId") ?: 0
            viewModel.start(type, deviceId, it)
        }
        setListeners()
        // Each emitted CommandKey redraws the whole key summary.
        viewModel.changeKeyListener.observe(viewLifecycleOwner, {
            setLayout(it)
        })
        viewModel.glowToggleListener.observe(viewLifecycleOwner, {
            requireView().findViewById<SwitchCompat>(R.id.toggle_glow).isChecked = it
        })
        // On a glow error, the switch the user already flipped is flipped back to its previous
        // state.
        viewModel.glowErrorListener.observe(viewLifecycleOwner, {
            requireView().findViewById<SwitchCompat>(R.id.toggle_glow).apply {
                isChecked = !isChecked
            }
        })
    }

    private fun setListeners() {
        requireView().findViewById<SquareLinearLayout>(R.id.layout_key_input).apply {
            setOnClickListener {
                selectedView()
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.layout_command).apply {
            setOnClickListener {
                // Requires command to be non-null by the time of the tap.
                viewModel.openCodeDialog(this@KeypadInputView.context, viewModel.command!!.key)
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.layout_command_options).apply {
            setOnClickListener {
                viewModel.openOptionsDialog(this@KeypadInputView.context, viewModel.command?.code)
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.button_delete_all).apply {
            setOnClickListener {
                viewModel.deleteAll()
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.button_restore_all).apply {
            setOnClickListener {
                viewModel.restoreAll()
            }
        }
        requireView().findViewById<SwitchCompat>(R.id.toggle_glow).apply {
            setOnClickListener {
                // By the time the click listener runs the switch has already toggled, so the new
                // checked state is sent.
                viewModel.changeGlowStatus(isChecked)
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.layout_toggle_keypad).apply {
            setOnClickListener {
                // Tapping the row goes through performClick, so the switch toggles and its click
                // listener fires just as on a direct tap.
                requireView().findViewById<SwitchCompat>(R.id.toggle_glow).performClick()
            }
        }
    }

    /**
     * Marks the key area as selected with a gray background and reveals the options; nothing in
     * this class reverses it.
     */
    private fun selectedView() {
        requireView().findViewById<SquareLinearLayout>(R.id.layout_key_input).apply {
            setBackgroundResource(R.color.colorTextGray)
        }
        requireView().findViewById<LinearLayout>(R.id.layout_options).apply {
            visibility = View.VISIBLE
        }
    }

    private fun setLayout(command: CommandKey) {
        requireView().findViewById<AppCompatTextView>(R.id.text_key_input).apply {
            // Falls back to the empty string resource when the command has no code.
            setText(command.code?.textResId ?: R.string.empty)
        }
        // A time option takes precedence over a follow option; with neither, the option text is
        // hidden.
        if (command.time != null) {
            requireView().findViewById<AppCompatTextView>(R.id.text_key_input_option).apply {
                setText(command.time!!.textResId)
                visibility = View.VISIBLE
            }
        } else if (command.follow != null) {
            requireView().findViewById<AppCompatTextView>(R.id.text_key_input_option).apply {
                setText(command.follow!!.textResId)
                visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.text_key_input_option).apply {
                visibility = View.GONE
            }
        }
        val key = command.key
        requireView().findViewById<AppCompatTextView>(R.id.text_name_key).apply {
            text = requireContext().getString(R.string.key_name, key.id)
        }
        // Keys 1 to 8 get a numbered type label where ids 5 to 8 map back to 1 to 4, so id 6 gives
        // position 2 and id 3 gives 3; other ids use the type text unformatted.
        if (key.id in 1..8) {
            val position = if (key.id > 4) key.id - 4 else key.id
            requireView().findViewById<AppCompatTextView>(R.id.text_type_key).apply {
                text = requireContext().getString(key.typeResId, position)
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.text_type_key).apply {
                setText(key.typeResId)
            }
        }
        // Only a non-zero resource replaces the command text; otherwise the previous text stays.
        if ((command.code?.textResId ?: 0) != 0) {
            requireView().findViewById<AppCompatTextView>(R.id.text_command_key).apply {
                setText(command.code?.textResId!!)
            }
        }
        // Codes 4, 5 and 7 carry an options row: it is shown under a separator background. For
        // other codes it is hidden and the command row gets a plain white background.
        if (command.code?.id in 4..5 || command.code?.id == 7) {
            // If both time and follow resources are zero, the options text keeps whatever it
            // showed before.
            if ((command.time?.textResId ?: 0) != 0) {
                requireView().findViewById<AppCompatTextView>(R.id.text_command_options_key).apply {
                    setText(command.time?.textResId!!)
                }
            } else if ((command.follow?.textResId ?: 0) != 0) {
                requireView().findViewById<AppCompatTextView>(R.id.text_command_options_key).apply {
                    setText(command.follow?.textResId!!)
                }
            }
            requireView().findViewById<ConstraintLayout>(R.id.layout_command).apply {
                setBackgroundResource(R.drawable.background_bottom_separator)
            }
            requireView().findViewById<ConstraintLayout>(R.id.layout_command_options).apply {
                visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layout_command).apply {
                setBackgroundResource(R.color.colorWhite)
            }
            requireView().findViewById<ConstraintLayout>(R.id.layout_command_options).apply {
                visibility = View.GONE
            }
        }
    }
}
