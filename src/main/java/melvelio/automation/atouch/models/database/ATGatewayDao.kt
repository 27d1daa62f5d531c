/*
 * Declares the gateway table's reads and writes. getAllData and getGatewayName return LiveData to
 * observe, while getAll, getById and getName return their values directly.
 */
package melvelio.automation.atouch.models.database

import androidx.lifecycle.LiveData
import melvelio.automation.atouch.models.ATGateway

/** Table `ATGateway`. Implemented by the hand-kept [ATGatewayDao_Impl]. */
interface ATGatewayDao {

    /** INSERT OR REPLACE. */
    fun insert(gateway: ATGateway)

    fun delete(gateway: ATGateway)

    fun update(gateway: ATGateway)

    fun getAllData(): LiveData<List<ATGateway>>

    fun getAll(): MutableList<ATGateway>

    fun getById(idDb: Int): ATGateway?

    fun getGatewayName(idDb: Int): LiveData<String>

    fun getName(idDb: Int): String?
}
