/*
 * Carries the loading screen's two arguments and converts them to and from a Bundle or
 * SavedStateHandle under the keys gateway and update_house, the same strings LoadingHouseView
 * reads. How the gateway is stored depends on whether ATGateway implements Parcelable or
 * Serializable, checked by reflection at run time; if it implements neither, every converter
 * throws UnsupportedOperationException. When reading, the gateway key must be present, though its
 * value may be null, while a missing update_house becomes false.
 */
package melvelio.automation.atouch.ui.loadinghouse

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import melvelio.automation.atouch.models.ATGateway
import java.io.Serializable

data class LoadingHouseViewArgs(
    val gateway: ATGateway?,
    val updateHouse: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ATGateway::class.java)) {
            result.putParcelable("gateway", this.gateway as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ATGateway::class.java)) {
            result.putSerializable("gateway", this.gateway as Serializable?)
        } else {
            throw UnsupportedOperationException(ATGateway::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Always written, so fromBundle on a bundle made here never uses the false fallback.
        result.putBoolean("update_house", this.updateHouse)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ATGateway::class.java)) {
            result.set("gateway", this.gateway as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ATGateway::class.java)) {
            result.set("gateway", this.gateway as Serializable?)
        } else {
            throw UnsupportedOperationException(ATGateway::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("update_house", this.updateHouse)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoadingHouseViewArgs {
            // Sets the loader used to unmarshal a Parcelable gateway with this app's classes.
            bundle.setClassLoader(LoadingHouseViewArgs::class.java.classLoader)
            val __gateway : ATGateway?
            if (bundle.containsKey("gateway")) {
                if (Parcelable::class.java.isAssignableFrom(ATGateway::class.java) ||
                        Serializable::class.java.isAssignableFrom(ATGateway::class.java)) {
                    // The nullable cast lets a stored null through; only an absent key is rejected
                    // below.
                    __gateway = bundle.get("gateway") as ATGateway?
                } else {
                    throw UnsupportedOperationException(ATGateway::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gateway\" is missing and does not have an android:defaultValue")
            }
            val __updateHouse : Boolean
            if (bundle.containsKey("update_house")) {
                __updateHouse = bundle.getBoolean("update_house")
            } else {
                __updateHouse = false
            }
            return LoadingHouseViewArgs(__gateway, __updateHouse)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoadingHouseViewArgs {
            val __gateway : ATGateway?
            if (savedStateHandle.contains("gateway")) {
                if (Parcelable::class.java.isAssignableFrom(ATGateway::class.java) ||
                        Serializable::class.java.isAssignableFrom(ATGateway::class.java)) {
                    __gateway = savedStateHandle.get<ATGateway?>("gateway")
                } else {
                    throw UnsupportedOperationException(ATGateway::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gateway\" is missing and does not have an android:defaultValue")
            }
            val __updateHouse : Boolean?
            if (savedStateHandle.contains("update_house")) {
                __updateHouse = savedStateHandle.get<Boolean?>("update_house")
                // A present key holding null throws here, unlike the Bundle path. For example, a
                // handle with update_house set to null fails, while a handle without the key gives
                // false.
                if (__updateHouse == null) {
                    throw IllegalArgumentException("Argument \"update_house\" of type boolean does not support null values")
                }
            } else {
                __updateHouse = false
            }
            return LoadingHouseViewArgs(__gateway, __updateHouse)
        }
    }
}
