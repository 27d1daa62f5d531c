/*
 * Carries the three navigation arguments for the keypad input screen and converts them to and from
 * a Bundle or a SavedStateHandle under the keys "command", "type" and "deviceId". toBundle and
 * toSavedStateHandle write all three. fromBundle and fromSavedStateHandle read them back and throw
 * IllegalArgumentException for any missing key or null value, so whatever is read must hold all
 * three entries. CommandKey is stored as Parcelable when its class implements Parcelable, else as
 * Serializable. A class that is neither makes every conversion throw
 * UnsupportedOperationException.
 */
package melvelio.automation.atouch.ui.keypad

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import melvelio.automation.atouch.models.CommandKey
import java.io.Serializable

public data class KeypadInputViewArgs(
  public val command: CommandKey,
  public val type: String,
  public val deviceId: Int
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the CommandKey class, not on the instance, so every call takes the same
    // branch. Parcelable wins when the class implements both interfaces.
    if (Parcelable::class.java.isAssignableFrom(CommandKey::class.java)) {
      result.putParcelable("command", this.command as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CommandKey::class.java)) {
      result.putSerializable("command", this.command as Serializable)
    } else {
      throw UnsupportedOperationException(CommandKey::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("type", this.type)
    result.putInt("deviceId", this.deviceId)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(CommandKey::class.java)) {
      result.set("command", this.command as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CommandKey::class.java)) {
      result.set("command", this.command as Serializable)
    } else {
      throw UnsupportedOperationException(CommandKey::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("type", this.type)
    result.set("deviceId", this.deviceId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): KeypadInputViewArgs {
      // Without the app's class loader the bundle could not rebuild a parcelled CommandKey when it
      // is read.
      bundle.setClassLoader(KeypadInputViewArgs::class.java.classLoader)
      val __command : CommandKey?
      if (bundle.containsKey("command")) {
        if (Parcelable::class.java.isAssignableFrom(CommandKey::class.java) ||
            Serializable::class.java.isAssignableFrom(CommandKey::class.java)) {
          // bundle.get returns the stored object however it was written, so one cast serves both
          // the Parcelable and the Serializable case.
          __command = bundle.get("command") as CommandKey?
        } else {
          throw UnsupportedOperationException(CommandKey::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__command == null) {
          throw IllegalArgumentException("Argument \"command\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"command\" is missing and does not have an android:defaultValue")
      }
      val __type : String?
      if (bundle.containsKey("type")) {
        __type = bundle.getString("type")
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __deviceId : Int
      // Only the key's presence is checked, since an Int cannot be null. getInt yields 0 when the
      // stored value is not an Int.
      if (bundle.containsKey("deviceId")) {
        __deviceId = bundle.getInt("deviceId")
      } else {
        throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      return KeypadInputViewArgs(__command, __type, __deviceId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): KeypadInputViewArgs {
      val __command : CommandKey?
      if (savedStateHandle.contains("command")) {
        if (Parcelable::class.java.isAssignableFrom(CommandKey::class.java) ||
            Serializable::class.java.isAssignableFrom(CommandKey::class.java)) {
          // The typed get is an unchecked cast, so a stored value of another type surfaces only
          // where __command is used.
          __command = savedStateHandle.get<CommandKey?>("command")
        } else {
          throw UnsupportedOperationException(CommandKey::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__command == null) {
          throw IllegalArgumentException("Argument \"command\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"command\" is missing and does not have an android:defaultValue")
      }
      val __type : String?
      if (savedStateHandle.contains("type")) {
        __type = savedStateHandle["type"]
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __deviceId : Int?
      if (savedStateHandle.contains("deviceId")) {
        // Unlike the Bundle path, the handle returns a boxed, nullable value, so deviceId needs
        // the null check below.
        __deviceId = savedStateHandle["deviceId"]
        if (__deviceId == null) {
          throw IllegalArgumentException("Argument \"deviceId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      return KeypadInputViewArgs(__command, __type, __deviceId)
    }
  }
}
