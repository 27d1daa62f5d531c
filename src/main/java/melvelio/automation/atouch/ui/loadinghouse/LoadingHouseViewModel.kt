/*
 * Runs the loading screen that connects to a gateway and downloads its data in order: connect,
 * version check, phone registration, house details, room list and room details, device list and
 * device details, then navigation home. start() stores the gateway, registers socket observers
 * through setListeners on a worker thread and switches the app connection. Each socket event
 * either calls a method here or starts an action object that calls back into this view model.
 * Progress reaches the screen through the SingleLiveEvent fields. The fields gateway, isFinished,
 * count and sizeList are written from several worker threads, and isFinished stops most steps once
 * the screen has stopped or finished.
 */
package melvelio.automation.atouch.ui.loadinghouse

import android.content.Context
import android.os.Handler
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.getPhoneName
import melvelio.automation.atouch.extensions.getRandomHexString
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.models.ATRoom
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.DeviceConfigResponse
import melvelio.automation.atouch.network.protocol.DeviceDetailResponse
import melvelio.automation.atouch.network.protocol.HouseResponse
import melvelio.automation.atouch.network.protocol.OutdatedVersionResponse
import melvelio.automation.atouch.network.protocol.RoomDetailResponse
import melvelio.automation.atouch.network.protocol.VersionResponse
import melvelio.automation.atouch.ui.base.BaseViewModel
import melvelio.automation.atouch.view.dialogs.ATCustomDialog
import melvelio.automation.atouch.view.dialogs.ChangesGatewayDialog
import melvelio.automation.atouch.view.dialogs.WarningDialog
import java.net.SocketException

open class LoadingHouseViewModel(navController: NavController) : BaseViewModel(navController) {
    val houseNameListener = SingleLiveEvent<String>()
    val positionDoneListener = SingleLiveEvent<Int>()
    val progressListener = SingleLiveEvent<Int>()
    /**
     * Handler() binds to the Looper of the thread that constructs this view model, so that thread
     * needs a Looper.
     */
    val noRoomsHandler = Handler()
    /**
     * Posted 5000 ms after the rooms list is requested in continueAfterHouseSuccess; it runs
     * RoomsDoneAction on a worker thread.
     */
    val noRoomsCallback = Runnable {
        Log.e(this.javaClass.simpleName, "No rooms")
        startThread(RoomsDoneAction(this))
    }
    /**
     * Set to false once REGISTER_SUCCESS is handled.
     */
    var showProgDialog = true
    internal var gateway: ATGateway? = null
    /**
     * Set by onStop and updateGateway; start clears it again for a new run.
     */
    internal var isFinished = false
    /**
     * Items finished in the current phase; showProgress divides it by sizeList, and it is a Float
     * so the division keeps the fraction.
     */
    private var count = 0f
    /**
     * Item total for the current phase: the room count from the database, or the device count
     * while details are fetched.
     */
    private var sizeList = 0
    private var warningPROGDialog: WarningDialog? = null
    /**
     * Checked before CheckVersionAction starts; it is not set in this class.
     */
    internal var alreadyGetVersion = false

    override fun onResume() {

    }

    /**
     * If the last run had finished, -1 is posted to reset the step display and isFinished is
     * cleared so the handshake can run again. When changeConnection returns false, the error path
     * runs at once.
     */
    open fun start(context: Context, gateway: ATGateway) {
        this.gateway = gateway
        houseNameListener.postValue(gateway.gatewayName)
        startThread {
            Thread.sleep(200)
            setListeners(context)
            if (isFinished) {
                positionDoneListener.postValue(-1)
                isFinished = false
            }
            if (!ATouchApp.changeConnection(gateway))
                errorConnecting(context)
        }
    }

