/*
 * Carries the required cameraId navigation argument. It writes the id into a Bundle or a
 * SavedStateHandle under the key "cameraId" and reads it back from either one. Both readers throw
 * IllegalArgumentException when the key is absent or holds null, so a built instance always has a
 * non-null id, which may still be empty.
 */
package melvelio.automation.atouch.ui.cameras

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddCameraViewArgs(
    val cameraId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("cameraId", this.cameraId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("cameraId", this.cameraId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddCameraViewArgs {
            // Sets the bundle's class loader before any value is read, so its contents are
            // unparcelled with this class's loader.
            bundle.setClassLoader(AddCameraViewArgs::class.java.classLoader)
            val __cameraId : String?
            if (bundle.containsKey("cameraId")) {
                __cameraId = bundle.getString("cameraId")
                if (__cameraId == null) {
                    throw IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue")
            }
            return AddCameraViewArgs(__cameraId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddCameraViewArgs {
            // Follows the same rules as fromBundle, but needs no class loader because
            // SavedStateHandle holds values directly.
            val __cameraId : String?
            if (savedStateHandle.contains("cameraId")) {
                __cameraId = savedStateHandle["cameraId"]
                if (__cameraId == null) {
                    throw IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue")
            }
            return AddCameraViewArgs(__cameraId)
        }
    }
}
