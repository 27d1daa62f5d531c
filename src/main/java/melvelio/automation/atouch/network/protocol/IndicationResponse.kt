/*
 * Turns text messages made of comma-separated fields into typed socket events. resolveResponse
 * reads the leading code of a message, strips it, and hands the rest to one private parser per
 * code. Each parser splits its fields on commas, reads them by position and builds a response
 * object, which is wrapped by setValue on the matching ATSocketEvent. Several parsers stamp their
 * results with ATProtocol.gatewayIdDb and ATProtocol.gatewayUId, read at the moment of parsing, so
 * those must already hold the current gateway before messages are resolved.
 */
package melvelio.automation.atouch.network.protocol

import android.util.Log
import melvelio.automation.atouch.extensions.getStartParameter
import melvelio.automation.atouch.extensions.removeNextParameter
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.models.ATRoom
import melvelio.automation.atouch.models.CommandKey
import melvelio.automation.atouch.models.SecurityLog
import melvelio.automation.atouch.models.Telephone
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.request.ATConnection

object IndicationResponse {

    /**
     * The codes matched below include their trailing comma, and case matters: "g," and "s," are
     * separate codes from "G," and "S,". Parsers throw on missing or non-numeric fields unless
     * they catch NumberFormatException themselves, and such exceptions are not caught here.
     */
    fun resolveResponse(message: String): ATSocketEvent<*>? {
        val resultMessage = removeNextParameter(message)
        getStartParameter(message).let {

            when (it) {
                "C," -> {

                    // For typed codes the field after the code is the device type; its comma is
                    // stripped before the parser looks it up, and the remaining fields go to the
                    // parser.
                    val deviceType = getStartParameter(resultMessage).replace(",", "")
                    val deviceStatus = removeNextParameter(resultMessage)
                    return ATSocketEvent.DEVICE_CONFIG.setValue(getDeviceConfig(deviceType, deviceStatus))
                }
                "D," -> {
                    val deviceType = getStartParameter(resultMessage).replace(",", "")
                    val progKeys = removeNextParameter(resultMessage)
                    return ATSocketEvent.PROG_DATA.setValue(getProgDataKeys(deviceType, progKeys))
                }
                "E," -> {
                    // getEventLog returns null after a NumberFormatException; the event is then
                    // dropped and control falls through to the final return null.
                    getEventLog(resultMessage)?.let {
                        return ATSocketEvent.EVENT.setValue(it)
                    }
                }
                "G," -> {
                    return ATSocketEvent.ROOM_DETAIL.setValue(getRoomDetail(resultMessage))
                }
                "H," -> {
                    return ATSocketEvent.HOUSE.setValue(getHouseDetails(resultMessage))
                }
                "L," -> {
                    val deviceType = getStartParameter(resultMessage).replace(",", "")
                    val idsMessage = removeNextParameter(resultMessage)
                    return ATSocketEvent.LIST_DEVICES.setValue(getListOfDevices(deviceType, idsMessage))
                }
                "M," -> {
                    return ATSocketEvent.GLOW_STATUS.setValue(getGlowStatus(resultMessage))
                }
                "N," -> {
                    val deviceType = getStartParameter(resultMessage).replace(",", "")
                    val deviceStatus = removeNextParameter(resultMessage)
                    return ATSocketEvent.DEVICE_DETAIL.setValue(getDeviceDetail(deviceType, deviceStatus))
                }
                "P," -> {
                    // A null result also falls through to return null, for example a non-zero
                    // module UId with no MTI field.
                    getDeviceParameters(
                        getStartParameter(resultMessage).replace(",", ""),
                        removeNextParameter(resultMessage)
                    )?.let {
                        return ATSocketEvent.DEVICE_PARAMETERS.setValue(it)
                    }
                }
                "S," -> {
                    // The field after the code is skipped, so getModuleAddress receives only the
                    // id and address fields.
                    val deviceMessage = removeNextParameter(resultMessage)
                    return ATSocketEvent.MODULE_ADDRESS.setValue(getModuleAddress(deviceMessage))
                }
                "T," -> {
                    return ATSocketEvent.TELEPHONE.setValue(getTelephoneDetails(resultMessage))
                }
                "V," -> {
                    return ATSocketEvent.VERSION.setValue(getVersion(resultMessage))
                }
                "g," -> {
                    return ATSocketEvent.LIST_ROOMS.setValue(getRoomsList(resultMessage))
                }
                "s," -> {
                    val deviceType = getStartParameter(resultMessage).replace(",", "")
                    val deviceStatus = removeNextParameter(resultMessage)
                    return ATSocketEvent.DEVICE_STATUS.setValue(getDeviceStatus(deviceType, deviceStatus))
                }
                else -> {}
            }
        }
        // Reached for any code not listed above and for the two null cases.
        return null
    }

