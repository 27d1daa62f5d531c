/*
 * Refreshes a stored gateway's rooms and devices. Once the socket connects, it requests the
 * version and then the house. Incoming rooms and devices are collected into in-memory lists, and
 * the detail callbacks fill in names, icons and thermostat targets, each starting the next
 * request. Only at exit are the gateway's stored rooms and devices replaced with the collected
 * lists. start clears the lists so a repeated run does not add to earlier results.
 */
package melvelio.automation.atouch.ui.loadinghouse

import android.content.Context

import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.models.ATRoom
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.DeviceConfigResponse
import melvelio.automation.atouch.network.protocol.DeviceDetailResponse
import melvelio.automation.atouch.network.protocol.RoomDetailResponse
import melvelio.automation.atouch.network.protocol.VersionResponse

class UpdateLoadingHouseViewModel(
  navController: NavController
) : LoadingHouseViewModel(navController) {

  private val newListRooms = ArrayList<ATRoom>()
  private val newListDevices = ArrayList<ATDevice>()
  /**
   * Devices in this list are removed from newListDevices before the insert in exitScreen.
   */
  private val errorDeleteListDevices = ArrayList<ATDevice>()

  override fun onResume() {
    // nothing to do on resume
  }

  override fun start(context: Context, gateway: ATGateway) {
    super.start(context, gateway)
    newListRooms.clear()
    newListDevices.clear()
  }

  override fun connectAndDisconnectListeners(context: Context) {
    observe(ATSocketEvent.DISCONNECT) {
      errorConnecting(context)
    }
    observe(ATSocketEvent.CONNECTED) {
      // Marks progress position 0 before asking the gateway for its version.
      positionDoneListener.postValue(0)
      ATouchApp.connection.getVersion()
    }
  }

  override fun registerSuccess(context: Context, gatewayUId: Int) {
    if (gateway != null) {
      gateway!!.gatewayId = gatewayUId

      // Once updateGateway has set isFinished, a later registration does not fetch the house
      // again.
      if (isFinished) {
        // already finished, nothing else to request
      } else {
        // Room and device table queries later in this class read these protocol-wide ids, so they
        // must be set before the house is requested.
        ATProtocol.gatewayUId = gateway!!.gatewayId
        ATProtocol.gatewayIdDb = gateway!!.idDb

        ATouchApp.connection.getHouse()
      }
    } else {
      this.onBackPressed()
    }
  }

  override fun updateGateway(context: Context) {
    if (gateway == null) {
      this.onBackPressed()
      return
    }

    // Set first so that a later registerSuccess skips the house request even if this method
    // returns early.
    isFinished = true
    ATouchApp.finishChangingConnection()

    val oldGateway = gateway!!
    oldGateway.isUpdated = true

    // Built from the stored gateway's own values, with isUpdated already set to true.
    val version = VersionResponse(
      oldGateway.softwareVersion,
      oldGateway.hardwareVersion,
      oldGateway.serialNumber,
      oldGateway.version,
      oldGateway.isUpdated
    )
    // When no updated gateway comes back, the screen is left and nothing is written to the
    // database.
    val newGateway = ATouchApp.connection.updateVersionGateway(version) ?: run {
      this.onBackPressed()
      return
    }
    // Copies the stored name onto the new gateway object.
    newGateway.gatewayName = oldGateway.gatewayName

    // store gateway on database
    ATouchApp.getDatabase(context)?.gatewaysTable()?.update(newGateway)

    uiThread {
      PreferencesHelper.storeGatewayId(context, oldGateway.idDb)
    }
  }

  override fun saveAllRooms(context: Context, listRooms: List<ATRoom>) {
    newListRooms.addAll(listRooms)
  }

  override fun setLayoutListRooms(context: Context, hasMore: Boolean) {
    // Runs only after the last page of rooms has arrived.
    if (!hasMore) {
      val db = ATouchApp.getDatabase(context)
      val oldRooms = db?.roomsTable()

      newListRooms.forEachIndexed { index, areaResponse ->
        val area: ATRoom? = oldRooms?.getById(
          areaResponse.id,
          areaResponse.gatewayIdDb,
          areaResponse.gatewayUId
        )

        // Inserts rooms not yet stored, ordered by list position. For example, an unknown third
        // room gets order 2.
        if (area == null) {
          areaResponse.order = index
          oldRooms?.insert(areaResponse)
        }
      }

      oldRooms?.getAll(
        ATProtocol.gatewayIdDb, ATProtocol.gatewayUId
      )?.forEach {
        // Rooms are matched by id only, so a stored room missing from the new list is deleted.
        if (!newListRooms.any { areaResponse -> areaResponse.id == it.id }) {
          oldRooms?.delete(it)
        }
      }
    }

    super.setLayoutListRooms(context, hasMore)
  }

  override fun saveRoomDetail(context: Context, room: RoomDetailResponse) {
    // Room details with no matching collected room are ignored.
    newListRooms.firstOrNull {
      it.id == room.id
    }?.apply {
      nameRoom = room.name
      iconRoom = room.icon

      showProgress {
        ATouchApp.connection.getDevicesList(true)
        positionDoneListener.postValue(4)
      }
    }
  }

  override fun saveAllDevices(context: Context, listDevices: List<ATDevice>) {
    newListDevices.addAll(listDevices)
  }

  override fun saveDeviceDetail(context: Context, device: DeviceDetailResponse) {
    newListDevices.firstOrNull {
      it.id == device.deviceId
    }?.apply {
      name = device.name
      iconDevice = device.icon
      roomId = device.roomId
      error = device.error

      // A thermostat waits for its target temperature, and saveDeviceConfig then continues with
      // the next device.
      if (type == ATDevice.Type.THERMOSTAT) {
        ATouchApp.connection.getDeviceTemperatureTarget(type.id, id)
      } else {
        getNextDeviceDetails(context, this)
      }
    }
  }

  override fun saveDeviceConfig(context: Context, device: DeviceConfigResponse) {
    newListDevices.firstOrNull {
      it.id == device.id
    }?.apply {
      targetTemp = device.targetTemp
      getNextDeviceDetails(context, this)
    }
  }

  /**
   * Returns the live collected list, not a copy.
   */
  override fun getListAllDevices(context: Context): ArrayList<ATDevice> =
      newListDevices

  override fun exitScreen(context: Context) {
    saveRooms(context)
    val database = ATouchApp.getDatabase(context)?.devicesTable()

    // All of the gateway's stored devices are deleted before the collected list is inserted, so
    // devices missing from the list are dropped.
    database?.deleteAllFromGateway(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)
    newListDevices.removeAll(errorDeleteListDevices)
    database?.insert(newListDevices)

    super.exitScreen(context)
  }

  private fun saveRooms(context: Context) {
    val roomsTable = ATouchApp.getDatabase(context)?.roomsTable()
    // Read before the delete below, so each room's display settings can be carried over.
    val oldList = roomsTable?.getAll(
      ATProtocol.gatewayIdDb,
      ATProtocol.gatewayUId
    )

    roomsTable?.deleteAllFromGateway(
      ATProtocol.gatewayIdDb, ATProtocol.gatewayUId
    )

    if (newListRooms.isNotEmpty()) {
      newListRooms.forEachIndexed { index, gatewayRoom ->
        val oldRoom = oldList?.firstOrNull {
          it.id == gatewayRoom.id
        }

        // A known room keeps its stored order, for example 7 even when it arrives first. A new
        // room takes its index.
        if (oldRoom != null) {
          gatewayRoom.showAtMain = oldRoom.showAtMain
          gatewayRoom.image = oldRoom.image
          gatewayRoom.order = oldRoom.order
        } else {
          gatewayRoom.order = index
        }

        roomsTable?.insert(gatewayRoom)
      }
    }
  }
}
