/*
 * Defines the text tokens of a home-automation gateway protocol, and a Request class that builds
 * every outgoing message from them. Each Request method passes a message-kind token, then a field
 * token, then its own arguments, to one ATSocket. Reads use the ENQUIRY kind and writes use
 * REQUEST. A few reads go through sendCommand, and the rest go through sendEncryptCommand. The
 * only state is two page counters for the room and device lists, which callers reset by passing
 * startNew = true.
 */
package melvelio.automation.atouch.network.request

import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.network.ATSocket

/**
 * Each token carries its trailing comma, so it can be passed to the socket as a ready field.
 */
object ATouchService {

    // Public Identification
    const val UNENCRYPTED = "0,"
    const val CR_LF = "\r\n"

    // Messages
    const val REQUEST = "R,"
    /**
     * In Request, every send passes ENQUIRY or REQUEST as its first argument.
     */
    const val ENQUIRY = "E,"
    const val INDICATION = "I,"
    const val CONFIRMATION = "C,"
    const val SERVICE = "S,"
    const val RESERVED = "R,"

    // Enquiry & request
    const val VERSION = "V,"
    /**
     * Field tokens are passed second and are case-sensitive: "P," (PARAMETERS) and "p," (PASSWORD)
     * select different fields, as do "S," and "s,".
     */
    const val TELEPHONE = "T,"
    const val PASSWORD = "p,"
    const val HOUSE = "H,"
    const val GROUP = "G,"
    const val GROUP_LIST = "g,"
    const val NAME= "N,"
    const val LIST= "L,"
    const val STATUS = "s,"
    const val ON = "O,"
    const val OFF= "o,"

    // Button modes
    object ButtonMode {
        /**
         * These are sent as integers after the room id; in this file only SCENARIO and
         * UPDATE_SCENARIO are used, by executeScenario and updateScenario.
         */
        const val TOGGLE= 1
        const val SET = 2
        const val RESET = 3
        const val TIMER = 4
        const val DELAY = 5
        const val SCENARIO = 6
        const val UPDATE_SCENARIO = 7
    }

    const val ANALOG = "A,"
    const val BUTTON = "B,"
    const val LEARN = "l,"
    const val PROG_MODE = "m,"
    const val PARAMETERS = "P,"
    const val AUTO= "a,"
    const val UNIT_ID = "U,"
    const val MODULE= "M,"
    const val GLOW = "M,"
    const val TEMPERATURE = "t,"
    const val DISPLAY = "u,"
    const val BACKUP = "b,"
    const val RESERVED2 = "r,"
    const val RESTORE = "c,"
    const val DELETE = "d,"
    const val EVENT = "E,"
    const val COUNT = "F,"
    const val CONFIG = "C,"
    const val DATA = "D,"
    const val KEY = "K,"

    // Parameters templates
    object Parameters {
        /**
         * Parameter selectors are strings; ALL ("0") is the value sent by getAllParameters,
         * getZones and updateZone.
         */
        const val ALL = "0"
        const val BASS = "1"
        const val TREBLE = "2"
        const val LOUDNESS = "3"
        const val PRESET = "4"
        const val INPUT = "5"
        const val FREQUENCY = "6"
        const val BABY = "7"
        const val NEXT = "N"
        const val PREVIOUS = "P"
    }

    // Configuration parameters
    const val CONFIG_SUMMER_TEMP = "1"
    const val CONFIG_WINTER_TEMP = "2"
    /**
     * Sent as the fifth argument after CONFIRMATION by getDeviceCycle and setDeviceCycle; the set
     * variant appends the cycle string.
     */
    const val CONFIG_CYCLE = "3"
    const val CONFIG_UNIT_TYPE = "4"
    /**
     * Sent by getDeviceTemperatureTarget, and by setTemperatureValue, which appends the new value
     * after it.
     */
    const val CONFIG_TARGET_TEMP = "5"
    const val CONFIG_RESERVED = "6"
    const val CONFIG_COOL_UNIT = "7"
    const val CONFIG_HEAT_UNIT = "8"
    const val CONFIG_MINIMUM_TEMPERATURE = "9"
    const val CONFIG_MAXIMUM_TEMPERATURE = "10"


    /**
     * Open, so it can be subclassed; every method sends exactly one message on atSocket and
     * returns nothing, so any reply must be handled elsewhere.
     */
    open class Request {
        /**
         * Page counters start at zero and are incremented before each send, so the first page
         * requested is 1.
         */
        private var indicatorRoomList = 0
        private var indicatorDevicesList = 0
        /**
         * Mutable, so the socket can be replaced; each Request instance creates its own ATSocket.
         */
        var atSocket = ATSocket()

