/*
 * Carries one device's full parameter set together with the gateway identifiers. It is a
 * NewParameterResponse subtype, so it can be delivered wherever that type is expected.
 */
package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice.Type

/**
 * The Device All Parameter response from ATShield gateway
 */
class DeviceAllParametersResponse internal constructor(id: Int,
                                                       val gatewayIdDb: Int,
                                                       val gatewayUId: Int,
                                                       val type: Type,
                                                       val bass: Int,
                                                       val treble: Int,
                                                       val loudness: Int,
                                                       val preset: Int,
                                                       val input: Int,
                                                       val frequency: Float
) : NewParameterResponse(id) {

    /**
     * deviceId comes from NewParameterResponse, which receives id; gatewayIdDb and gatewayUId are
     * left out of the text.
     */
    override fun toString(): String {
        return "{ deviceId:$deviceId, type:$type, bass:$bass, treble:$treble, loudness:$loudness, preset:$preset, "+
                "input:$input, frequency:$frequency }"
    }
}