    /**
     * Connection observers are registered first, then one observer for each handshake event.
     */
    internal fun setListeners(context: Context) {
        connectAndDisconnectListeners(context)
        observe(ATSocketEvent.PASSWORD_MISSING) {
            showWarningPasswordMissing(context)
        }
        observe(ATSocketEvent.MEMORY_FULL) {
            showWarningMemoryFull()
        }
        // Version replies are ignored after the run has finished or when alreadyGetVersion is set.
        observe(ATSocketEvent.VERSION) { versionResponse ->
            if (!isFinished && !alreadyGetVersion)
                startThread(CheckVersionAction(versionResponse, this, context))
        }
        // Hides the PROG dialog, marks step 2 and waits one second before registering. The
        // observer is then cleared, so a repeated success event is not handled twice.
        observe(ATSocketEvent.REGISTER_SUCCESS) { gatewayUId ->
            if (!isFinished) {
                showProgDialog = false
                if (warningPROGDialog != null) hideDialogEvent.postValue(warningPROGDialog)
                else Log.e("LoadingHouseViewModel", "warningPROGDialog is null when trying to hide it")
                positionDoneListener.postValue(2)
                Thread.sleep(1000)
                registerSuccess(context, gatewayUId.toInt())
                clearObserve(ATSocketEvent.REGISTER_SUCCESS)
            }
        }
        observe(ATSocketEvent.TELEPHONE_CHANGED, IgnoreTelephoneChangedAction)
        observe(ATSocketEvent.HOUSE, ResolveHouseResponseAction(this))
        // true means the gateway version must be refreshed first through GetVersionAction; false
        // goes straight to the rooms phase.
        observe(ATSocketEvent.HOUSE_SUCCESS) {
            if (it) {
                observe(ATSocketEvent.VERSION, UpdateGatewayVersionAction(this))
                startThread(GetVersionAction)
            } else continueAfterHouseSuccess()
        }
        observe(ATSocketEvent.LIST_ROOMS) { listRoomsResponse ->
            startThread(SaveRoomsListAction(this, context, listRoomsResponse))
        }
        observe(ATSocketEvent.ROOM_DETAIL) { room ->
            startThread(SaveRoomDetailAction(this, context, room))
        }
        observe(ATSocketEvent.LIST_DEVICES) { listDevicesResponse ->
            startThread(SaveDevicesListAction(this, context, listDevicesResponse))
        }
        observe(ATSocketEvent.DEVICE_DETAIL) { deviceDetailResponse ->
            startThread(SaveDeviceDetailAction(this, context, deviceDetailResponse))
        }
        observe(ATSocketEvent.DEVICE_CONFIG) { deviceConfigResponse ->
            startThread(SaveDeviceConfigAction(this, context, deviceConfigResponse))
        }
    }

    /**
     * Empty stored names or addresses and a stored port of 0 count as matching. Each mismatch adds
     * a pair of (value from the gateway, stored value); for example, stored port 8080 against
     * reply port 9090 adds ("9090", "8080"). The dialog can save the new details, go back, or keep
     * the stored ones. With no gateway the screen goes back.
     */
    fun resolveHouseResponse(response: HouseResponse) {
        val gateway = gateway
        if (gateway != null) {
            val sameHouseName =
                gateway.gatewayName.isEmpty() || gateway.gatewayName == response.houseName
            val sameIpAddress = gateway.ipAddress.isEmpty() || gateway.ipAddress == response.ddns
            val differentIpPort =
                gateway.ipPort != 0 && gateway.ipPort != response.ddnsPort
            if (!sameHouseName || !sameIpAddress || differentIpPort) {
                val descriptionList = ArrayList<Pair<String, String>>()
                if (!sameHouseName)
                    descriptionList.add(Pair(response.houseName, gateway.gatewayName))
                if (!sameIpAddress) descriptionList.add(Pair(response.ddns, gateway.ipAddress))
                if (differentIpPort) descriptionList.add(
                    Pair(
                        response.ddnsPort.toString(), gateway.ipPort.toString()
                    )
                )
                val dialog = ChangesGatewayDialog(descriptionList,
                    { saveHouseDetails(gateway, response) },
                    { uiThread(GoBackAction(this)) },
                    { ignoreSavingGateway(response) })
                showDialogEvent.postValue(dialog)
            } else ignoreSavingGateway(response)
        } else {
            uiThread { onBackPressed() }
        }
    }

