/*
 * Holds the editable command list for one keypad device and talks to the device connection on
 * background threads. start must run first: it sets the device type and id, copies the command
 * list and subscribes to glow events before asking for the current glow state. Key selection and
 * the code and time dialogs edit entries of listCommands in place, keep command pointing at the
 * edited entry and post it on changeKeyListener. saveKeypad turns the list into a z-separated
 * string, sends it, and navigates back once a matching success response arrives.
 */
package melvelio.automation.atouch.ui.keypad

import android.content.Context
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.call
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.models.CommandKey
import melvelio.automation.atouch.models.CommandKey.Code.DELAY
import melvelio.automation.atouch.models.CommandKey.Code.TIMER
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.DataResponse
import melvelio.automation.atouch.network.protocol.GlowResponse
import melvelio.automation.atouch.network.protocol.StatusResponse
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.view.dialogs.ChooseDialog

open class KeypadViewModel(navController: NavController) : BaseViewModel(navController) {
    protected lateinit var deviceType: String
    protected var deviceId = 0
    var command: CommandKey? = null
    val glowErrorListener = SingleLiveEvent<Unit>()
    val glowToggleListener = SingleLiveEvent<Boolean>()
    val changeKeyListener = SingleLiveEvent<CommandKey>()
    /**
     * start replaces this with a new ArrayList, so adding or removing does not touch the caller's
     * list, but the CommandKey entries are the same objects and are changed in place.
     */
    var listCommands = arrayListOf<CommandKey>()

    fun start(deviceType: String, deviceId: Int, listCommands: List<CommandKey>) {
        this.deviceType = deviceType
        this.deviceId = deviceId
        this.listCommands = ArrayList(listCommands)
        setGlowValue()
    }

    internal fun setGlowValue() {
        // The observers are registered on each call, and the glow request is sent only after both
        // are in place, so its answer reaches them.
        observe(ATSocketEvent.GLOW_STATUS) { response: GlowResponse ->
            if (response.isSuccess) {
                glowToggleListener.postValue(response.isGlowEnable)
            }
        }
        observe(ATSocketEvent.GLOW_CHANGE_SUCCESS) { response: StatusResponse ->
            if (!response.isSuccess) {
                glowErrorListener.call()
            }
        }
        startThread {
            ATouchApp.connection.getKeypadGlow(deviceType, deviceId)
        }
    }

    open fun saveKeypad(context: Context, type: String, deviceId: Int) {
        startThread {
            val keypad: String = getListCommandsString()
            if (type.isNotEmpty()) {
                // The observer is registered before the send, so the reply cannot be missed; a
                // success for another type or id is ignored, and any failure shows a toast. With
                // an empty type nothing is sent.
                observe(ATSocketEvent.PROG_DATA_SUCCESS) { response: DataResponse ->
                    if (response.isSuccess && response.type == type && response.id == deviceId) {
                        uiThread {
                            onBackPressed()
                        }
                    } else {
                        if (!response.isSuccess) {
                            uiThread {
                                context.showToast(R.string.error_configure_keyboard)
                            }
                        }
                    }
                }
                // Only the first character of type goes to the connection.
                ATouchApp.connection.saveKeypad(type[0], deviceId, keypad)
            }
        }
    }

    open fun restoreAll() {
        // The loop walks a copy but writes through listCommands by index, resetting each key to
        // its default: top and left slides to ON_UP, right and bottom slides to OFF_DOWN, all
        // others to TOGGLE, with time and follow cleared.
        ArrayList(listCommands).forEachIndexed { index: Int, commandKey: CommandKey ->
            when (commandKey.key) {
                CommandKey.Key.SLIDE_TOP,
                CommandKey.Key.SLIDE_LEFT -> listCommands[index].code = CommandKey.Code.ON_UP
                CommandKey.Key.SLIDE_RIGHT,
                CommandKey.Key.SLIDE_BOTTOM -> listCommands[index].code = CommandKey.Code.OFF_DOWN
                else -> listCommands[index].code = CommandKey.Code.TOGGLE
            }
            listCommands[index].time = null
            listCommands[index].follow = null
        }
    }

    open fun deleteAll() {
        ArrayList(listCommands).forEachIndexed { index: Int, commandKey: CommandKey ->
            listCommands[index].code = CommandKey.Code.ERASE
            listCommands[index].time = null
            listCommands[index].follow = null
        }
    }

