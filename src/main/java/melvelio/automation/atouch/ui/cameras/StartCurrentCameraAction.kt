/*
 * Callback that starts the activity's camera at its currentPosition when invoked.
 */
package melvelio.automation.atouch.ui.cameras

internal class StartCurrentCameraAction(private val activity: FullscreenCameraActivity) : Function0<Unit> {
    override fun invoke() {
        activity.startCamera(activity.currentPosition)
    }
}
