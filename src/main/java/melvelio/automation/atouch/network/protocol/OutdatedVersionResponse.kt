/*
 * Reports an outdated version by reusing the base version fields while always passing an empty
 * version text.
 */
package melvelio.automation.atouch.network.protocol

class OutdatedVersionResponse(
    softwareVersion: Int, hardwareVersion: Int, serialNumber: String
) : VersionResponse(
        softwareVersion, hardwareVersion, serialNumber, ""
) {

    override fun toString(): String {
        return "{ Outdated Version - softwareVersion:$softwareVersion, hardwareVersion:$hardwareVersion, serialNumber:$serialNumber }"
    }
}