    /**
     * Fields are type, device id, success flag and enable flag, in that order; any flag value
     * other than "1" reads as false, and fewer than four fields throws.
     */
    private fun getGlowStatus(message: String): GlowResponse {
        val glowData = message.split(",")

        val type = ATDevice.Type.getTypeById(glowData[0])

        val deviceId = glowData[1].toInt()
        val isSuccess = glowData[2] == "1"
        val isGlowEnable = glowData[3] == "1"

        return GlowResponse(
            type,
            deviceId,
            isSuccess,
            isGlowEnable
        )
    }

    private fun getModuleAddress(message: String): ModuleResponse {
        val deviceData = message.split(",")
        var module: ATDevice.Module

        val id = deviceData[0].toInt()
        val address = deviceData[1]

        // For example, address "12345" gives zoneTI "45", moduleTI "123" and mti "12". An address
        // of two or fewer characters is looked up whole, with no split.
        if (address.length > 2) {
            val zoneTI = address.substring(address.length - 2, address.length)
            val moduleTI = address.substring(0, address.length - 2)
            val mti = address.substring(0, 2)
            module = ATDevice.Module.getModuleByMTI(mti).setMTI(moduleTI, zoneTI)
        } else {
            module = ATDevice.Module.getModuleByMTI(address)
        }

        return ModuleResponse(id, module)
    }

    /**
     * The second field holds key values separated by "z", and each becomes a CommandKey. Its
     * position is 1-based when there are several keys and 0 for a lone key. keyId and type stay -1
     * unless decoded below.
     */
    private fun getProgDataKeys(deviceType: String, message: String): ProgDataResponse {
        val deviceData = message.split(",")

        val id = deviceData[0].toInt()
        val keys = deviceData[1].split("z")
        val commands = mutableListOf<CommandKey>()

        keys.forEachIndexed { position, keyValue ->
            val index = if (keys.size > 1) position + 1 else position
            val key = keyValue.toInt()
            var type = -1
            var keyId = -1

            // Values above 6 carry the key in the low nibble; the high nibble is
            // the type when the key is 7, otherwise the key id
            var realKey = key
            // For example, key 39 (0x27) gives realKey 7, type 2 and keyId -1, while key 53 (0x35)
            // gives realKey 5, keyId 3 and type -1. A key from 7 to 15 has a high nibble of 0.
            if (key > 6) {
                realKey = key and 0xf
                if (realKey == 7) {
                    type = key shr 4
                } else {
                    keyId = key shr 4
                }
            }

            commands.add(CommandKey(index, realKey, keyId, type))
        }

        return ProgDataResponse(
            ATDevice.Type.getTypeById(deviceType),
            id,
            commands
        )
    }

    /**
     * Type and id are parsed outside the try, so a non-numeric id field still throws out of this
     * method. A message with fewer than four fields throws IndexOutOfBoundsException, which is not
     * caught.
     */
    private fun getEventLog(resultMessage: String): EventLogResponse? {
        val logData = resultMessage.split(",")

        val type = ATDevice.Type.getTypeById(logData[0])
        val id = logData[1].toInt()

        try {

            val eventPosition = logData[2].toInt()
            val code = logData[3]

            // The field count picks the layout. Five fields end in a time and get an empty name.
            // Six fields carry either the triggering device's type and id, for the trigger code,
            // or a name and a time. Any other count keeps only type, id, position and code.
            when (logData.size) {
                5 -> {
                    val time = logData[4]

                    return EventLogResponse(
                        type,
                        id,
                        eventPosition,
                        code,
                        "",
                        time
                    )
                }
                6 -> {
                    if (code == SecurityLog.EventCode.TRIGGER.getEventCode()) {
                        val deviceTriggerType = ATDevice.Type.getTypeById(logData[4])
                        val deviceTriggerId = logData[5].toInt()
                        return TriggerEventLogResponse(
                            type,
                            id,
                            eventPosition,
                            code,
                            deviceTriggerType,
                            deviceTriggerId
                        )
                    } else {
                        val name = logData[4]
                        val time = logData[5]

                        return EventLogResponse(
                            type,
                            id,
                            eventPosition,
                            code,
                            name,
                            time
                        )
                    }
                }
            }

            return EventLogResponse(
                type,
                id,
                eventPosition,
                code
            )

        } catch (e: NumberFormatException) {
            // Only a non-numeric position, or a non-numeric trigger device id, ends here, and the
            // method then returns null.
            e.printStackTrace()
        }

        return null
    }

