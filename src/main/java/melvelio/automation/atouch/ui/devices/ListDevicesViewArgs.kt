/*
 * Wraps the single required navigation argument roomId and converts it to and from a Bundle or a
 * SavedStateHandle under the key "roomId". Both factory methods throw IllegalArgumentException
 * when the key is absent, so no default is ever applied.
 */
package melvelio.automation.atouch.ui.devices

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ListDevicesViewArgs (
    val roomId: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("roomId", this.roomId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("roomId", this.roomId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ListDevicesViewArgs {
            // The bundle's class loader is set to the app's loader before any value is read.
            bundle.classLoader = ListDevicesViewArgs::class.java.classLoader
            val __roomId : Int
            // The containsKey check is needed because getInt returns 0 both for a stored 0 and for
            // a missing key.
            if (bundle.containsKey("roomId")) {
                __roomId = bundle.getInt("roomId")
            } else {
                throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
            }
            return ListDevicesViewArgs(__roomId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ListDevicesViewArgs {
            val __roomId : Int?
            if (savedStateHandle.contains("roomId")) {
                // A present key can still hold null, and null is rejected because the value must
                // be a non-null Int.
                __roomId = savedStateHandle["roomId"]
                if (__roomId == null) {
                    throw IllegalArgumentException("Argument \"roomId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue")
            }
            return ListDevicesViewArgs(__roomId)
        }
    }
}
