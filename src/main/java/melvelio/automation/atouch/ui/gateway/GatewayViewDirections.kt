/*
 * Builds the navigation actions that leave the gateway screen, each carrying a discovered gateway
 * in its arguments Bundle. Callers get only NavDirections from the companion factories, because
 * the action classes are private. The nav controller reads the action id and the Bundle when it
 * navigates.
 */
package melvelio.automation.atouch.ui.gateway

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.GatewayDiscovered
import java.io.Serializable

class GatewayViewDirections private constructor() {
  /**
   * The gateway may be null, so the add-home screen can open with no gateway picked. A null is
   * still written under "searched_gateway".
   */
  private data class ActionGatewayViewToAddHomeView(
    val searchedGateway: GatewayDiscovered?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_gatewayView_to_addHomeView

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check tests the GatewayDiscovered class, not the value, so every instance takes the
        // same branch. Parcelable wins if both types apply. If the class is neither, the method
        // throws.
        if (Parcelable::class.java.isAssignableFrom(GatewayDiscovered::class.java)) {
          result.putParcelable("searched_gateway", this.searchedGateway as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GatewayDiscovered::class.java)) {
          result.putSerializable("searched_gateway", this.searchedGateway as Serializable?)
        } else {
          throw UnsupportedOperationException(GatewayDiscovered::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Unlike the add-home action, the gateway here is required, so the casts are non-null.
   */
  private data class ActionGatewayViewToSetupGatewayView(
    val gateway: GatewayDiscovered
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_gatewayView_to_setupGatewayView

    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(GatewayDiscovered::class.java)) {
          result.putParcelable("gateway", this.gateway as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GatewayDiscovered::class.java)) {
          result.putSerializable("gateway", this.gateway as Serializable)
        } else {
          throw UnsupportedOperationException(GatewayDiscovered::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionGatewayViewToAddHomeView(searchedGateway: GatewayDiscovered?): NavDirections =
        ActionGatewayViewToAddHomeView(searchedGateway)

    fun actionGatewayViewToSetupGatewayView(gateway: GatewayDiscovered): NavDirections =
        ActionGatewayViewToSetupGatewayView(gateway)
  }
}
