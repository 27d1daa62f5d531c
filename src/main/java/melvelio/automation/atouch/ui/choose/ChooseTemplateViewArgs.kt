/*
 * Holds the single required "path" navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "path". Both readers throw IllegalArgumentException when the key
 * is absent or its value is null, with a different message for each case. ChooseTemplateView reads
 * the same key straight from its arguments.
 */
package melvelio.automation.atouch.ui.choose

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChooseTemplateViewArgs(
  val path: String
) : NavArgs {
  /**
   * Writes under the key that fromBundle expects, so the two round-trip.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("path", this.path)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("path", this.path)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChooseTemplateViewArgs {
      bundle.setClassLoader(ChooseTemplateViewArgs::class.java.classLoader)
      val __path : String?
      if (bundle.containsKey("path")) {
        __path = bundle.getString("path")
        if (__path == null) {
          throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
      }
      return ChooseTemplateViewArgs(__path)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChooseTemplateViewArgs {
      // Follows the same checks as fromBundle, reading from the handle instead.
      val __path : String?
      if (savedStateHandle.contains("path")) {
        __path = savedStateHandle["path"]
        if (__path == null) {
          throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
      }
      return ChooseTemplateViewArgs(__path)
    }
  }
}
