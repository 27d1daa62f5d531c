/*
 * Builds the navigation action from the add-home screen to the loading-house destination, packing
 * an optional ATGateway and an update flag into its argument bundle. The outer constructor and the
 * data class are both private, so callers can obtain the action only through the companion
 * factory.
 */
package melvelio.automation.atouch.ui.add

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.ATGateway
import java.io.Serializable

class AddHomeViewDirections private constructor() {
    private data class ActionAddHomeViewToLoadingHouse(val gateway: ATGateway?, val updateHouse: Boolean = false) : NavDirections {
        override fun getActionId(): Int = R.id.action_addHomeView_to_loadingHouse

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The gateway is stored as Parcelable when ATGateway implements it, otherwise as
                // Serializable, and if it implements neither, UnsupportedOperationException is
                // thrown. A null gateway is still written under the "gateway" key.
                if (Parcelable::class.java.isAssignableFrom(ATGateway::class.java)) {
                    result.putParcelable("gateway", this.gateway as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ATGateway::class.java)) {
                    result.putSerializable("gateway", this.gateway as Serializable?)
                } else {
                    throw UnsupportedOperationException(ATGateway::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("update_house", this.updateHouse)
                return result
            }
    }

    companion object {
        fun actionAddHomeViewToLoadingHouse(gateway: ATGateway?, updateHouse: Boolean = false): NavDirections = ActionAddHomeViewToLoadingHouse(gateway, updateHouse)
    }
}
