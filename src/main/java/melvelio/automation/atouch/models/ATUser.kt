/*
 * Models a user's connection details and credentials. By default it is tied to the gateway ids
 * held in ATProtocol at the moment the user is built.
 */
package melvelio.automation.atouch.models

import melvelio.automation.atouch.network.protocol.ATProtocol

import org.json.JSONObject

/**
 * Class that models a user
 */
class ATUser(val id: String,
             var address: String,
             var port: String,
             var name: String,
             var password: String,
             var gatewayIdDb: Int = ATProtocol.gatewayIdDb,
             var gatewayUId: Int = ATProtocol.gatewayUId
) {
    companion object {
        fun fromJson(json: JSONObject): ATUser {
            // getInt and getString throw JSONException when a key is missing. Only id and name are
            // read; address, port and password stay empty.
            val id = json.getInt("id").toString()
            val name = json.getString("name")

            return ATUser(id, "", "", name, "")
        }
    }
}