    /**
     * Field 0 is the zone id and field 1 the module UId. The shape of the rest depends on whether
     * the UId is "0", on how many fields arrived and on the device type.
     */
    private fun getDeviceParameters(deviceType: String, parametersMessage: String): NewParameterResponse? {
        val deviceParameters = parametersMessage.split(",")

        val gatewayUId = ATProtocol.gatewayUId

        val zoneId = deviceParameters[0].toInt()
        val moduleUId = deviceParameters[1]

        if (moduleUId == "0") {

            if (deviceParameters.size > 2) {

                // BSEC types read a zone type from the third field and fall back to 0 when it is
                // not numeric.
                if (ATDevice.Type.isBSECType(ATDevice.Type.getTypeById(deviceType))) {

                    return try {
                        val zoneType = deviceParameters[2].toInt()
                        ZoneParameterResponse(zoneId, zoneType)
                    } catch (e: NumberFormatException) {
                        ZoneParameterResponse(zoneId, 0)
                    }

                } else {
                    // Other types need at least eight fields: bass, treble, loudness, preset,
                    // input and a float frequency. With three to seven fields, only the zone id
                    // and module UId 0 are kept.
                    if (deviceParameters.size >= 8) {

                        val bass = deviceParameters[2].toInt()
                        val treble = deviceParameters[3].toInt()
                        val loudness = deviceParameters[4].toInt()
                        val preset = deviceParameters[5].toInt()
                        val input = deviceParameters[6].toInt()
                        val frequency = deviceParameters[7].toFloat()
                        return DeviceAllParametersResponse(
                            zoneId,
                            ATProtocol.gatewayIdDb,
                            gatewayUId,
                            ATDevice.Type.getTypeById(deviceType),
                            bass,
                            treble,
                            loudness,
                            preset,
                            input,
                            frequency
                        )

                    } else {
                        return NewParameterResponse(zoneId, moduleUId.toInt())
                    }
                }
            } else {
                // Exactly two fields, the zone id and "0", give a response with module UId 0.
                return NewParameterResponse(zoneId, moduleUId.toInt())
            }

        } else {
            // A non-zero module UId must be numeric, or toInt throws. Without a third field,
            // holding the MTI, the method returns null.
            if (deviceParameters.size > 2) {
                val mti = deviceParameters[2]
                return NewParameterResponse(zoneId, moduleUId.toInt(), mti)
            }
        }

        return null
    }

    /**
     * A non-numeric port becomes 0 instead of failing. The DDNS name and the house name are kept
     * as text.
     */
    private fun getHouseDetails(resultMessage: String): HouseResponse {
        val houseDetails = resultMessage.split(",")

        val ddns = houseDetails[0]
        val ddnsPort = houseDetails[1]
        val houseName = houseDetails[2]

        return try {
            HouseResponse(ddns, ddnsPort.toInt(), houseName)
        } catch (e: NumberFormatException) {
            HouseResponse(ddns, 0, houseName)
        }
    }

    private fun getTelephoneDetails(telephoneDetails: String): Telephone {
        val telephoneData = telephoneDetails.split(",")

        val teleId = telephoneData[0].toInt()
        val teleName = telephoneData[1]

        // The third argument is true only when the telephone id equals the current
        // ATProtocol.gatewayUId.
        return Telephone(teleId, teleName, teleId == ATProtocol.gatewayUId)
    }