    /**
     * Even when the changes are ignored, an empty name is still filled and the address is copied
     * into memory for gateways without remote access. After 200 ms the rooms phase starts.
     */
    private fun ignoreSavingGateway(response: HouseResponse) {
        saveHouseDetails(response)
        Thread.sleep(200)
        continueAfterHouseSuccess()
    }

    /**
     * A user-given name is kept unless it is empty. Address and port are overwritten only without
     * remote access, and the gateway is persisted on a worker thread. This path does not call
     * continueAfterHouseSuccess itself.
     */
    private fun saveHouseDetails(gateway: ATGateway, response: HouseResponse) {
        val houseName =
            if (gateway.gatewayName.isEmpty()) response.houseName else gateway.gatewayName
        if (!gateway.hasRemoteAccess()) {
            gateway.ipAddress = response.ddns
            gateway.ipPort = response.ddnsPort
        }
        startThread(SaveHouseDetailsAction(gateway, houseName))
    }

    /**
     * Changes only the in-memory gateway, except under remote access. There
     * SaveGatewayDetailsAction runs only when both the address and the port differ. For example, a
     * changed address with the same port saves nothing.
     */
    private fun saveHouseDetails(houseResponse: HouseResponse) {
        val gateway = gateway
        if (gateway != null) {
            if (gateway.gatewayName.isEmpty()) {
                gateway.gatewayName = houseResponse.houseName
                houseNameListener.postValue(houseResponse.houseName)
            }
            if (gateway.hasRemoteAccess()) {
                if (gateway.ipAddress != houseResponse.ddns && gateway.ipPort != houseResponse.ddnsPort)
                    startThread(
                        SaveGatewayDetailsAction(
                            gateway
                        )
                    )
            } else {
                this.gateway?.ipAddress = houseResponse.ddns
                this.gateway?.ipPort = houseResponse.ddnsPort
            }
        } else {
            uiThread { onBackPressed() }
        }
    }

    /**
     * Marks step 3, arms the no-rooms fallback and requests the first page of rooms, then stops
     * listening for house replies.
     */
    fun continueAfterHouseSuccess() {
        positionDoneListener.postValue(3)
        noRoomsHandler.postDelayed(noRoomsCallback, 5000)
        startThread(GetRoomsListAction)
        clearObserve(ATSocketEvent.HOUSE)
    }

    /**
     * Runs its body once per run. After the changed connection is removed, ATProtocol's gateway
     * ids are taken again from the connection's current gateway.
     */
    override fun onStop() {
        super.onStop()
        if (!isFinished) {
            isFinished = true
            ATouchApp.removeChangedConnection()
            ATouchApp.connection.gateway?.also {
                ATProtocol.gatewayUId = it.gatewayId
                ATProtocol.gatewayIdDb = it.idDb
            }
        }
    }

    /**
     * The ATProtocol ids are set before getHouse and setPhoneName, because later requests and
     * database queries read ATProtocol.gatewayIdDb and gatewayUId. The phone name comes from
     * preferences, with the device name as fallback.
     */
    protected open fun registerSuccess(context: Context, gatewayUId: Int) {
        gateway?.also {
            it.gatewayId = gatewayUId
            if (!isFinished) {
                ATProtocol.gatewayUId = it.gatewayId
                ATProtocol.gatewayIdDb = it.idDb
                ATouchApp.connection.getHouse()
                val phoneName = PreferencesHelper.getPhoneName(context) ?: getPhoneName(context)
                ATouchApp.connection.setPhoneName(gatewayUId, phoneName)
            }
        } ?: uiThread { onBackPressed() }
    }

    /**
     * Dismissing the dialog leaves the screen; the message lists hardware version, software
     * version and serial number.
     */
    fun showOutdatedVersionDialog(context: Context, version: OutdatedVersionResponse) {
        val dialog = WarningDialog(0, listenerDismiss = { onBackPressed() })
        dialog.titleResId = R.string.outdated_version
        val message = context.getString(
                R.string.hardware_firmware_serial,
                version.hardwareVersion, version.softwareVersion, version.serialNumber
            )
        dialog.customText = message
        showDialogEvent.postValue(dialog)
    }

