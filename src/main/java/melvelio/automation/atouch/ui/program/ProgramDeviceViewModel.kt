/*
 * Backs the device list of the programming screen. start must be called with a context: on a
 * worker thread it registers two socket-event handlers, reads the current gateway's devices from
 * the database, fills in room names and posts the list once with the flag false. A PROG_MODE_SET
 * event writes the new mode to the database, and DEVICE_STATUS writes mode and status. Each then
 * posts either the whole list with the flag true or just the changed device. Sort and scroll locks
 * are read from and saved to PreferencesHelper.
 */
package melvelio.automation.atouch.ui.program

import android.content.Context
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.helpers.SortListAdapter
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.DeviceStatusResponse
import melvelio.automation.atouch.network.protocol.ProgModeResponse
import melvelio.automation.atouch.ui.base.BaseViewModel

open class ProgramDeviceViewModel(navController: NavController) : BaseViewModel(navController) {

    /**
     * Pair of (update rows in place, devices).
     */
    val listDevicesListener = SingleLiveEvent<Pair<Boolean, List<ATDevice>>>()
    val updateDeviceListener = SingleLiveEvent<ATDevice>()

    /**
     * Read once from preferences, then kept in memory; each change is also saved when a context is
     * available.
     */
    private var scrollLocked = PreferencesHelper.isScrollLocked

    fun start(context: Context) =
        startThread {
            setListeners(context)

            val list = getListDevices(context)?.map {
                it.roomName = getRoomName(context, it.roomId)
                it
            }
            // When the database or device table is missing, the list is null, the lambda returns
            // and nothing is posted.
            listDevicesListener.postValue(Pair(false, list ?: return@startThread))
        }

    private fun setListeners(context: Context) {
        val devicesDao = ATouchApp.getDatabase(context)?.devicesTable()

        observe(ATSocketEvent.PROG_MODE_SET) { response: ProgModeResponse ->
            if (response.isAllDevices()) {
                getListDevices(context)?.apply {
                    forEach {
                        it.progMode = response.progMode
                        devicesDao?.update(it)
                        it.roomName = getRoomName(context, it.roomId)
                    }
                    listDevicesListener.postValue(Pair(true, this))
                }
            } else {
                // Looks up only the device with the response's id on the current gateway. Nothing
                // is posted if it is not found.
                devicesDao?.getById(
                    response.id,
                    ATProtocol.gatewayIdDb,
                    ATProtocol.gatewayUId
                )?.let {
                    it.progMode = response.progMode
                    devicesDao.update(it)
                    updateDeviceListener.postValue(it)
                }
            }
        }

        observe(ATSocketEvent.DEVICE_STATUS) { device: DeviceStatusResponse ->
            startThread {
                devicesDao?.getById(
                    device.id,
                    ATProtocol.gatewayIdDb,
                    ATProtocol.gatewayUId
                )?.let {
                    it.mode = device.mode
                    it.status = device.status
                    ATouchApp.getDatabase(context)?.devicesTable()?.update(it)
                    updateDeviceListener.postValue(it)
                }
            }
        }
    }

    // Drops input devices that report an error
    private fun getListDevices(context: Context) =
        ATouchApp.getDatabase(context)?.devicesTable()
            ?.getAll(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
            ?.filter { it.error == ATDevice.Error.NO_ERROR || it.type == ATDevice.Type.ALARM || it.type != ATDevice.Type.INPUT }

    /**
     * Falls back to an empty name when there is no database or the room lookup returns null.
     */
    private fun getRoomName(context: Context, roomId: Int) =
        ATouchApp.getDatabase(context)?.roomsTable()
            ?.getNameById(roomId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId) ?: ""

    fun getTitleSort() = if (PreferencesHelper.isSortLocked) "123" else "ABC"

    fun changeSortList(context: Context?, adapter: SortListAdapter) {
        // The new value is the negation of the saved flag, so each call flips it.
        val sortLock = !PreferencesHelper.isSortLocked

        // Without a context, neither the preference nor the adapter order changes.
        context?.apply {
            PreferencesHelper.setSortLocked(this, sortLock)
            adapter.changeSortDevices(sortLock)
        }
    }

    fun lockOrUnlockScroll(context: Context?) {
        // The in-memory flag flips even without a context; only saving it is skipped.
        scrollLocked = !scrollLocked

        context?.apply { PreferencesHelper.setScrollLocked(this, scrollLocked) }
    }

    fun scrollTo(recyclerView: RecyclerView, position: Int) {
        // With the lock off, position 5 scrolls smoothly to row 5. Position -1 or any position
        // while locked leaves the list where it is.
        if (!scrollLocked && position != -1)
            recyclerView.smoothScrollToPosition(position)
    }

    fun getIconScroll() = if (scrollLocked) R.drawable.icon_lock else R.drawable.icon_arrows
}
