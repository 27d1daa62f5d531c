/*
 * Builds navigation directions for the two actions leaving the keypad settings screen. A list of
 * commands goes to the keypad view, and a single command goes to the keypad input view. Both carry
 * the command type as a string and the device id. The private data classes can only be reached
 * through the companion factory functions, which return plain NavDirections. The bundle keys
 * written here must match the names the destination screens read.
 */
package melvelio.automation.atouch.ui.keypad

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.CommandKey
import java.io.Serializable

class KeypadClickViewDirections private constructor() {
  private data class ActionNavigationKeypadSettingsToKeypadView(
    val listCommands: Array<CommandKey>,
    val type: String,
    val deviceId: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_keypad_settings_to_keypadView

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Passing Array<CommandKey> where a Parcelable array is expected compiles only if
        // CommandKey is a Parcelable subtype, so the list is stored as-is under "listCommands".
        result.putParcelableArray("listCommands", this.listCommands)
        result.putString("type", this.type)
        result.putInt("deviceId", this.deviceId)
        return result
      }
  }

  private data class ActionNavigationKeypadSettingsToKeypadInputView(
    val command: CommandKey,
    val type: String,
    val deviceId: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_keypad_settings_to_keypadInputView

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check runs at runtime when the bundle is built and tries Parcelable before
        // Serializable. If CommandKey is neither, getArguments throws rather than the constructor.
        if (Parcelable::class.java.isAssignableFrom(CommandKey::class.java)) {
          result.putParcelable("command", this.command as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CommandKey::class.java)) {
          result.putSerializable("command", this.command as Serializable)
        } else {
          throw UnsupportedOperationException("${CommandKey::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("type", this.type)
        result.putInt("deviceId", this.deviceId)
        return result
      }
  }

  companion object {
    /**
     * Callers such as KeypadClickViewModel pass a converted array, a type id already turned into a
     * string, and the device id.
     */
    fun actionNavigationKeypadSettingsToKeypadView(
      listCommands: Array<CommandKey>,
      type: String,
      deviceId: Int
    ): NavDirections = ActionNavigationKeypadSettingsToKeypadView(listCommands, type, deviceId)

    fun actionNavigationKeypadSettingsToKeypadInputView(
      command: CommandKey,
      type: String,
      deviceId: Int
    ): NavDirections = ActionNavigationKeypadSettingsToKeypadInputView(command, type, deviceId)
  }
}
