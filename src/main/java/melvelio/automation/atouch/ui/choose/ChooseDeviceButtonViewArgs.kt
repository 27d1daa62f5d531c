/*
 * Holds the single required integer navigation argument "selectedDeviceId" and converts it to and
 * from a Bundle or a SavedStateHandle under that one key. Both factory methods throw
 * IllegalArgumentException when the key is absent instead of using a default, and the handle path
 * also rejects a stored null.
 */
package melvelio.automation.atouch.ui.choose

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ChooseDeviceButtonViewArgs(
    val selectedDeviceId: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("selectedDeviceId", this.selectedDeviceId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("selectedDeviceId", this.selectedDeviceId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChooseDeviceButtonViewArgs {
            // Sets the class loader so the bundle's contents can be unmarshalled with this app's
            // classes.
            bundle.setClassLoader(ChooseDeviceButtonViewArgs::class.java.classLoader)
            val __selectedDeviceId : Int
            // The key check comes first because getInt returns 0 for an absent key, which would be
            // indistinguishable from a real id of 0.
            if (bundle.containsKey("selectedDeviceId")) {
                __selectedDeviceId = bundle.getInt("selectedDeviceId")
            } else {
                throw IllegalArgumentException("Required argument \"selectedDeviceId\" is missing and does not have an android:defaultValue")
            }
            return ChooseDeviceButtonViewArgs(__selectedDeviceId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ChooseDeviceButtonViewArgs {
            val __selectedDeviceId : Int?
            if (savedStateHandle.contains("selectedDeviceId")) {
                // Handle values are untyped, so reading one as Int? can give null even when the
                // key exists; the check below turns that into an error.
                __selectedDeviceId = savedStateHandle["selectedDeviceId"]
                if (__selectedDeviceId == null) {
                    throw IllegalArgumentException("Argument \"selectedDeviceId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedDeviceId\" is missing and does not have an android:defaultValue")
            }
            // The null check above smart-casts the value to a non-null Int for the constructor.
            return ChooseDeviceButtonViewArgs(__selectedDeviceId)
        }
    }
}