    private fun showWarningMemoryFull() {
        if (warningPROGDialog != null) hideDialogEvent.postValue(warningPROGDialog)
        else Log.e("LoadingHouseViewModel", "warningPROGDialog is null when trying to hide it")
        val dialog = WarningDialog(R.string.memory_full, listenerDismiss = { onBackPressed() })
        showDialogEvent.postValue(dialog)
    }

    /**
     * Dismiss leaves the screen; retry sends a new registration with a fresh UID.
     */
    private fun showWarningPasswordMissing(context: Context) {
        if (warningPROGDialog != null) hideDialogEvent.postValue(warningPROGDialog)
        else Log.e("LoadingHouseViewModel", "warningPROGDialog is null when trying to hide it")
        val dialog = ATCustomDialog(R.string.warning, R.string.missing_press_prog, R.string.dismiss,
            R.string.retry, { onBackPressed() }, { requestRegisterUID(context) })
        showDialogEvent.postValue(dialog)
    }

    /**
     * Returns null, and sends nothing, when no hex string can be produced.
     */
    private fun requestRegisterUID(context: Context): String? {
        val phoneUUID = getRandomHexString(context)
        if (phoneUUID != null) startThread(RegisterUidAction(phoneUUID, this))
        return phoneUUID
    }

    /**
     * A SocketException whose message contains "already connected" leads to one more
     * changeConnection attempt, which finishes the connection change if it succeeds. The changed
     * connection is removed either way. Any other exception, or none, shows the error dialog.
     */
    internal fun errorConnecting(context: Context, exception: Exception? = null) {
        val sameDevice =
            (exception as? SocketException)?.message?.contains("already connected") == true
        val gateway = gateway
        if (sameDevice && gateway != null) {
            if (ATouchApp.changeConnection(gateway)) ATouchApp.finishChangingConnection()
            else showErrorConnecting(context)
            ATouchApp.removeChangedConnection()
        } else showErrorConnecting(context)
    }

    private fun showErrorConnecting(context: Context) {
        uiThread(ShowErrorConnectingAction(context, this))
    }

    /**
     * CONNECTED marks step 0 and asks for the version, which starts the chain handled by the
     * VERSION observer.
     */
    open fun connectAndDisconnectListeners(context: Context) {
        observe(ATSocketEvent.DISCONNECT) {
            errorConnecting(context, it)
        }
        observe(ATSocketEvent.CONNECTED) {
            positionDoneListener.postValue(0)
            ATouchApp.connection.getVersion()
        }
    }

    /**
     * The reference is kept so the success and warning paths can hide this dialog later.
     */
    fun showPROGDialog() {
        warningPROGDialog = WarningDialog(
            R.string.press_prog,
            R.string.dismiss,
            { onBackPressed() })
        showDialogEvent.postValue(warningPROGDialog)
    }

    /**
     * After the gateway takes the version data, a new phone UUID is generated and registered. It
     * is stored in preferences and in ATProtocol only when generation succeeded.
     */
    fun gatewayVersionSuccess(context: Context, version: VersionResponse) {
        gateway?.updateGateway(version)
        val phoneUUID = requestRegisterUID(context)
        if (phoneUUID != null) {
            PreferencesHelper.storePhoneUUID(context, phoneUUID)
            ATProtocol.phoneUUID = phoneUUID
        } else Log.e(this.javaClass.simpleName, "Error getting android ID")
    }

    /**
     * Only rooms not yet stored under (id, gatewayIdDb, gatewayUId) are inserted. Their order is
     * their index in this list, so a new room at index 2 gets order 2, and stored rooms keep
     * theirs.
     */
    open fun saveAllRooms(context: Context, listRooms: List<ATRoom>) {
        if (listRooms.isNotEmpty()) {
            listRooms.forEachIndexed { index, room ->
                val aux = ATouchApp.getDatabase(context)?.roomsTable()?.getById(
                    room.id,
                    room.gatewayIdDb, room.gatewayUId
                )
                if (aux == null) {
                    room.order = index
                    ATouchApp.getDatabase(context)?.roomsTable()?.insert(room)
                }
            }
        }
    }