    private fun getDeviceStatus(deviceType: String, statusMessage: String): DeviceStatusResponse {
        val deviceStatus = statusMessage.split(",")

        val gatewayUId = ATProtocol.gatewayUId
        // uid is parsed outside the try, so a non-numeric uid throws out of this method instead of
        // reaching the catch below.
        val uid = deviceStatus[0].toInt()
        return try {
            val error = deviceStatus[1].toInt()
            val status = deviceStatus[2].toInt()
            // Error codes 900 and 999 return a plain status with the matching ATDevice.Error,
            // before any type-specific fields are read.
            if (error == 900 || error == 999) {
                return DeviceStatusResponse(
                    uid,
                    ATProtocol.gatewayIdDb,
                    gatewayUId,
                    ATDevice.Type.getTypeById(deviceType),
                    error,
                    status,
                    ATDevice.Error.getErrorById(error.toString())
                )
            }
            // Type ids are compared as strings, so deviceType must equal the id's decimal text
            // exactly. RGB adds hue and saturation from fields 3 and 4, and this branch's value is
            // what the outer return try yields.
            if (deviceType == ATDevice.Type.RGB.id.toString()) {

                val hue = deviceStatus[3].toInt()
                val saturation = deviceStatus[4].toInt()
                DeviceRGBStatusResponse(
                    uid,
                    ATProtocol.gatewayIdDb,
                    gatewayUId,
                    ATDevice.Type.getTypeById(deviceType),
                    error,
                    status,
                    hue,
                    saturation
                )

            } else if (deviceType == ATDevice.Type.DOUBLE_WHITE_LED.id.toString()) {

                // The double white LED type adds a colour temperature from field 3.
                val colorTemperature = deviceStatus[3].toInt()
                return DeviceWhiteLedStatusResponse(
                    uid,
                    ATProtocol.gatewayIdDb,
                    gatewayUId,
                    ATDevice.Type.getTypeById(deviceType),
                    error,
                    status,
                    colorTemperature
                )
            } else {

                return DeviceStatusResponse(
                    uid,
                    ATProtocol.gatewayIdDb,
                    gatewayUId,
                    ATDevice.Type.getTypeById(deviceType),
                    error,
                    status
                )
            }

        } catch (e: NumberFormatException) {
            // Reached when error, status or any colour field is not numeric. The raw error text is
            // looked up directly, with error set to -1 and status to 0.
            val error = deviceStatus[1]
            return DeviceStatusResponse(
                uid,
                ATProtocol.gatewayIdDb,
                gatewayUId,
                ATDevice.Type.getTypeById(deviceType),
                -1,
                0,
                ATDevice.Error.getErrorById(error)
            )
        }
    }

    /**
     * Unlike getDeviceStatus, error and status stay raw strings and are never parsed; only uid
     * must be numeric.
     */
    private fun getDeviceConfig(deviceType: String, statusMessage: String): DeviceConfigResponse {
        val deviceStatus = statusMessage.split(",")

        val gatewayUId = ATProtocol.gatewayUId
        val uid = deviceStatus[0].toInt()
        val error = deviceStatus[1]
        val status = deviceStatus[2]

        return DeviceConfigResponse(
            uid,
            ATProtocol.gatewayIdDb,
            gatewayUId,
            ATDevice.Type.getTypeById(deviceType),
            error,
            status
        )
    }

    private fun getDeviceDetail(deviceType: String, deviceDetailMessage: String): DeviceDetailResponse {
        val deviceDetail = deviceDetailMessage.split(",")

        val gatewayUId = ATProtocol.gatewayUId
        val uid = deviceDetail[0].toInt()
        val error = ATDevice.Error.getErrorById(deviceDetail[1])
        // An error response skips the icon and value fields and uses the type's default icon and
        // value 0. Only the no-error path needs fields 2 and 3 to be present and numeric.
        if (error != ATDevice.Error.NO_ERROR) {
            Log.e(ATConnection.TAG, "Device with error " + error.name)
            return DeviceDetailResponse(
                uid,
                ATProtocol.gatewayIdDb,
                gatewayUId,
                ATDevice.Type.getTypeById(deviceType),
                deviceDetail[1],
                ATDevice.Type.getTypeById(deviceType).defaultIcon,
                0,
                error
            )

        } else {

            val icon = deviceDetail[2].toInt()
            val detailValue = deviceDetail[3].toInt()

            return DeviceDetailResponse(
                uid,
                ATProtocol.gatewayIdDb,
                gatewayUId,
                ATDevice.Type.getTypeById(deviceType),
                deviceDetail[1],
                ATDevice.Icon.getIconById(icon),
                detailValue
            )
        }
    }

