/*
 * Carries the deviceId navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "deviceId", the same key EraseAllView reads through DEVICE_ID.
 * Both readers throw IllegalArgumentException instead of falling back to a default, so a Bundle
 * holding deviceId 5 yields EraseAllViewArgs(5) while an empty one throws.
 */
package melvelio.automation.atouch.ui.program

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EraseAllViewArgs(
    val deviceId: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("deviceId", this.deviceId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("deviceId", this.deviceId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EraseAllViewArgs {
            bundle.setClassLoader(EraseAllViewArgs::class.java.classLoader)
            val __deviceId : Int
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getInt("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return EraseAllViewArgs(__deviceId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EraseAllViewArgs {
            // Nullable because the handle can hold an explicit null under the key, which is
            // rejected separately from a missing key.
            val __deviceId : Int?
            if (savedStateHandle.contains("deviceId")) {
                __deviceId = savedStateHandle["deviceId"]
                if (__deviceId == null) {
                    throw IllegalArgumentException("Argument \"deviceId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return EraseAllViewArgs(__deviceId)
        }
    }
}
