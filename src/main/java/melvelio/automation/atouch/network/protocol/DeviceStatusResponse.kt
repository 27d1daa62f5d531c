package melvelio.automation.atouch.network.protocol

import melvelio.automation.atouch.models.ATDevice

/**
 * 기기 상태와 모드
 * @property id - 기기 ID
 * @property type - 기기 종류. [ATDevice.Type]
 * @property status - 기기 상태
 * @property mode - 기기 모드
 * @property error - 기기 에러 정보. [ATDevice.Error]
 */
open class DeviceStatusResponse(
    val id: Int,
    val gatewayIdDb: Int,
    val gatewayUId: Int,
    val type: ATDevice.Type,
    val status: Int,
    val mode: Int,
    val error: ATDevice.Error? = null
) {
    /** 기기가 정지 상태인지 확인 */
    val isStopped: Boolean
        get() = (mode == 0 || type == ATDevice.Type.MUSIC)

    /**
     * When error is set, status and mode are left out of the string; gatewayIdDb and gatewayUId
     * are never printed.
     */
    override fun toString(): String {
        return "{ deviceId:$id, type:$type, ${if (error != null) "error:$error" else "status:$status, mode:$mode"} }"
    }
}
