/*
 * Supplies Room with pairs of converters that store model enums and similar values as a Char,
 * String or Int column and turn the column back into the value on load. Each pair joins an id read
 * off the value with that type's lookup, so the lookup must accept what the forward function
 * produces.
 */
package melvelio.automation.atouch.models

import androidx.room.TypeConverter

class Converter {

    @TypeConverter
    fun aTDeviceTypeToChar(type: ATDevice.Type): Char = type.id

    @TypeConverter
    fun charToDeviceType(id: Char) = ATDevice.Type.getTypeById(id.toString())

    @TypeConverter
    fun aTDeviceErrorToString(error: ATDevice.Error) = error.id

    @TypeConverter
    fun stringToDeviceError(id: String) = ATDevice.Error.getErrorById(id)

    @TypeConverter
    fun aTRoomIconToInt(icon: ATRoom.Icon) = icon.id

    @TypeConverter
    fun intToRoomIcon(id: Int) = ATRoom.Icon.getTypeById(id)

    @TypeConverter
    fun aTDeviceIconToInt(icon: ATDevice.Icon) = icon.id

    @TypeConverter
    fun intToDeviceIcon(id: Int) = ATDevice.Icon.getIconById(id)

    @TypeConverter
    fun aTDeviceCycleToString(cycle: ATDevice.Cycle) = cycle.type

    @TypeConverter
    fun stringToDeviceCycle(type: String) = ATDevice.Cycle.getCycleByType(type)

    @TypeConverter
    fun aTDeviceZoneToInt(zone: ATDevice.Zone) = zone.id

    @TypeConverter
    fun intToDeviceZone(id: Int) = ATDevice.Zone.getZoneById(id)

    @TypeConverter
    fun aTDeviceProgModeToInt(progMode: ATDevice.ProgMode) = progMode.mode

    @TypeConverter
    fun intToDeviceProgMode(id: Int) = ATDevice.ProgMode.getProgMode(id)

    @TypeConverter
    fun aTCameraProtocolToString(protocol: ATCamera.Protocol) = protocol.toString()

    @TypeConverter
    fun stringToProtocol(protocol: String) = ATCamera.Protocol.getProtocol(protocol)

}
