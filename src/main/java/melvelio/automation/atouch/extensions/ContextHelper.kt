/*
 * Holds one main-looper Handler that the UI-posting helpers share.
 */
package melvelio.automation.atouch.extensions

import android.os.Handler
import android.os.Looper

internal object ContextHelper {
    val handler: Handler = Handler(Looper.getMainLooper())
}
