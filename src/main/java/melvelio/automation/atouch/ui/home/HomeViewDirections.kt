/*
 * Builds the NavDirections objects for navigation actions that leave the home screen, pairing each
 * action id with the argument Bundle its destination reads. Callers reach them only through the
 * companion factories, because the class constructor and the argument-carrying data classes are
 * private. Each factory returns either one of those data classes or an ActionOnlyNavDirections for
 * actions without arguments. getArguments builds a fresh Bundle on every call, under string keys
 * that the receiving screen must read with the same names.
 */
package melvelio.automation.atouch.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R
import melvelio.automation.atouch.models.ATGateway
import java.io.Serializable

class HomeViewDirections private constructor() {
  /**
   * filterType defaults to "automation" and is stored under the key "filterType". The sound action
   * below uses the same key, with "sound" as its default.
   */
  private data class ActionNavigationHomeToNavigationAutomation(
    val filterType: String = "automation"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_home_to_navigation_automation

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("filterType", this.filterType)
        return result
      }
  }

  private data class ActionNavigationHomeToNavigationSound(
    val filterType: String = "sound"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_home_to_navigation_sound

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("filterType", this.filterType)
        return result
      }
  }

  private data class ActionNavigationHomeToLoadingHouse(
    val gateway: ATGateway?,
    val updateHouse: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_home_to_loadingHouse

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Picks the storage form by checking ATGateway's class at runtime, so Parcelable wins over
        // Serializable. If neither applies, getArguments throws UnsupportedOperationException
        // instead of returning a Bundle. A null gateway is still written as null under "gateway",
        // because both casts are to nullable types.
        if (Parcelable::class.java.isAssignableFrom(ATGateway::class.java)) {
          result.putParcelable("gateway", this.gateway as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ATGateway::class.java)) {
          result.putSerializable("gateway", this.gateway as Serializable?)
        } else {
          throw UnsupportedOperationException(ATGateway::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key is "update_house", not the property name updateHouse, so the destination must
        // read it by this exact key.
        result.putBoolean("update_house", this.updateHouse)
        return result
      }
  }

  private data class ActionNavigationHomeToRoomDetail(
    val roomId: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_home_to_roomDetail

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The id is passed through as given, with no range or existence check.
        result.putInt("roomId", this.roomId)
        return result
      }
  }

  companion object {
    /**
     * The factory defaults match the data class defaults, so calling it with no argument yields
     * filterType "automation".
     */
    fun actionNavigationHomeToNavigationAutomation(filterType: String = "automation"): NavDirections = ActionNavigationHomeToNavigationAutomation(filterType)

    fun actionNavigationHomeToNavigationSound(filterType: String = "sound"): NavDirections =
        ActionNavigationHomeToNavigationSound(filterType)

    fun actionNavigationHomeToLoadingHouse(gateway: ATGateway?, updateHouse: Boolean = false):
        NavDirections = ActionNavigationHomeToLoadingHouse(gateway, updateHouse)

    fun actionNavigationHomeToRoomDetail(roomId: Int): NavDirections =
        ActionNavigationHomeToRoomDetail(roomId)

    /**
     * This and the following factories carry only an action id and supply no arguments.
     */
    fun actionNavigationHomeToNavigationPhones(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_phones)

    fun actionNavigationHomeToNavigationListHouse(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_list_house)

    fun actionNavigationHomeToNavigationRooms(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_rooms)

    fun actionNavigationHomeToChooseHouseView(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_chooseHouseView)

    fun actionNavigationHomeToNavigationSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_settings)

    fun actionNavigationHomeToListClimatizationView(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_listClimatizationView)

    fun actionNavigationHomeToNavigationKeypadSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_navigation_keypad_settings)
  }
}
