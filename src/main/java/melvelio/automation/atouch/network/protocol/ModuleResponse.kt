package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice

class ModuleResponse(
    val deviceId: Int,
    val module: ATDevice.Module
) {
    // Module is a shared enum value that the next answer overwrites: keep this module's address
    val ftcAddress = module.ftcAddress

    /**
     * ftcAddress is the copy taken at construction, but idOutput is read from module each time
     * this prints.
     */
    override fun toString(): String {
        return "{ deviceId:$deviceId, module:${module.model}, ftcAddress:$ftcAddress, idOutput:${module.idOutput} }"
    }
}
