/*
 * Holds a device's software and hardware versions, serial number and version text; isUpdated is
 * the only mutable field, starting false.
 */
package melvelio.automation.atouch.network.protocol

open class VersionResponse(
    val softwareVersion: Int,
    val hardwareVersion: Int,
    val serialNumber: String,
    val version: String,
    var isUpdated: Boolean = false,
) {

    override fun toString(): String {
        return "{ softwareVersion:$softwareVersion, hardwareVersion:$hardwareVersion, serialNumber:$serialNumber, version:$version }"
    }
}