    private fun getListCommandsString(): String {
        var keypad = ""
        listCommands.forEach { key ->
            keypad += when (key.code) {
                // TIMER and DELAY rely on time being set, which selectedNewCode guarantees; any
                // other code sends its id, or 1 when the code is null.
                TIMER, DELAY -> getValueByHex(key.code!!.id, key.time!!.id).toString()
                else -> (key.code?.id ?: 1).toString()
            }
            keypad += "z"
        }
        // Drops the trailing separator, so codes 1, 35 and 2 give "1z35z2".
        if (keypad.last() == 'z') {
            keypad = keypad.substring(0, keypad.length - 1)
        }
        return keypad
    }

    /**
     * Packs the value id into the high nibble above the code id.
     */
    internal fun getValueByHex(codeId: Int, value: Int): Int {
        // For example, a value of 2 and a code id of 3 give (2 shl 4) + 3 = 35.
        return (value shl 4) + codeId
    }

    fun openCodeDialog(context: Context?, selectedKey: CommandKey.Key) {
        if (context != null) {
            val listCodes = getListCodes(selectedKey)
            // The index is -1 when no key is selected or its code is not in this list; the dialog
            // receives it as the preselection.
            val index = listCodes.indexOf(command?.code)
            val listStrings = listCodes.map {
                context.getString(it.textResId)
            }
            showDialogEvent.postValue(ChooseDialog(listStrings, R.string.title_command, index, {
                selectedNewCode(listCodes[it], selectedKey)
            }))
        }
    }

    /**
     * Keys with ids 5 to 8 get the slide code list, all others the general one.
     */
    internal open fun getListCodes(selectedKey: CommandKey.Key): List<CommandKey.Code> =
        if (selectedKey.id in 5..8) CommandKey.Code.getValuesSlideToShow() else CommandKey.Code.getValuesToShow()


    fun openTimeDialog(context: Context?, selectedKey: CommandKey.Key) {
        if (context != null) {

            val listTime = CommandKey.Time.values()
            val listStringTime = listTime.map {
                context.getString(it.textResId)
            }
            val index = listTime.indexOf(command?.time)
            showDialogEvent.postValue(ChooseDialog(listStringTime, R.string.options, index, {
                selectedNewTime(CommandKey.Time.values()[it], selectedKey)
            }))
        }
    }

    internal open fun selectedNewCode(selectedCode: CommandKey.Code, selectedKey: CommandKey.Key) {
        // The key must be present in listCommands.
        val index = listCommands.indexOfFirst { it.key == selectedKey }

        listCommands[index].code = selectedCode
        // Switching to TIMER or DELAY keeps an existing time or defaults to ONE_SECOND, so
        // serialization always finds a time; every other code clears it.
        if (selectedCode == TIMER || selectedCode == DELAY) {
            if (listCommands[index].time == null) {
                listCommands[index].time = CommandKey.Time.ONE_SECOND
            }
        } else {
            listCommands[index].time = null
        }
        command = listCommands[index]
        changeKeyListener.postValue(listCommands[index])
    }

    private fun selectedNewTime(selectedTime: CommandKey.Time, selectedKey: CommandKey.Key) {
        val index = listCommands.indexOfFirst { it.key == selectedKey }

        listCommands[index].time = selectedTime
        command = listCommands[index]
        changeKeyListener.postValue(listCommands[index])

    }

    fun selectedKey(commandKey: CommandKey.Key) {
        // Stays null when the list has no entry for the key, and the dialogs then preselect
        // nothing.
        command = listCommands.firstOrNull { it.key == commandKey }
    }

    fun changeGlowStatus(setStatusOn: Boolean) {
        // The outcome arrives through the GLOW_CHANGE_SUCCESS observer set up in setGlowValue,
        // which fires glowErrorListener on failure.
        startThread {
            if (setStatusOn) {
                ATouchApp.connection.setKeypadGlow(deviceType, deviceId, STATUS_ON)
            } else {
                ATouchApp.connection.setKeypadGlow(deviceType, deviceId, STATUS_OFF)
            }
        }
    }

    companion object {
        const val STATUS_ON = 1
        const val STATUS_OFF = 0
    }
}
