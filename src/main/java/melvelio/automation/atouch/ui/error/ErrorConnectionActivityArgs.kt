/*
 * Converts the single typeError navigation argument between a Bundle or SavedStateHandle and a
 * typed object, and back. Both readers follow the same rule: a missing key gives the default
 * "internet", while a key that is present but holds null throws IllegalArgumentException, so the
 * resulting value is never null.
 */
package melvelio.automation.atouch.ui.error

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * This default must stay equal to the fallback used by fromBundle and fromSavedStateHandle when
 * the key is absent.
 */
data class ErrorConnectionActivityArgs(
    val typeError: String = "internet"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("typeError", this.typeError)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("typeError", this.typeError)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ErrorConnectionActivityArgs {
            // Sets the class loader before any read, as is done before unparcelling values from a
            // Bundle.
            bundle.setClassLoader(ErrorConnectionActivityArgs::class.java.classLoader)
            val __typeError : String?
            if (bundle.containsKey("typeError")) {
                __typeError = bundle.getString("typeError")
                // containsKey is true even for a key stored as null, so putString("typeError",
                // null) ends up here and throws instead of falling back to "internet".
                if (__typeError == null) {
                    throw IllegalArgumentException("Argument \"typeError\" is marked as non-null but was passed a null value.")
                }
            } else {
                __typeError = "internet"
            }
            return ErrorConnectionActivityArgs(__typeError)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ErrorConnectionActivityArgs {
            val __typeError : String?
            if (savedStateHandle.contains("typeError")) {
                __typeError = savedStateHandle["typeError"]
                if (__typeError == null) {
                    throw IllegalArgumentException("Argument \"typeError\" is marked as non-null but was passed a null value")
                }
            } else {
                __typeError = "internet"
            }
            return ErrorConnectionActivityArgs(__typeError)
        }
    }
}
