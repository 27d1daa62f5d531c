/*
 * Loads one device and the gateway's rooms from the local database on a background thread, and
 * feeds the edit screen through single-shot events. Edits go to the gateway over the connection.
 * The stored record is rewritten in the UPDATE_CONFIRMATION handler, which reads the updateDevice
 * that saveDevice built, so saveDevice has to run after start has filled device and selectedRoom.
 * In debug mode it also asks the gateway for the device's module and posts it to the screen.
 */
package melvelio.automation.atouch.ui.edit

import android.content.Context

import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.models.ATRoom
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.view.dialogs.ChooseDialog
import melvelio.automation.atouch.view.dialogs.ChooseIconDialog

class EditDeviceViewModel(navController: NavController) : BaseViewModel(navController) {

    lateinit var device: ATDevice
    /**
     * Holds the pending values; saveDevice must set it before a successful confirmation is
     * handled.
     */
    lateinit var updateDevice: ATDevice
    var listRooms: ArrayList<ATRoom.SpinnerATRoom> = ArrayList()
    val titleListener = SingleLiveEvent<String>()
    val iconDeviceListener = SingleLiveEvent<ATDevice.Icon>()
    /**
     * Carries the position of the chosen room within listRooms, where 0 is the unassigned entry.
     */
    val typesDeviceListener = SingleLiveEvent<Int>()
    val deviceModuleListener = SingleLiveEvent<ATDevice.Module>()
    val deviceTechnicalInfoListener = SingleLiveEvent<String>()
    lateinit var selectedRoom: ATRoom.SpinnerATRoom

    /**
     * Returns 0, the id of the unassigned entry, until start or the rooms dialog has chosen a
     * room.
     */
    fun getRoomId(): Int {
        return if (::selectedRoom.isInitialized) selectedRoom.id else 0
    }

    fun start(context: Context, hasObservers: Boolean, deviceId: Int) {
        startThread {
            if (hasObservers) setObserver(context)
            // If the database or the device is missing, the thread returns without posting
            // anything and device stays uninitialized, so saveDevice does nothing.
            val source = ATouchApp.getDatabase(context)?.devicesTable()?.getById(deviceId,ATProtocol.gatewayIdDb, ATProtocol.gatewayUId) ?: return@startThread
            setTechnicalInfo(context, source.type.id, source.id)
            device = source
            titleListener.postValue(source.name)
            iconDeviceListener.postValue(source.iconDevice)
            val listRoom = ATouchApp.getDatabase(context)?.roomsTable()?.getAll(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId) ?: return@startThread
            // Example: rooms with ids 5 and 7 give the entries [0 unassigned, 5, 7].
            listRooms = arrayListOf(ATRoom.SpinnerATRoom(0, context.getString(R.string.unassigned)))
                .apply { addAll(listRoom.map { ATRoom.SpinnerATRoom(it.id, it.nameRoom) }) }
            // The index is taken in listRoom, which has no unassigned entry; a device in room 7
            // gives 1 here and then listRooms[2]. A roomId that matches no room falls to the
            // unassigned entry.
            val indexRooms = listRoom.indexOfFirst { it.id == source.roomId }
            if (indexRooms != -1) {
                // shifted by one because of the leading "unassigned" entry
                selectedRoom = listRooms[indexRooms + 1]
                typesDeviceListener.postValue(indexRooms + 1)
            } else {
                selectedRoom = listRooms[0]
                typesDeviceListener.postValue(0)
            }
        }
    }

    fun setTechnicalInfo(context: Context, type: Char, id: Int) {
        if (PreferencesHelper.isDebug(context)) {
            deviceTechnicalInfoListener.postValue("$type$id")
            // Only MODULE_ADDRESS events for this device id update the module; the observer is
            // registered before getModel sends the request.
            observe(ATSocketEvent.MODULE_ADDRESS) {
                if (it.deviceId == id) deviceModuleListener.postValue(it.module)
            }
            ATouchApp.connection.getModel(id)
        }
    }

    fun setObserver(context: Context) {
        // On success, copies the four edited fields onto a fresh database read of the confirmed
        // id, writes it back, then leaves the screen on the UI thread; a failed confirmation
        // leaves both the screen and the record as they were.
        observe(ATSocketEvent.UPDATE_CONFIRMATION) {
            if (it.isSuccess) {
                ATouchApp.getDatabase(context)?.devicesTable()?.getById(it.id,ATProtocol.gatewayIdDb,ATProtocol.gatewayUId)?.let {dev ->
                    dev.name = updateDevice.name
                    dev.iconDevice = updateDevice.iconDevice
                    dev.roomId = updateDevice.roomId
                    dev.order = updateDevice.order
                    ATouchApp.getDatabase(context)?.devicesTable()?.update(dev)
                }
                uiThread { onBackPressed() }
            }
        }
    }

    fun showIconDialog() {
        showDialogEvent.postValue(ChooseIconDialog(iconDeviceListener))
    }

    fun showDialogRooms() {
        // The position of the current choice preselects the dialog item; picking an item updates
        // selectedRoom and posts its position.
        val indexRooms = listRooms.indexOfFirst { it == selectedRoom }
        val types = listRooms.map { it.nameRoom }
        showDialogEvent.postValue(ChooseDialog(types, R.string.title_type, indexRooms, { which ->
            selectedRoom = listRooms[which]
            typesDeviceListener.postValue(which)
        }))
    }

    fun saveDevice(context: Context, newName: String, iconId: Int) {
        startThread {
            if (!::device.isInitialized || !::selectedRoom.isInitialized) return@startThread
            val newIconDevice = ATDevice.Icon.getIconById(iconId)
            // Compares against the stored values; if name, icon and room are unchanged, it shows a
            // toast and sends nothing.
            if (device.name == newName && device.iconDevice == newIconDevice && device.roomId == selectedRoom.id) {
                showToast(context, R.string.no_changes)
                return@startThread
            }
            // device keeps the stored values until the gateway confirms; updateDevice takes the new ones
            val oldRoomId = device.roomId
            updateDevice = ATDevice(device.idDb, device.id, device.gatewayIdDb, device.gatewayUId, device.type,
                device.name, device.iconDevice, device.roomId).apply { order = device.order }
            updateDevice.name = newName
            updateDevice.iconDevice = ATDevice.Icon.getIconById(iconId)
            updateDevice.roomId = selectedRoom.id
            if (oldRoomId != selectedRoom.id)
                // A room change sets order to 900, for example when moving from room 5 to room 7;
                // staying in the same room keeps the old order.
                updateDevice.order = 900
            // The database is written only later, in the confirmation handler.
            ATouchApp.connection.updateDevice(device.type.id, device.id, newName, iconId, selectedRoom.id)
        }
    }
}
