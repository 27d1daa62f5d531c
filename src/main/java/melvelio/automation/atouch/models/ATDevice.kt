/*
 * Models one device reached through a gateway: its identity, type, icon, room, status, mode and
 * error code, plus mutable control values such as color, tone settings and target temperature.
 * Nested enums turn raw codes (single characters, numeric strings, ints and hex module strings)
 * into typed values, and each lookup falls back to a default constant when nothing matches. The
 * state checks combine type, status or mode, and error. createDevice resolves a type string and
 * raw icon id through Type and Icon before the primary constructor runs.
 */
package melvelio.automation.atouch.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import melvelio.automation.atouch.R
import java.util.UUID

class ATDevice(var idDb: String, var id: Int, var gatewayIdDb: Int, var gatewayUId: Int, var type: Type,
               var name: String, var iconDevice: Icon, var roomId: Int, var status: Int = 0, var mode: Int = 0,
               var error: Error = Error.UNIT_NOT_RESP) {
  /**
   * Uses modId as both the string database id and the numeric id, gives an empty name and room 0,
   * and takes the icon from the type's default; error keeps its UNIT_NOT_RESP default.
   */
  private constructor(modId: Int, type: String, gatewayIdDb: Int, gatewayUId: Int) : this(modId.toString(), modId, gatewayIdDb, gatewayUId, Type.getTypeById(type), "", Type.getTypeById(type).defaultIcon, 0, 0, 0)

  // New devices get a random database id
  private constructor(id: Int, gatewayIdDb: Int, gatewayId: Int, type: String, name: String, iconDevice: Int, roomId: Int) : this(UUID.randomUUID().toString(), id, gatewayIdDb, gatewayId, Type.getTypeById(type), name, Icon.getIconById(iconDevice, type), roomId)

  var progMode = ProgMode.NORMAL
  var order = 900
  var cycle = Cycle.NONE
  var zone: Zone = Zone.UNUSED
  var color = 0
  var saturation = 0
  var hue = 0
  var frequency = 0F
  var treble = 0
  var bass = 0
  var input = 0
  var targetTemp = 0
  var loudness = 0
  var preset = 0
  var roomName = ""

  /**
   * BUSY and ERROR_NO_NAME count as no error here, so a busy device with status 1 still returns
   * true.
   */
  fun hasNoErrorAndIsOn(): Boolean {
    return Error.hasNoError(this) && isOn
  }

  /**
   * A thermostat is on only when mode is above 1, so 2 (TEMP_MODE_HEATING) and 3
   * (TEMP_MODE_COOLING) count as on, while 1 (TEMP_MODE_AUTO) and 0 count as off. Every other type
   * is on when status is positive. The error is not checked here.
   */
  val isOn: Boolean
    get() = (type == Type.THERMOSTAT && mode > 1) || (type != Type.THERMOSTAT && status > 0)

  /**
   * Unlike isOn, this also requires the error to count as none, so an ALARM device with status 1
   * but UNIT_NOT_RESP reports false.
   */
  val isAlarmOn: Boolean
    get() = type == Type.ALARM && Error.hasNoError(this) && status > 0

  /**
   * Seven types qualify; MUSIC, THERMOSTAT, HEAT_PUMP and all security types do not.
   */
  fun isAutomationType(): Boolean {
    return type == Type.ON_OFF || type == Type.GATE || type == Type.RGB || type == Type.DIMMER || type == Type.DOUBLE_WHITE_LED || type == Type.SHUTTER || type == Type.INPUT
  }

  /**
   * id is case-sensitive, so 'S' is SHUTTER but 's' is SIMULATOR, and 'G' is GATE but 'g' is
   * GAS_CUT.
   */
  enum class Type(val id: Char, val defaultIcon: Icon, @StringRes val titleResId: Int) {
    ON_OFF('O', Icon.LIGHT, R.string.unit_on_off),
    DIMMER('D', Icon.DIMMER, R.string.unit_dimmer),
    SHUTTER('S', Icon.SHUTTER, R.string.unit_shutter),
    MUSIC('M', Icon.SOUND, R.string.unit_music),
    HEAT_PUMP('P', Icon.HEAT_PUMP, R.string.heat_pump),
    THERMOSTAT('T', Icon.THERMOSTAT, R.string.unit_thermostat),
    RGB('C', Icon.LIGHT_RGB, R.string.unit_rgb),
    INPUT('I', Icon.VIRTUAL_BUTTON, R.string.unit_input),
    SECURITY('Z', Icon.ALARM, R.string.unit_security),
    GATE('G', Icon.GATE, R.string.unit_gate),
    ALARM('A', Icon.ALARM, R.string.unit_alarm),
    EXTERNAL_SIREN('e', Icon.ALARM, R.string.unit_external_siren),
    INTERNAL_SIREN('i', Icon.ALARM, R.string.unit_internal_siren),
    GAS_CUT('g', Icon.GAS, R.string.unit_gas),
    WATER_CUT('w', Icon.WATER, R.string.unit_water),
    SIMULATOR('s', Icon.DEFAULT, R.string.unit_simulator),
    DOUBLE_WHITE_LED('W', Icon.LIGHT, R.string.unit_double_white_led),
    VIRTUAL_BUTTON('B', Icon.VIRTUAL_BUTTON, R.string.unit_virtual_button),
    MISSING('0', Icon.DEFAULT, 0);

    companion object {
      /**
       * Only the first character is compared, so "Dxyz" gives DIMMER. An empty string or an
       * unmatched character gives MISSING.
       */
      fun getTypeById(typeId: String) = when {
        typeId.isNotEmpty() -> {
          values().firstOrNull { it.id == typeId[0] } ?: MISSING
        }
        else -> MISSING
      }

      fun isLightType(type: Type) = (type == ON_OFF || type == RGB || type == DOUBLE_WHITE_LED || type == DIMMER)

      fun isOtherSecurityType(type: Type) = (type == EXTERNAL_SIREN || type == INTERNAL_SIREN || type == GAS_CUT || type == WATER_CUT || type == SIMULATOR)

      fun isSecurityType(type: Type) = (type == ALARM || isOtherSecurityType(type))

      /**
       * The checks nest: isBSECType covers SECURITY plus everything isSecurityType accepts, which
       * is ALARM plus the five types from isOtherSecurityType.
       */
      fun isBSECType(type: Type) = (type == SECURITY || isSecurityType(type))
    }
  }

  enum class Error(val id: String) {
    BUSY("01"),
    UNIT_NOT_RESP("02"),
    INVALID_ENTRY("03"),
    ERROR_HIGH_N("04"),
    ERROR_NOT_EXIST("05"),
    ERROR_NO_NAME("06"),
    BUTTON_HIGH_N("07"),
    UNIT_UNREACHED("08"),
    RESERVED("09"),
    NOT_REACHABLE("999"),
    STATUS_NOT_KNOWN("900"),
    ERROR("ERROR"),
    NO_ERROR("00");

    companion object {
      /**
       * Needs an exact match, and an unknown code maps to NO_ERROR, not ERROR. For example, "10"
       * gives NO_ERROR.
       */
      fun getErrorById(errorMessage: String) = values().firstOrNull { it.id == errorMessage } ?: NO_ERROR

      fun hasNoError(device: ATDevice) = device.error == NO_ERROR || device.error == ERROR_NO_NAME || device.error == BUSY
    }
  }

  enum class Cycle(val type: String) {
    NONE(""),
    WINTER("W"),
    SUMMER("S");

    companion object {
      /**
       * Both the empty string and any unmatched string give NONE.
       */
      fun getCycleByType(type: String) = values().firstOrNull { it.type == type } ?: NONE
    }
  }

  enum class Zone(val id: Int, @StringRes val stringResId: Int) {
    UNUSED(0, R.string.unused),
    INTERIOR_IMMEDIATE(1, R.string.interior_immediate),
    INTERIOR_DELAYED(2, R.string.interior_delayed),
    PERIPHERAL_IMMEDIATE(3, R.string.peripheral_immediate),
    PERIPHERAL_DELAYED(4, R.string.peripheral_delayed),
    SMOKE_FIRE(5, R.string.smoke_fire),
    WATER(6, R.string.water),
    GAS(7, R.string.gas),
    PANIC(8, R.string.panic),
    GARAGE_IMMEDIATE(9, R.string.garage_immediate),
    GARAGE_DELAYED(10, R.string.garage_delayed);

    companion object {
      fun getZoneById(id: Int) = values().firstOrNull { it.id == id } ?: Zone.UNUSED
    }
  }

  enum class ModeAlarm(private val mode: Int, @StringRes val stringResId: Int) {
    NO_ALARM(0, R.string.no_alarms),
    ALARM_INTRUSION(1, R.string.alarm_intrusion),
    CONFIRMED_ALARM_INTRUSION(2, R.string.confirmed_alarm_intrusion),
    FIRE_ALARM(3, R.string.fire_alarm),
    GAS_ALARM(4, R.string.gas_alarm),
    WATER_ALARM(5, R.string.water_alarm),
    PANIC(6, R.string.panic_alarm),
    TAMPER(7, R.string.tamper_alarm);

    companion object {
      /**
       * mode is private, so the numeric code can be read only through this lookup; unmatched
       * values give NO_ALARM.
       */
      fun getModeAlarm(mode: Int) = values().firstOrNull { it.mode == mode } ?: NO_ALARM
    }
  }

  enum class Module(val mti: String, val model: String) {

    W_4SEC("31", "W-4SEC"),
    T_K4("34", "T-K4"),
    T_OLED("35", "T-OLED"),
    T_SEC("36", "T-SEC"),
    T_K4ALL("37", "T-K4ALL"),
    TW_K4("38", "TW-K4"),
    ETHERMA_W("39", "ETHERMA-W"),
    W_OLED("3A", "W-OLED"),
    D_BUSSUPPLY("40", "D-BUSSUPPLY"),
    D_8ONOFF("41", "D-8ONOFF"),
    W_2ONOFF("43", "W-2ONOFF"),
    W_1SHUTT("44", "W-1SHUTT"),
    W_1DIMRC("45", "W-1DIMRC"),
    B_SEC("47", "B-SEC"),
    D_4ONOFF("49", "D-4ONOFF"),
    C_4ABRF("4A", "C-4ABRF"),
    W_INPKEY("4C", "W-INPKEY"),
    D_W_1DIM010V("50", "D/W-1DIM010V"),
    W_IRTH("53", "W-IRTH"),
    D_W_THERMO("54", "D/W-THERMO"),
    D_4SHUTT("55", "D-4SHUTT"),
    D_2AFMBT("57", "D-2AFMBT, W-2FMB"),
    D_8HCTRL("5A", "D-8HCTRL"),
    W_2VLESS("5B", "W-2VLESS"),
    D_GATEWAYIP("5C", "D-GATEWAYIP"),
    FM1AU("5D", "FM1AU"),
    D_1DIMRGB("5E", "D-1DIMRGB"),
    D_3DIMLED("5F", "D-3DIMLED"),
    D_2SHUTT("60", "D-2SHUTT"),
    D_16VIN("61", "D-16VIN"),
    D_1DWLED("62", "D-1DWLED"),
    D_3THHC("63", "D-3THHC"),
    D_8THERMO("D4", "D-8THERMO"),
    D_4THERMO("F4", "D-4THERMO"),
    UNKNOWN("", "UNKNOWN");

    /**
     * Enum constants are single shared instances, so these values belong to the constant itself.
     * Every holder of the same Module sees whatever the last setMTI call stored.
     */
    var ftcAddress = ""
      private set
    var idOutput = ""
      private set

    /**
     * Returns the same constant so a lookup can be chained, as in
     * getModuleByMTI("44").setMTI(address, output). This overwrites the values for every other
     * user of W_1SHUTT.
     */
    fun setMTI(ftcAddress: String, idOutput: String): Module {
      this.ftcAddress = ftcAddress
      this.idOutput = idOutput
      return this
    }

    companion object {
      /**
       * UNKNOWN has an empty mti, so an empty string matches it directly, and any unmatched code
       * also falls back to it.
       */
      fun getModuleByMTI(mti: String) = values().firstOrNull { it.mti == mti } ?: UNKNOWN
    }
  }

  enum class Icon(val id: Int, @DrawableRes val iconResId: Int) {
    DEFAULT(0, R.drawable.device_light),
    LIGHT(1, R.drawable.device_light),
    DIMMER(2, R.drawable.device_light_dimmer),
    LIGHT_RGB(3, R.drawable.device_light_rgb),
    SHUTTER(4, R.drawable.device_shutter),
    GATE(5, R.drawable.device_gate),
    THERMOSTAT(6, R.drawable.device_thermostat),
    LOCK(7, R.drawable.device_locker),
    SOUND(8, R.drawable.device_sound),
    VIRTUAL_BUTTON(9, R.drawable.device_virtual_button),
    ALARM(10, R.drawable.device_security),
    MULTIMEDIA(11, R.drawable.device_multimedia),
    WATER(12, R.drawable.device_water),
    GAS(13, R.drawable.gas),
    FIRE(14, R.drawable.fire),
    SUN(15, R.drawable.sun),
    WINTER(16, R.drawable.winter),
    BOILER(17, R.drawable.boiler),
    HEAT_PUMP(18, R.drawable.heat_pump),
    COOLER(19, R.drawable.cooler),
    WINE(20, R.drawable.room_wine),
    CURTAINS(21, R.drawable.curtain),
    BLACKOUT(22, R.drawable.blackout),
    SPOTLIGHT(23, R.drawable.spotlight),
    LIGHT_COVE(24, R.drawable.light_cove),
    LIGHT_SIDE(25, R.drawable.light_side),
    GATE_EXTERIOR(26, R.drawable.gate_exterior);

    companion object {
      /**
       * An iconId of 0 never matches, so DEFAULT is reached only through the type fallback. For
       * example, (0, "S") gives SHUTTER's icon, and (99, "") goes through MISSING to DEFAULT.
       */
      fun getIconById(iconId: Int, defaultType: String = "") = values().firstOrNull { (iconId != 0) && (it.id == iconId) } ?: Type.getTypeById(defaultType).defaultIcon
    }

  }

  enum class ProgMode(val mode: Int) {
    NORMAL(0),
    PROG(1),
    ERASE(2),
    ERASE_ALL(3);

    companion object {
      /**
       * Unmatched modes give NORMAL, which is also the starting progMode of every device.
       */
      fun getProgMode(mode: Int) = values().firstOrNull { it.mode == mode } ?: NORMAL
    }
  }

  companion object {
    const val MUSIC_SCALE = 31
    const val TEMP_MODE_AUTO = 1
    const val TEMP_MODE_HEATING = 2
    const val TEMP_MODE_COOLING = 3
    const val PROGRESS_SCALE = 100f

    /**
     * Goes through the private constructor, so each call gets a fresh random UUID as idDb. Status
     * and mode start at 0 and error at UNIT_NOT_RESP, so a new device reports neither on nor
     * error-free until those fields are updated.
     */
    fun createDevice(id: Int, gatewayIdDb: Int, gatewayId: Int, typeString: String, name: String = "", iconDevice: Int = 0, roomId: Int = 0) : ATDevice =
        ATDevice(id, gatewayIdDb, gatewayId, typeString, name, iconDevice, roomId)
  }
}
