/*
 * Builds the navigation action from the gateway setup screen to the loading house destination,
 * packing the gateway and an update flag into a Bundle.
 */
package melvelio.automation.atouch.ui.ipsetup

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.GatewayDiscovered

import java.io.Serializable

/**
 * The constructor is private, so the companion factory is the only way to get this action.
 */
class SetupGatewayViewDirections private constructor() {
  private data class ActionSetupGatewayViewToLoadingHouse(
    val gateway: GatewayDiscovered?,
    val updateHouse: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_setupGatewayView_to_loadingHouse

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The gateway is stored under "gateway" as Parcelable if its class implements that, else
        // as Serializable, and otherwise this throws.
        if (Parcelable::class.java.isAssignableFrom(GatewayDiscovered::class.java)) {
          result.putParcelable("gateway", this.gateway as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GatewayDiscovered::class.java)) {
          result.putSerializable("gateway", this.gateway as Serializable?)
        } else {
          throw UnsupportedOperationException(GatewayDiscovered::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // update_house is false unless the caller passes true.
        result.putBoolean("update_house", this.updateHouse)
        return result
      }
  }

  companion object {
    fun actionSetupGatewayViewToLoadingHouse(gateway: GatewayDiscovered?, updateHouse: Boolean =
        false): NavDirections = ActionSetupGatewayViewToLoadingHouse(gateway, updateHouse)
  }
}