        fun registerUnitID(unitId: String) {
            atSocket.sendCommand(REQUEST, UNIT_ID, unitId)
        }

        fun getVersion() {
            atSocket.sendCommand(ENQUIRY, VERSION)
        }

        fun getTelephone(idPhone: Int) {
            atSocket.sendCommand(ENQUIRY, TELEPHONE, idPhone.toString())
        }

        fun deleteTelephone(idPhone: Int) {
            atSocket.sendEncryptCommand(REQUEST, PASSWORD, idPhone.toString())
        }

        fun getHouse() {
            atSocket.sendCommand(ENQUIRY, HOUSE)
        }

        fun saveHouseDetails(ddns: String, port: Int, houseName: String) {
            // sendEncryptCommand takes mixed argument types here (String, Int, String), as it does
            // with Char and Int elsewhere.
            atSocket.sendEncryptCommand(REQUEST, HOUSE, ddns, port, houseName)
        }

        /**
         * For example, getRoomsList(true) resets to 0, increments, and sends "1"; a later
         * getRoomsList() sends "2". Without startNew, the counter continues from the last page.
         */
        fun getRoomsList(startNew: Boolean = false) {
            if (startNew) indicatorRoomList = 0
            indicatorRoomList++
            atSocket.sendEncryptCommand(ENQUIRY, GROUP_LIST, indicatorRoomList.toString())
        }

        fun getRoomDetails(id: String) {
            atSocket.sendCommand(ENQUIRY, GROUP, id)
        }

        fun getDevicesDetails(type: String, id: String) {
            atSocket.sendCommand(ENQUIRY, NAME, type, id)
        }

        fun getAllDeviceStatus() {
            // Passes the literal "a" where getDeviceStatus passes a device type character and id.
            atSocket.sendEncryptCommand(ENQUIRY, STATUS, "a")
        }

        fun getDeviceStatus(type: Char, id: Int) {
            atSocket.sendEncryptCommand(ENQUIRY, STATUS, type, id)
        }

        fun getDeviceTemperatureTarget(type: Char, id: Int) {
            atSocket.sendEncryptCommand(ENQUIRY, CONFIRMATION, type, id, CONFIG_TARGET_TEMP)
        }

        fun getDeviceCycle(type: Char, id:Int) {
            atSocket.sendEncryptCommand(ENQUIRY, CONFIRMATION, type, id, CONFIG_CYCLE)
        }

        /**
         * Same paging as getRoomsList, but the counter is passed as an Int rather than converted
         * to a String.
         */
        fun getDevicesList(startNew: Boolean = false) {
            if (startNew) indicatorDevicesList = 0
            indicatorDevicesList++
            atSocket.sendEncryptCommand(ENQUIRY, LIST, indicatorDevicesList)
        }

        /**
         * Device switching, analog, temperature and cycle setters send on a thread started by
         * startThread, so they return before the message is sent. The other methods call the
         * socket on the caller's thread.
         */
        fun switchOnDevice(deviceType: Char, deviceId: Int) {
            startThread {
                atSocket.sendEncryptCommand(REQUEST, ON, deviceType, deviceId)
            }
        }

        fun switchOffDevice(deviceType: Char, deviceId: Int) {
            startThread {
                atSocket.sendEncryptCommand(REQUEST, OFF, deviceType, deviceId)
            }
        }

        fun setAnalogValue(type: Char, deviceId: Int, progress: Int) {
            startThread {
                atSocket.sendEncryptCommand(REQUEST, ANALOG, type, deviceId, progress)
            }
        }

        /**
         * saturation defaults to an empty string and is passed on as the last argument even when
         * omitted.
         */
        fun setExtraAnalogValue(type: Char, deviceId: Int, progress: Int, colorOrHue: Int, saturation: String = "") {
            startThread {
                atSocket.sendEncryptCommand(REQUEST, ANALOG, type, deviceId, progress, colorOrHue, saturation)
            }
        }

        fun setTemperatureValue(type: Char, deviceId: Int, value: Int) {
            startThread {
                atSocket.sendEncryptCommand(REQUEST, CONFIRMATION, type, deviceId, CONFIG_TARGET_TEMP, value)
            }
        }

        fun setDeviceCycle(type: Char, deviceId: Int, cycle: String) {
            startThread {
                atSocket.sendEncryptCommand(REQUEST, CONFIRMATION, type, deviceId, CONFIG_CYCLE, cycle)
            }
        }

