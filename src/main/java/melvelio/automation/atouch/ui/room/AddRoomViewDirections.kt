/*
 * Builds the navigation actions that leave the add-room screen: one passes an image Uri to a
 * crop-image activity, and the other goes to the home destination. The outer constructor is
 * private, so directions are obtained only through the companion factories.
 */
package melvelio.automation.atouch.ui.room

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import melvelio.automation.atouch.R
import java.io.Serializable

class AddRoomViewDirections private constructor() {
  private data class ActionAddRoomViewToCropImageActivity(
    val imageUri: Uri
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_addRoomView_to_cropImageActivity

    @Suppress("CAST_NULL_TO_NON_NULL_TYPE")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The Uri goes under "image_uri", as a Parcelable if Uri implements Parcelable, otherwise
        // as a Serializable. If it implements neither, getArguments throws.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("image_uri", this.imageUri as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("image_uri", this.imageUri as Serializable)
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionAddRoomViewToCropImageActivity(imageUri: Uri): NavDirections =
        ActionAddRoomViewToCropImageActivity(imageUri)

    /**
     * ActionOnlyNavDirections holds only the action id and passes no arguments.
     */
    fun actionAddRoomViewToNavigationHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_addRoomView_to_navigation_home)
  }
}