    private fun getVersion(message: String): VersionResponse {
        val versionStr = message.split(",")

        val softwareVersion = versionStr[0].toInt()
        val hardwareVersion = versionStr[1].toInt()
        val serialNumber = versionStr[2]

        // For example, "12,3,ABC,7" yields VersionResponse. Both "12,3,ABC" and "12,3,ABC," (empty
        // fourth field) yield OutdatedVersionResponse.
        if (versionStr.size > 3 && versionStr[3].isNotEmpty()) {
            val version = versionStr[3]
            return VersionResponse(softwareVersion, hardwareVersion, serialNumber, version)
        }

        return OutdatedVersionResponse(softwareVersion, hardwareVersion, serialNumber)
    }

    private fun getRoomDetail(roomDetailMessage: String): RoomDetailResponse {
        val roomDetail = roomDetailMessage.split(",")

        val gatewayUId = ATProtocol.gatewayUId
        val uid = roomDetail[0].toInt()
        val roomIcon = roomDetail[1].toInt()
        val roomName = roomDetail[2]

        // A room name of "0" gives an empty name, Icon.NONE and the true flag, whatever icon field
        // was sent.
        if (roomName == "0") {
            return RoomDetailResponse(
                uid,
                ATProtocol.gatewayIdDb,
                gatewayUId,
                "",
                ATRoom.Icon.NONE,
                true
            )
        }

        return RoomDetailResponse(
            uid,
            ATProtocol.gatewayIdDb,
            gatewayUId,
            roomName,
            ATRoom.Icon.getTypeById(roomIcon)
        )
    }

    private fun getRoomsList(idsMessage: String): ListRoomsResponse {
        val rooms: MutableList<ATRoom> = ArrayList()
        val idsList = getIdsList(idsMessage)
        // When no ids parse, the error flag of ListRoomsResponse is set. getListOfDevices does not
        // do this and returns an empty list with error false.
        if (idsList.second.isEmpty()) {
            return ListRoomsResponse(idsList.first, rooms, true)
        }

        idsList.second.forEach {
            rooms.add(ATRoom.createRoom(it, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId))
        }

        return ListRoomsResponse(idsList.first, rooms)
    }

    private fun getListOfDevices(deviceType: String, idsMessage: String): ListDeviceResponse {
        val devices: MutableList<ATDevice> = ArrayList()
        val idsList = getIdsList(idsMessage)
        idsList.second.forEach {
            devices.add(
                ATDevice.createDevice(
                    it,
                    ATProtocol.gatewayIdDb,
                    ATProtocol.gatewayUId,
                    deviceType
                )
            )
        }
        return ListDeviceResponse(idsList.first, devices)
    }

    /**
     * Returns hasMore paired with the parsed ids. A single token with no comma, for example "5+",
     * gives (true, [5]).
     */
    private fun getIdsList(idsMessage: String): Pair<Boolean, List<Int>> {
        if (idsMessage.trim().isNotEmpty() && !idsMessage.contains(",")) {
            return Pair(idsMessage.contains("+"), arrayListOf(idsMessage.replace("+", "").toInt()))
        }

        // If the cast fails, ids is null and the result is (false, empty list).
        val ids = idsMessage.split(",") as? ArrayList<String>

        var hasMore = false

        if (ids != null) {
            // A "+" on the last id marks that more ids follow
            if (ids.last().contains("+")) {
                // For example, "3,4,5+" becomes [3, 4, 5] and "3,4,+" becomes [3, 4], both with
                // hasMore true. A lone "+" element is dropped, not re-added.
                hasMore = true
                val remove = ids.last()
                ids.remove(remove)
                if (remove != "+") ids.add(remove.replace("+", ""))
            }
        }

        // Tokens that are not integers are silently dropped, including the empty token that a
        // blank message splits into.
        return Pair(hasMore, ids?.mapNotNull { it.toIntOrNull() } ?: ArrayList())
    }

}
