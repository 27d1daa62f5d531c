package melvelio.automation.atouch.models.database

import melvelio.automation.atouch.models.ATDevice

/** Table `ATDevice`. Implemented by the hand-kept [ATDeviceDao_Impl]. */
interface ATDeviceDao {

    /** INSERT OR REPLACE. */
    fun insert(device: ATDevice)

    /** INSERT OR REPLACE, in one transaction. */
    fun insert(devices: List<ATDevice>)

    fun delete(device: ATDevice)

    fun update(device: ATDevice)

    fun deleteAllFromGateway(gatewayIdDb: Int, gatewayId: Int)

    fun getAll(): MutableList<ATDevice>

    fun getAll(gatewayIdDb: Int, gatewayUId: Int): MutableList<ATDevice>

    /** Devices whose error is "00". */
    fun getAllNoError(gatewayIdDb: Int, gatewayUId: Int): MutableList<ATDevice>

    fun getAllByType(deviceTypeId: Char, gatewayIdDb: Int, gatewayUId: Int): MutableList<ATDevice>

    fun getAllDevicesRoom(roomId: Int, gatewayIdDb: Int, gatewayUId: Int): MutableList<ATDevice>

    fun getById(idDevice: Int, gatewayIdDb: Int, gatewayUId: Int): ATDevice?

    fun getByIdAndType(idDevice: Int, deviceTypeId: Char, gatewayIdDb: Int, gatewayUId: Int): ATDevice?

    /** ORDER BY type ASC. */
    fun getAllOrderByType(gatewayIdDb: Int, gatewayUId: Int): MutableList<ATDevice>

    fun getNumberOfDevices(gatewayIdDb: Int, gatewayUId: Int): Int

    /** Devices with status > 0 and error "00". */
    fun getNumberOfDevicesActive(gatewayIdDb: Int, gatewayUId: Int): Int
}
