/*
 * Carries the three arguments a keypad screen receives (a command array, a type string and a
 * device id) and converts them to and from a Bundle or a SavedStateHandle. Both directions use the
 * same keys: "listCommands", "type" and "deviceId". Reading back requires every key to be present
 * with a non-null value. Otherwise it throws IllegalArgumentException, so a caller gets either a
 * complete instance or an exception.
 */
package melvelio.automation.atouch.ui.keypad

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import melvelio.automation.atouch.models.CommandKey
import kotlin.jvm.JvmStatic

data class KeypadViewArgs(
    val listCommands: Array<CommandKey>,
    val type: String,
    val deviceId: Int
) : NavArgs {
    /**
     * Writes every field under its fixed key, so a Bundle built here always passes fromBundle's
     * presence and null checks.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // putParcelableArray accepts only a Parcelable array, so the command array is passed with
        // that static type.
        result.putParcelableArray("listCommands", this.listCommands as Array<Parcelable>)
        result.putString("type", this.type)
        result.putInt("deviceId", this.deviceId)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Unlike toBundle, the array is stored as is, with no Parcelable conversion;
        // fromSavedStateHandle reads it back as Array<Parcelable>.
        result.set("listCommands", this.listCommands)
        result.set("type", this.type)
        result.set("deviceId", this.deviceId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KeypadViewArgs {
            // Setting the class loader lets the Bundle rebuild CommandKey elements when it
            // unparcels the array.
            bundle.classLoader = KeypadViewArgs::class.java.classLoader
            val __listCommands : Array<CommandKey>?
            if (bundle.containsKey("listCommands")) {
                val __array_listCommands = bundle.getParcelableArray("listCommands")
                if (__array_listCommands != null) {
                    // The Bundle returns a Parcelable array, so a fresh Array<CommandKey> is
                    // filled by casting each element. An element of another class raises
                    // ClassCastException rather than IllegalArgumentException, and an empty stored
                    // array yields an empty command array.
                    __listCommands = Array(__array_listCommands.size) {
                        __array_listCommands[it] as melvelio.automation.atouch.models.CommandKey
                    }
                } else {
                    __listCommands = null
                }
                if (__listCommands == null) {
                    throw IllegalArgumentException("Argument \"listCommands\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listCommands\" is missing and does not have an android:defaultValue")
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
            if (bundle.containsKey("deviceId")) {
                // containsKey has already been checked. Bundle.getInt still returns 0 if the key
                // holds a value that is not an int, so such input becomes device id 0 instead of
                // an error.
                __deviceId = bundle.getInt("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return KeypadViewArgs(__listCommands, __type, __deviceId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): KeypadViewArgs {
            // Mirrors fromBundle, except that values come back as nullable objects.
            val __listCommands : Array<CommandKey>?
            if (savedStateHandle.contains("listCommands")) {
                val __array_listCommands = savedStateHandle.get<Array<Parcelable>?>("listCommands")
                if (__array_listCommands != null) {
                    // Each element is cast individually, as in fromBundle, so a mismatched element
                    // fails with ClassCastException.
                    __listCommands = Array(__array_listCommands.size) {
                        __array_listCommands[it] as melvelio.automation.atouch.models.CommandKey
                    }
                } else {
                    __listCommands = null
                }
                if (__listCommands == null) {
                    throw IllegalArgumentException("Argument \"listCommands\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listCommands\" is missing and does not have an android:defaultValue")
            }
            val __type : String?
            if (savedStateHandle.contains("type")) {
                __type = savedStateHandle.get<String?>("type")
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Int?
            if (savedStateHandle.contains("deviceId")) {
                // get returns a boxed Int that may be null even when the key exists, so this read
                // needs an explicit null check that the Bundle path does not.
                __deviceId = savedStateHandle.get<Int?>("deviceId")
                if (__deviceId == null) {
                    throw IllegalArgumentException("Argument \"deviceId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return KeypadViewArgs(__listCommands, __type, __deviceId)
        }
    }
}
