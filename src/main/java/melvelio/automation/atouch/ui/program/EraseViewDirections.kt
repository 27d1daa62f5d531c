/*
 * Builds navigation directions from the erase list to the erase-all screen. The device id is
 * carried as an Int argument under the key "deviceId".
 */
package melvelio.automation.atouch.ui.program

import android.os.Bundle
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R

class EraseViewDirections private constructor() {
  private data class ActionNavigationEraseToEraseAllView(
    val deviceId: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_erase_to_eraseAllView

    override fun getArguments(): Bundle {
      val __result = Bundle()
      // This key must match the argument name that the destination reads.
      __result.putInt("deviceId", this.deviceId)
      return __result
    }
  }

  companion object {
    fun actionNavigationEraseToEraseAllView(deviceId: Int): NavDirections =
        ActionNavigationEraseToEraseAllView(deviceId)
  }
}
