/*
 * Holds one device's zone; only the id reaches the base, so parameter type and value keep
 * defaults.
 */
package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice

class ZoneParameterResponse(
        id: Int,
        val zone: Int
) : NewParameterResponse(
        id
) {

    override fun toString(): String {
        return "{ deviceId:$deviceId, zone:${ATDevice.Zone.getZoneById(zone)} }"
    }
}
