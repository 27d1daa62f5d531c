package melvelio.automation.atouch.models.database

import melvelio.automation.atouch.models.ATRoom

/** Table `ATRoom`. Implemented by the hand-kept [ATRoomDao_Impl]. */
interface ATRoomDao {

    /** INSERT OR REPLACE. */
    fun insert(entity: ATRoom)

    fun delete(entity: ATRoom)

    fun update(entity: ATRoom)

    fun deleteAllFromGateway(gatewayIdDb: Int, gatewayUId: Int)

    fun getAll(): MutableList<ATRoom>

    fun getAll(gatewayIdDb: Int, gatewayUId: Int): MutableList<ATRoom>

    /** Rooms with showAtMain = 1, ORDER BY `order`. */
    fun getAllToShow(gatewayIdDb: Int, gatewayUId: Int): MutableList<ATRoom>

    fun getById(id: Int, gatewayIdDb: Int, gatewayUId: Int): ATRoom?

    fun getNameById(id: Int, gatewayIdDb: Int, gatewayUId: Int): String?

    fun getNumberOfRooms(gatewayIdDb: Int, gatewayUId: Int): Int

    /** MAX(id), 0 when the gateway has no room. */
    fun getLastRoomId(gatewayIdDb: Int, gatewayUId: Int): Int
}
