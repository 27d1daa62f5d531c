/*
 * Holds the one required navigation argument, deviceId, and moves it to and from a Bundle or a
 * SavedStateHandle under the key "deviceId". EditDeviceView reads the same key through its
 * DEVICE_ID constant.
 */
package melvelio.automation.atouch.ui.edit

import android.os.Bundle
import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

@Keep
data class EditDeviceViewArgs(
  val deviceId: Int
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle = this.let {
    Bundle().apply {
      putInt("deviceId", this@EditDeviceViewArgs.deviceId)
    }
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().also {
    it["deviceId"] = this@EditDeviceViewArgs.deviceId
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditDeviceViewArgs {
      bundle.classLoader = EditDeviceViewArgs::class.java.classLoader
      val __deviceId : Int
      if (bundle.containsKey("deviceId")) {
        __deviceId = bundle.getInt("deviceId")
      } else {
        throw java.lang.IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      return EditDeviceViewArgs(__deviceId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditDeviceViewArgs {
      val __deviceId : Int?
      if (savedStateHandle.contains("deviceId")) {
        __deviceId = savedStateHandle["deviceId"]
        if (__deviceId == null) {
          throw java.lang.IllegalArgumentException("Argument \"deviceId\" of type integer does not support null values")
        }
      } else {
        throw java.lang.IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      return EditDeviceViewArgs(__deviceId)
    }
  }
}
