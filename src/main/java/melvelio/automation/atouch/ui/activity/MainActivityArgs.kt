/*
 * Carries the single gatewayId navigation argument for the main activity. It converts that
 * argument to and from a Bundle or a SavedStateHandle under the key "gatewayId", using 0 when the
 * key is absent.
 */
package melvelio.automation.atouch.ui.activity

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MainActivityArgs(val gatewayId: Int = 0) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("gatewayId", this.gatewayId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("gatewayId", this.gatewayId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MainActivityArgs {
            // The class loader is set before reading. An absent key yields the default, so
            // fromBundle(Bundle()) gives gatewayId 0.
            bundle.setClassLoader(MainActivityArgs::class.java.classLoader)
            val __gatewayId : Int
            if (bundle.containsKey("gatewayId")) {
                __gatewayId = bundle.getInt("gatewayId")
            } else {
                __gatewayId = 0
            }
            return MainActivityArgs(__gatewayId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MainActivityArgs {
            // Unlike fromBundle, a key that is present but holds null is rejected with
            // IllegalArgumentException, while an absent key still gives 0.
            val __gatewayId : Int?
            if (savedStateHandle.contains("gatewayId")) {
                __gatewayId = savedStateHandle["gatewayId"]
                if (__gatewayId == null) {
                    throw IllegalArgumentException("Argument \"gatewayId\" of type integer does not support null values")
                }
            } else {
                __gatewayId = 0
            }
            return MainActivityArgs(__gatewayId)
        }
    }
}