    /**
     * Inserts only devices not yet stored; stored devices are left unchanged.
     */
    open fun saveAllDevices(context: Context, listDevices: List<ATDevice>) {
        if (listDevices.isNotEmpty()) {
            listDevices.forEach {
                val aux = ATouchApp.getDatabase(context)?.devicesTable()?.getById(
                    it.id,
                    it.gatewayIdDb, it.gatewayUId
                )
                if (aux == null)
                    ATouchApp.getDatabase(context)?.devicesTable()?.insert(it)
            }
        }
    }

    /**
     * While more pages exist, the next page is requested after 200 ms. The last page, when it has
     * no error, ends the list phase and starts fetching details with the first device. An error on
     * the last page stops the chain here.
     */
    fun setLayoutListDevices(context: Context, hasMore: Boolean, isError: Boolean) {
        if (hasMore) {
            Thread.sleep(200)
            ATouchApp.connection.getDevicesList()
        } else if (!isError) {
            clearObserve(ATSocketEvent.LIST_DEVICES)
            count = 0f
            getNextDeviceDetails(context)
        }
    }

    /**
     * Walks the stored device list one request at a time, and saving each reply calls back here
     * with that device. With stored devices [A, B, C], device B requests C, and device C leaves
     * the screen. A device not in the list also leaves the screen. A null device requests the
     * first one, or leaves the screen when the list is empty.
     */
    internal fun getNextDeviceDetails(context: Context, device: ATDevice? = null) {
        getListAllDevices(context)?.also {
            sizeList = it.size
            if (!isFinished) {
                if (device != null) {
                    val index = it.indexOfFirst { deviceFilter ->
                        deviceFilter.id == device.id
                    }
                    if (index != -1) {
                        if (index + 1 < it.size && !isFinished) {
                            val dev = it[index + 1]
                            ATouchApp.connection.getDevicesDetails(
                                dev.type.id.toString(),
                                dev.id.toString()
                            )
                        } else if (!isFinished) exitScreen(context)
                    } else if (!isFinished) exitScreen(context)
                } else if (it.isEmpty()) exitScreen(context)
                else
                    ATouchApp.connection.getDevicesDetails(
                        it[0].type.id.toString(), it[0].id.toString()
                    )
            }
        }
    }

