/*
 * Edits one CommandKey for a device input and sends it to the device. start loads the device type,
 * id and key into the inherited state and posts the key to changeKeyListener. Each edit (code
 * choice, option dialog, restore, delete) changes that same command in place and posts it again so
 * observers redraw. saveKeypad encodes the command on a background thread, registers a
 * PROG_DATA_SUCCESS observer, then sends the data. A matching success navigates back and a failure
 * shows a toast.
 */
package melvelio.automation.atouch.ui.keypad

import android.content.Context
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.models.CommandKey
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.DataResponse
import melvelio.automation.atouch.view.dialogs.ChooseDialog

class KeypadInputViewModel(navController: NavController) : KeypadViewModel(navController) {

    /**
     * Call this before any edit: until then command is null and every command?. step is skipped.
     */
    fun start(deviceType: String, deviceId: Int, commandKey: CommandKey) {
        this.deviceType = deviceType
        this.deviceId = deviceId
        this.command = commandKey
        changeKeyListener.postValue(commandKey)
        setGlowValue()
    }

    override fun saveKeypad(context: Context, type: String, deviceId: Int) {
        startThread {
            val data = getCommandsString()
            // With an empty type nothing is observed or sent.
            if (type.isNotEmpty()) {
                // The observer is registered before the send, so a reply that comes at once is
                // still handled. A success for another type or id is ignored, but any failure
                // shows the toast.
                observe(ATSocketEvent.PROG_DATA_SUCCESS) { response: DataResponse ->
                    if (response.isSuccess && response.type == type && response.id == deviceId)
                        uiThread { onBackPressed() }
                    else if (!response.isSuccess)
                        uiThread { showToast(context, R.string.error_configure_input) }
                }
                // Only the first character of type identifies the device type to the connection.
                ATouchApp.connection.saveKeypad(type[0], deviceId, data)
            }
        }
    }

    /**
     * Every code is offered whatever key is selected.
     */
    override fun getListCodes(selectedKey: CommandKey.Key): List<CommandKey.Code> = CommandKey.Code.values().toList()

    fun openOptionsDialog(context: Context?, code: CommandKey.Code?) {
        // A null context shows no dialog.
        context?.let {
            showDialogEvent.postValue(
                if (code == CommandKey.Code.FOLLOW_INPUT) {
                    ChooseDialog(CommandKey.Follow.values().map { context.getString(it.textResId) },
                        R.string.options,
                        CommandKey.Follow.values().indexOf(command?.follow),
                        {
                            val follow = CommandKey.Follow.values()[it]
                            selectedNewOption(follow)
                        })
                } else {
                    ChooseDialog(CommandKey.Time.values().map { context.getString(it.textResId) },
                        R.string.options,
                        CommandKey.Time.values().indexOf(command?.time),
                        {
                            val time = CommandKey.Time.values()[it]
                            selectedNewTime(time)
                        })
                })
        }
    }

    override fun selectedNewCode(selectedCode: CommandKey.Code, selectedKey: CommandKey.Key) {
        command?.code = selectedCode
        // A default is filled in only when the option is missing, so switching TIMER to DELAY
        // keeps the chosen time. Switching FOLLOW_INPUT to TIMER clears follow and sets
        // ONE_SECOND.
        when {
            (selectedCode == CommandKey.Code.TIMER || selectedCode == CommandKey.Code.DELAY)
                    && command?.time == null -> {
                command?.follow = null
                command?.time = (CommandKey.Time.ONE_SECOND)
            }
            selectedCode == CommandKey.Code.FOLLOW_INPUT && command?.follow == null -> {
                command?.time = null
                command?.follow = CommandKey.Follow.SET_RESET_UNLOCKED
            }
            // Codes without an option clear both fields, so getCommandsString's else branch never
            // sees a stale time or follow.
            selectedCode != CommandKey.Code.TIMER && selectedCode != CommandKey.Code.DELAY
                    && selectedCode != CommandKey.Code.FOLLOW_INPUT -> {
                command?.follow = null
                command?.time = null
            }
        }
        changeKeyListener.postValue(command)
    }

    private fun selectedNewOption(option: CommandKey.Follow) {
        command?.follow = option
        changeKeyListener.postValue(command)
    }

    private fun selectedNewTime(time: CommandKey.Time) {
        command?.time = time
        changeKeyListener.postValue(command)
    }

    override fun restoreAll() {
        command?.code = CommandKey.Code.TOGGLE
        command?.time = null
        command?.follow = null
        changeKeyListener.postValue(command)
    }

    override fun deleteAll() {
        command?.code = CommandKey.Code.ERASE
        command?.time = null
        command?.follow = null
        changeKeyListener.postValue(command)
    }

    // Encodes the code, combined with its time or follow option where it has one
    private fun getCommandsString(): String {
        // A null command encodes as an empty string.
        var commandString = ""
        command?.let { command ->
            val commandCode = StringBuilder("")
            commandCode.append(when (command.code) {
                CommandKey.Code.TIMER, CommandKey.Code.DELAY -> {
                    // The !! relies on selectedNewCode having given TIMER and DELAY a time, and
                    // FOLLOW_INPUT a follow.
                    getValueByHex(command.code!!.id, command.time!!.id)
                }
                CommandKey.Code.FOLLOW_INPUT -> {
                    getValueByHex(command.code!!.id, command.follow!!.id)
                }
                else -> (command.code?.id ?: 0x01)
            }.toString())
            commandString = commandCode.toString()
        }
        return commandString
    }
}
