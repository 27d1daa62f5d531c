/*
 * A fragment screen for editing a keypad of corner and slide keys, with a glow switch and a save
 * action. Bundle arguments go to viewModel.start, and the key labels are then drawn from
 * viewModel.listCommands. Tapping a key highlights it, tells the view model which key is selected
 * and shows the options panel. The code and time dialogs are opened through the view model, which
 * sends edited keys back through changeKeyListener to be redrawn. The save menu item passes the
 * same type and device id back to saveKeypad.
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
import melvelio.automation.atouch.view.VerticalTextView

class KeypadView : BaseView<KeypadViewModel>() {

    override lateinit var viewModel: KeypadViewModel
    /**
     * The key view that is currently highlighted. Its background goes back to colorBackground when
     * another key is picked, and it is null until the first pick.
     */
    private var selectedView: View? = null
    /**
     * Fields live as long as the fragment instance, not its view. So this value survives a rebuilt
     * view, and onViewCreated uses it to select the same key again.
     */
    private var selectedKey: CommandKey.Key? = null

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.view_keypad, container, false)
    }

    override fun onOrientationChanged(orientation: Int) {
        super.onOrientationChanged(orientation)
        changeLayoutByOrientation()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // menu_check supplies item_save, which onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_check, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider returns the instance already held for this fragment if there is one.
        // The factory lambda, and so findNavController, runs only when the view model is first
        // created.
        viewModel = ViewModelProvider(this, BaseViewModelFactory {
            KeypadViewModel(findNavController())
        }).get(KeypadViewModel::class.java)
        setLifeCycleObserver()

        // Missing arguments fall back to an empty list, an empty type and device id 0;
        // Bundle.getInt also gives 0 for an absent key.
        val listCommands = arguments?.getParcelableArray(LIST_COMMANDS)?.toList() ?: listOf()
        val type = arguments?.getString(TYPE) ?: ""
        val deviceId = arguments?.getInt(DEVICE_ID) ?: 0

        // start must run before setLayout, because setLayout reads viewModel.listCommands rather
        // than the local list.
        viewModel.start(type, deviceId, listCommands as List<CommandKey>)

        setLayout(viewModel.listCommands)
        // Listeners must be attached before simulateClick, because performClick only calls a
        // listener that is already set.
        setListeners()
        selectedKey?.let { simulateClick(it) }

        // Each CommandKey emitted here redraws its own label and the options panel.
        viewModel.changeKeyListener.observe(viewLifecycleOwner) {
            refreshLayout(it)
        }

        viewModel.glowToggleListener.observe(viewLifecycleOwner) {
            requireView().findViewById<SwitchCompat>(R.id.toggle_glow).isChecked = it
        }

        // Reverts the switch when the glow change fails
        viewModel.glowErrorListener.observe(viewLifecycleOwner) {
            // This flips whatever state the switch shows now; it does not set a value from the
            // error.
            requireView().findViewById<SwitchCompat>(R.id.toggle_glow).isChecked =
                !requireView().findViewById<SwitchCompat>(R.id.toggle_glow).isChecked
        }
    }

    /**
     * Clicks the layout that setListeners binds to the given key, so selection goes through the
     * normal selectView path. Key values outside these eight do nothing.
     */
    private fun simulateClick(selectedKey: CommandKey.Key) {
        when (selectedKey) {
            CommandKey.Key.TOP_LEFT -> requireView().findViewById<SquareLinearLayout>(R.id.layout_top_left).performClick()
            CommandKey.Key.TOP_RIGHT -> requireView().findViewById<SquareLinearLayout>(R.id.layout_top_right).performClick()
            CommandKey.Key.BOTTOM_LEFT -> requireView().findViewById<SquareLinearLayout>(R.id.layout_bottom_left).performClick()
            CommandKey.Key.BOTTOM_RIGHT -> requireView().findViewById<SquareLinearLayout>(R.id.layout_bottom_right).performClick()
            CommandKey.Key.SLIDE_TOP -> requireView().findViewById<ConstraintLayout>(R.id.layout_top).performClick()
            CommandKey.Key.SLIDE_RIGHT -> requireView().findViewById<ConstraintLayout>(R.id.layout_right).performClick()
            CommandKey.Key.SLIDE_BOTTOM -> requireView().findViewById<ConstraintLayout>(R.id.layout_bottom).performClick()
            CommandKey.Key.SLIDE_LEFT -> requireView().findViewById<ConstraintLayout>(R.id.layout_left).performClick()
            else -> {}
        }
    }

    override fun getTitle(): Int {
        return R.string.configure_keyboard
    }

    /**
     * Consumes item_save even when context is null; in that case nothing is saved.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.item_save) {
            val type = arguments?.getString(TYPE) ?: ""
            val deviceId = arguments?.getInt(DEVICE_ID) ?: 0
            // Type and device id are read from the arguments again, with the same fallbacks as
            // onViewCreated.
            context?.let { viewModel.saveKeypad(it, type, deviceId) }
            true
        } else super.onOptionsItemSelected(item)

    /**
     * Redraws the label of every key in the list. A key that is absent from the list keeps its
     * current text.
     */
    private fun setLayout(listCommands: List<CommandKey>) {
        listCommands.forEach {
            setTextKeypads(it)
        }
    }

    /**
     * Corner keys get a title plus a subtitle through setTextMiddle, while slide keys get one
     * label; left and right use VerticalTextView. A null code shows R.string.empty.
     */
    private fun setTextKeypads(commandKey: CommandKey) {
        when (commandKey.key) {
            CommandKey.Key.TOP_LEFT -> {
                val textTopLeft = requireView().findViewById<AppCompatTextView>(R.id.text_top_left)
                val textTopLeftOption =
                    requireView().findViewById<AppCompatTextView>(R.id.text_top_left_option)
                setTextMiddle(
                    textTopLeft, textTopLeftOption,
                    commandKey.code?.textResId ?: R.string.empty, commandKey.time, commandKey.follow
                )
            }
            CommandKey.Key.TOP_RIGHT -> {
                val textTopRight =
                    requireView().findViewById<AppCompatTextView>(R.id.text_top_right)
                val textTopRightOption =
                    requireView().findViewById<AppCompatTextView>(R.id.text_top_right_option)
                setTextMiddle(
                    textTopRight,
                    textTopRightOption,
                    commandKey.code?.textResId ?: R.string.empty,
                    commandKey.time,
                    commandKey.follow
                )
            }
            CommandKey.Key.BOTTOM_LEFT -> {
                val textBottomLeft =
                    requireView().findViewById<AppCompatTextView>(R.id.text_bottom_left)
                val textBottomLeftOption =
                    requireView().findViewById<AppCompatTextView>(R.id.text_bottom_left_option)
                setTextMiddle(
                    textBottomLeft,
                    textBottomLeftOption,
                    commandKey.code?.textResId ?: R.string.empty,
                    commandKey.time,
                    commandKey.follow
                )
            }
            CommandKey.Key.BOTTOM_RIGHT -> {
                val textBottomRight =
                    requireView().findViewById<AppCompatTextView>(R.id.text_bottom_right)
                val textBottomRightOption =
                    requireView().findViewById<AppCompatTextView>(R.id.text_bottom_right_option)
                setTextMiddle(
                    textBottomRight,
                    textBottomRightOption,
                    commandKey.code?.textResId ?: R.string.empty,
                    commandKey.time,
                    commandKey.follow
                )
            }
            CommandKey.Key.SLIDE_TOP -> {
                requireView().findViewById<AppCompatTextView>(R.id.text_top).setText(
                    commandKey.code?.textResId ?: R.string.empty
                )
            }
            CommandKey.Key.SLIDE_RIGHT -> {
                requireView().findViewById<VerticalTextView>(R.id.text_right).setText(
                    commandKey.code?.textResId ?: R.string.empty
                )
            }
            CommandKey.Key.SLIDE_BOTTOM -> {
                requireView().findViewById<AppCompatTextView>(R.id.text_bottom).setText(
                    commandKey.code?.textResId ?: R.string.empty
                )
            }
            CommandKey.Key.SLIDE_LEFT -> {
                requireView().findViewById<VerticalTextView>(R.id.text_left).setText(
                    commandKey.code?.textResId ?: R.string.empty
                )
            }
            else -> {}
        }
    }

    /**
     * Time wins over follow. If both are set, only time.textResId is shown; if neither is set, the
     * subtitle is hidden with GONE so it takes no space.
     */
    private fun setTextMiddle(
        view: AppCompatTextView, viewSubTitle: AppCompatTextView,
        textResId: Int, time: CommandKey.Time?, follow: CommandKey.Follow?
    ) {
        view.setText(textResId)
        if (time != null) {
            viewSubTitle.setText(time.textResId)
            viewSubTitle.visibility = View.VISIBLE
        } else if (follow != null) {
            viewSubTitle.setText(follow.textResId)
            viewSubTitle.visibility = View.VISIBLE
        } else {
            viewSubTitle.visibility = View.GONE
        }
    }

    /**
     * The options panel is rebuilt for the emitted key, but its text comes from viewModel.command.
     */
    private fun refreshLayout(commandKey: CommandKey) {
        setTextKeypads(commandKey)
        setOptionsLayout(commandKey.key)
    }

    private fun setListeners() {
        requireView().findViewById<ConstraintLayout>(R.id.layout_top).setOnClickListener {
            selectView(
                it,
                CommandKey.Key.SLIDE_TOP
            )
        }
        requireView().findViewById<ConstraintLayout>(R.id.layout_bottom).setOnClickListener {
            selectView(
                it,
                CommandKey.Key.SLIDE_BOTTOM
            )
        }
        requireView().findViewById<ConstraintLayout>(R.id.layout_left).setOnClickListener {
            selectView(
                it,
                CommandKey.Key.SLIDE_LEFT
            )
        }
        requireView().findViewById<ConstraintLayout>(R.id.layout_right).setOnClickListener {
            selectView(
                it,
                CommandKey.Key.SLIDE_RIGHT
            )
        }
        requireView().findViewById<SquareLinearLayout>(R.id.layout_top_left).setOnClickListener {
            selectView(
                it,
                CommandKey.Key.TOP_LEFT
            )
        }
        requireView().findViewById<SquareLinearLayout>(R.id.layout_top_right).setOnClickListener {
            selectView(
                it,
                CommandKey.Key.TOP_RIGHT
            )
        }
        requireView().findViewById<SquareLinearLayout>(R.id.layout_bottom_left).setOnClickListener {
            selectView(
                it,
                CommandKey.Key.BOTTOM_LEFT
            )
        }
        requireView().findViewById<SquareLinearLayout>(R.id.layout_bottom_right)
            .setOnClickListener {
                selectView(
                    it,
                    CommandKey.Key.BOTTOM_RIGHT
                )
            }
        // CompoundButton toggles its checked state before it calls the click listener, so
        // isChecked here is already the new state.
        requireView().findViewById<SwitchCompat>(R.id.toggle_glow).setOnClickListener {
            viewModel.changeGlowStatus(
                requireView().findViewById<SwitchCompat>(R.id.toggle_glow).isChecked
            )
        }
        // A tap anywhere on the row is sent to the switch, so it follows the same toggle and
        // changeGlowStatus path.
        requireView().findViewById<ConstraintLayout>(R.id.layout_toggle_keypad).setOnClickListener {
            requireView().findViewById<SwitchCompat>(R.id.toggle_glow).performClick()
        }

        requireView().findViewById<ConstraintLayout>(R.id.layout_command).setOnClickListener {
            // Nothing opens until a key has been selected.
            selectedKey?.let { key -> viewModel.openCodeDialog(context, key) }
        }

        requireView().findViewById<ConstraintLayout>(R.id.layout_command_options).setOnClickListener {
            selectedKey?.let { key -> viewModel.openTimeDialog(context, key) }
        }

        requireView().findViewById<AppCompatTextView>(R.id.button_delete_all).setOnClickListener {
            // Every key is redrawn from viewModel.listCommands straight after the bulk change.
            viewModel.deleteAll()
            refreshAll()
        }

        requireView().findViewById<AppCompatTextView>(R.id.button_restore_all).setOnClickListener {
            viewModel.restoreAll()
            refreshAll()
        }
    }

    /**
     * The options panel is refreshed only when a key is selected.
     */
    private fun refreshAll() {
        setLayout(viewModel.listCommands)
        selectedKey?.let { setOptionsLayout(it) }
    }

    /**
     * viewModel.selectedKey runs first because setOptionsLayout then reads viewModel.command. Only
     * one key is highlighted at a time, and the options panel, once shown, stays visible.
     */
    private fun selectView(view: View, key: CommandKey.Key) {
        viewModel.selectedKey(key)
        selectedView?.setBackgroundResource(R.color.colorBackground)
        selectedView = view
        selectedKey = key
        view.setBackgroundResource(R.color.colorTextGray)
        setOptionsLayout(key)
        requireView().findViewById<LinearLayout>(R.id.layout_options).visibility = View.VISIBLE
    }

    private fun setOptionsLayout(key: CommandKey.Key) {
        val commandKey = viewModel.command
        requireView().findViewById<AppCompatTextView>(R.id.text_name_key).text =
            requireContext().getString(R.string.key_name, key.id)
        // Ids 1..8 are passed as a number into the key's type string, with ids above 4 shifted
        // down. For example, id 6 gives 6 - 4 = 2 and id 3 stays 3. Other ids use the type string
        // as it is.
        if (key.id in 1..8) {
            val numberKey = if (key.id > 4) key.id - 4 else key.id
            requireView().findViewById<AppCompatTextView>(R.id.text_type_key).text =
                requireContext().getString(key.typeResId, numberKey)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.text_type_key)
                .setText(key.typeResId)
        }
        requireView().findViewById<AppCompatTextView>(R.id.text_command_key)
            .setText(commandKey?.code?.textResId ?: R.string.empty)

        // Only code ids 4 and 5 show the options row. A null command or code gives a null id,
        // which `in` treats as outside the range, so that case takes the else branch.
        if (commandKey?.code?.id in 4..5) {
            // When time is null or has resource id 0, the options text is left as it was.
            if ((commandKey?.time?.textResId ?: 0) != 0) {
                requireView().findViewById<AppCompatTextView>(R.id.text_command_options_key)
                    .setText(commandKey?.time?.textResId!!)
            }
            // The bottom separator drawable marks the command row off from the options row that
            // appears below it.
            requireView().findViewById<ConstraintLayout>(R.id.layout_command)
                .setBackgroundResource(R.drawable.background_bottom_separator)
            requireView().findViewById<ConstraintLayout>(R.id.layout_command_options).visibility =
                View.VISIBLE
        } else {
            // With no options row, the command row gets a plain white background.
            requireView().findViewById<ConstraintLayout>(R.id.layout_command)
                .setBackgroundResource(R.color.colorWhite)
            requireView().findViewById<ConstraintLayout>(R.id.layout_command_options).visibility =
                View.GONE
        }
    }

    /**
     * Argument keys used to build this fragment's bundle, and read back in onViewCreated and on
     * save.
     */
    companion object {
        const val LIST_COMMANDS = "listCommands"
        const val TYPE = "type"
        const val DEVICE_ID = "deviceId"
    }
}