    /**
     * Uses the current ATProtocol ids, so registerSuccess must already have set them.
     */
    open fun getListAllDevices(context: Context): MutableList<ATDevice>? {
        return ATouchApp.getDatabase(context)?.devicesTable()
            ?.getAllOrderByType(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
    }

    /**
     * Posts 100 %, updates the gateway and waits 500 ms so the full bar is visible before
     * navigating home.
     */
    open fun exitScreen(context: Context) {
        progressListener.postValue(100)
        updateGateway(context)
        Thread.sleep(500)
        executeAction(
            LoadingHouseViewDirections.actionLoadingHouseToNavigationHome(),
            true
        )
    }

    /**
     * isFinished is set first so late callbacks stop the chain. The gateway is marked updated and
     * its version data is sent back to the connection. The result is stored only when the
     * connection returns a gateway.
     */
    protected open fun updateGateway(context: Context) {
        val gateway = gateway
        if (gateway != null) {
            isFinished = true
            ATouchApp.finishChangingConnection()
            gateway.isUpdated = true
            val gatewayResponse = VersionResponse(
                gateway.softwareVersion, gateway.hardwareVersion,
                gateway.serialNumber, gateway.version, gateway.isUpdated
            )
            val newGateway = ATouchApp.connection.updateVersionGateway(gatewayResponse)
            if (newGateway != null) {
                ATouchApp.getDatabase(context)?.gatewaysTable()?.insert(newGateway)
                uiThread(StoreGatewayIdAction(context, gateway))
            }
        }
    }

    /**
     * Pages through rooms like the device list. The last page proceeds only when the context is a
     * LifecycleOwner. It then requests details for every stored room of this gateway, not just
     * this page, 700 ms apart on this thread; 3 rooms take about 2.1 s.
     */
    internal open fun setLayoutListRooms(context: Context, hasMore: Boolean) {
        if (hasMore) {
            Thread.sleep(200)
            ATouchApp.connection.getRoomsList()
        } else if (context is LifecycleOwner) {
            clearObserve(ATSocketEvent.LIST_ROOMS)
            count = 0f
            val listRooms = ATouchApp.getDatabase(context)?.roomsTable()?.getAll(
                ATProtocol.gatewayIdDb,
                ATProtocol.gatewayUId
            )
            if (listRooms != null) {
                sizeList = listRooms.size
                listRooms.forEach { room ->
                    if (!isFinished) {
                        ATouchApp.connection.getRoomDetails(room.id.toString())
                        Thread.sleep(700)
                    }
                }
            }
        }
    }

    /**
     * A thermostat without error first needs its target temperature, and saveDeviceConfig
     * continues the chain afterwards. A detail for an unknown device does not continue it.
     */
    open fun saveDeviceDetail(context: Context, device: DeviceDetailResponse) {
        val aux =
            ATouchApp.getDatabase(context)?.devicesTable()?.getById(
                device.deviceId,
                device.gatewayIdDb, device.gatewayUId
            )
        if (aux != null) {
            aux.name = device.name
            aux.iconDevice = device.icon
            aux.roomId = device.roomId
            aux.error = device.error
            ATouchApp.getDatabase(context)?.devicesTable()?.update(aux)
            if (ATDevice.Error.hasNoError(aux) && aux.type == ATDevice.Type.THERMOSTAT)
                ATouchApp.connection.getDeviceTemperatureTarget(aux.type.id, aux.id)
            else
                getNextDeviceDetails(context, aux)
        }
    }

    open fun saveDeviceConfig(context: Context, device: DeviceConfigResponse) {
        val aux =
            ATouchApp.getDatabase(context)?.devicesTable()?.getById(
                device.id,
                device.gatewayIdDb, device.gatewayUId
            )
        if (aux != null) {
            aux.targetTemp = device.targetTemp
            ATouchApp.getDatabase(context)?.devicesTable()?.update(aux)
            getNextDeviceDetails(context, aux)
        }
    }

    /**
     * Rooms marked toDelete are removed instead of updated. Each saved detail advances
     * showProgress, and the last one requests the device list and marks step 4. A detail for an
     * unknown room does not advance the count.
     */
    internal open fun saveRoomDetail(context: Context, room: RoomDetailResponse) {
        val aux =
            ATouchApp.getDatabase(context)?.roomsTable()?.getById(
                room.id,
                room.gatewayIdDb, room.gatewayUId
            )
        if (aux != null) {
            if (aux.toDelete) ATouchApp.getDatabase(context)?.roomsTable()?.delete(aux)
            else {
                aux.nameRoom = room.name
                aux.iconRoom = room.icon
                ATouchApp.getDatabase(context)?.roomsTable()?.update(aux)
            }

            showProgress {
                ATouchApp.connection.getDevicesList(true)
                positionDoneListener.postValue(4)
            }
        }
    }

    /**
     * With sizeList 4, the first three calls post 25, 50 and 75. The fourth runs doEndFunction,
     * posts 100 and then resets to 0 after 200 ms. With sizeList 0 the first call ends the phase
     * at once.
     */
    internal fun showProgress(doEndFunction: () -> Unit) {
        count += 1F
        val percent: Double = (count / sizeList) * 100.0
        if (count >= sizeList) {
            doEndFunction()
            progressListener.postValue(100)
            Thread.sleep(200)
            progressListener.postValue(0)
        } else {
            progressListener.postValue(percent.toInt())
        }
    }
}
