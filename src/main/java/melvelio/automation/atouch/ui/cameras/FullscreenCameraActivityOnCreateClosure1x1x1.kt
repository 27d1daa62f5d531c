package melvelio.automation.atouch.ui.cameras

internal class FullscreenCameraActivityOnCreateClosure1x1x1(private val activity: FullscreenCameraActivity) : Function0<Unit> {
    override fun invoke() {
        activity.startCamera(activity.currentPosition)
    }
}
