package melvelio.automation.atouch.models.database

import melvelio.automation.atouch.models.ATUser

/** Table `ATUser`: the HomeDNS user that receives the notifications. Implemented by [ATUserDao_Impl]. */
interface ATUserDao {

    /** [userId] is the HomeDNS user id; the table keeps it as TEXT. */
    fun getById(userId: Int, gatewayIdDb: Int, gatewayUId: Int): ATUser?

    /** INSERT OR REPLACE. */
    fun insert(user: ATUser)
}
