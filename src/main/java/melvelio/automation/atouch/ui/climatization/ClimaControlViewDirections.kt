/*
 * Packs a device id into a navigation request from the climatization screen to the edit-device
 * screen. Callers get it only through the companion factory, which hides the concrete class.
 */
package melvelio.automation.atouch.ui.climatization

import android.os.Bundle
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R

class ClimaControlViewDirections private constructor() {
  private data class ActionNavigationClimatizationToEditDeviceView(
    public val deviceId: Int,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_navigation_climatization_to_editDeviceView

    /**
     * Builds a new Bundle on each call and stores the id under the key "deviceId".
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("deviceId", this.deviceId)
        return result
      }
  }

  public companion object {
    public fun actionNavigationClimatizationToEditDeviceView(deviceId: Int): NavDirections =
        ActionNavigationClimatizationToEditDeviceView(deviceId)
  }
}
