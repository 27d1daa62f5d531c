package melvelio.automation.atouch.models.database

import melvelio.automation.atouch.models.ATCamera

/** Table `ATCamera`. Implemented by [ATCameraDao_Impl]. */
interface ATCameraDao {

    /** ORDER BY `order`. */
    fun getAllOrder(gatewayIdDb: Int, gatewayUId: Int): MutableList<ATCamera>

    fun getAllCount(gatewayIdDb: Int, gatewayUId: Int): Int

    fun getById(id: String, gatewayIdDb: Int, gatewayUId: Int): ATCamera?

    /** INSERT OR REPLACE. */
    fun insert(camera: ATCamera)

    fun update(camera: ATCamera)

    fun delete(camera: ATCamera)
}