        fun setPhoneName(gatewayId: Int, phoneName: String) {
            atSocket.sendEncryptCommand(REQUEST, TELEPHONE, gatewayId.toString(), phoneName)
        }

        /**
         * Argument order is type, id, name, icon, room; the receiver reads the fields by position.
         */
        fun updateDevice(deviceType: Char, id: Int, newName: String, iconId: Int, roomId: Int) {
            atSocket.sendEncryptCommand(REQUEST, NAME, deviceType, id, newName, iconId, roomId)
        }

        fun getAllParameters(type: Char, deviceId: Int) {
            atSocket.sendEncryptCommand(ENQUIRY, PARAMETERS, type, deviceId, Parameters.ALL)
        }

        fun getParameter(type: Char, deviceId: Int, action: String) {
            atSocket.sendEncryptCommand(ENQUIRY, PARAMETERS, type, deviceId, action)
        }

        fun setParameters(type: Char, deviceId: Int, parameter: String, action: String) {
            atSocket.sendEncryptCommand(REQUEST, PARAMETERS, type, deviceId, parameter, action)
        }

        fun saveRoom(roomId: Int, iconId: Int, nameRoom: String) {
            atSocket.sendEncryptCommand(REQUEST, GROUP, roomId, iconId, nameRoom)
        }

        /**
         * Uses the same GROUP write as saveRoom, with 0 in the icon and name positions.
         */
        fun deleteRoom(roomId: Int) {
            atSocket.sendEncryptCommand(REQUEST, GROUP, roomId, 0, 0)
        }

        fun setAutoMode(type: Char, deviceId: Int) {
            atSocket.sendEncryptCommand(REQUEST, AUTO, type, deviceId)
        }

        /**
         * Shares the ANALOG token with setAnalogValue; only the extra actionMode and userCode
         * fields tell the messages apart.
         */
        fun setAlarmMode(type: Char, deviceId: Int, actionMode: Int, userCode: Int) {
            atSocket.sendEncryptCommand(REQUEST, ANALOG, type, deviceId, actionMode, userCode)
        }

        fun getLog(type: String, alarmId: Int, lastEventId: Int) {
            atSocket.sendEncryptCommand(ENQUIRY, EVENT, type, alarmId, lastEventId)
        }

        /**
         * Sends exactly the same message as getAllParameters(type, id).
         */
        fun getZones(type: Char, id: Int) {
            atSocket.sendEncryptCommand(ENQUIRY, PARAMETERS, type, id, Parameters.ALL)
        }

        /**
         * Appends zoneId and userCode after the ALL selector of a PARAMETERS write.
         */
        fun updateZone(type: Char, id: Int, zoneId: Int, userCode: Int) {
            atSocket.sendEncryptCommand(REQUEST, PARAMETERS, type, id, Parameters.ALL, zoneId, userCode)
        }

        fun enquireProgData() {
            atSocket.sendEncryptCommand(ENQUIRY, DATA)
        }

        fun saveKeypad(type: Char, deviceId: Int, commands: String) {
            atSocket.sendEncryptCommand(REQUEST, DATA, type, deviceId, commands)
        }

        fun setProgMode(type: Char, deviceId: Int, progMode: Int) {
            atSocket.sendEncryptCommand(REQUEST, PROG_MODE, type, deviceId, progMode)
        }

        /**
         * BUTTON is passed twice, first as the field token and then in the device-type position,
         * followed by the room id and the button mode.
         */
        fun executeScenario(roomId: Int) {
            atSocket.sendEncryptCommand(REQUEST, BUTTON, BUTTON, roomId, ButtonMode.SCENARIO)
        }

        fun updateScenario(roomId: Int) {
            atSocket.sendEncryptCommand(REQUEST, BUTTON, BUTTON, roomId, ButtonMode.UPDATE_SCENARIO)
        }

        /**
         * Nests two tokens: SERVICE as the field and MODULE as the following argument.
         */
        fun getModel(deviceId: Int) {
            atSocket.sendEncryptCommand(ENQUIRY, SERVICE, MODULE, deviceId)
        }

        /**
         * Uses the MODULE token with a String device type, where the other device methods take a
         * Char.
         */
        fun getKeypadGlow(deviceType: String, deviceId: Int) {
            atSocket.sendEncryptCommand(ENQUIRY, MODULE, deviceType, deviceId)
        }

        fun setKeypadGlow(deviceType: String, deviceId: Int, status: Int) {
            atSocket.sendEncryptCommand(REQUEST, MODULE, deviceType, deviceId, status)
        }
    }



}
