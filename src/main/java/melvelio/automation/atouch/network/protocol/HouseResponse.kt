/*
 * Holds a house's name together with its DDNS host and port.
 */
package melvelio.automation.atouch.network.protocol

class HouseResponse(
    val ddns: String,
    val ddnsPort: Int,
    val houseName: String
) {
    override fun toString(): String {
        return "{ DDNS:$ddns, Port:$ddnsPort, houseName:$houseName }"
    }
}
