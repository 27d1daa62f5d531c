/*
 * Carries the edit screen's two required arguments, a device id and a device type string. It moves
 * them to and from a Bundle or a SavedStateHandle under the keys "deviceId" and "deviceType", the
 * same keys EditTabsView reads. The two from* factories reject a missing key or a null value with
 * IllegalArgumentException instead of applying a default.
 */
package melvelio.automation.atouch.ui.edit

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EditTabsViewArgs(
    val deviceId: Int,
    val deviceType: String
) : NavArgs {
    /**
     * This round-trips with fromBundle, since the keys written here are exactly the ones it
     * requires.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("deviceId", this.deviceId)
        result.putString("deviceType", this.deviceType)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("deviceId", this.deviceId)
        result.set("deviceType", this.deviceType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditTabsViewArgs {
            // Setting the class loader lets the Bundle resolve parcelled classes with this app's
            // loader before any value is read.
            bundle.setClassLoader(EditTabsViewArgs::class.java.classLoader)
            val __deviceId : Int
            if (bundle.containsKey("deviceId")) {
                // getInt cannot report null, so the containsKey check is the only guard on this
                // value.
                __deviceId = bundle.getInt("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __deviceType : String?
            if (bundle.containsKey("deviceType")) {
                __deviceType = bundle.getString("deviceType")
                if (__deviceType == null) {
                    throw IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue")
            }
            return EditTabsViewArgs(__deviceId, __deviceType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditTabsViewArgs {
            val __deviceId : Int?
            if (savedStateHandle.contains("deviceId")) {
                // The handle holds untyped values, so the id is read as a nullable Int, and a
                // stored null is rejected separately from a missing key.
                __deviceId = savedStateHandle["deviceId"]
                if (__deviceId == null) {
                    throw IllegalArgumentException("Argument \"deviceId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __deviceType : String?
            if (savedStateHandle.contains("deviceType")) {
                __deviceType = savedStateHandle["deviceType"]
                if (__deviceType == null) {
                    throw IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue")
            }
            return EditTabsViewArgs(__deviceId, __deviceType)
        }
    }
}
