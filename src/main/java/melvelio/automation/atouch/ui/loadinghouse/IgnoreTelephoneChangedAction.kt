/*
 * Callback that takes a success flag and ignores it, so calling it has no effect.
 */
package melvelio.automation.atouch.ui.loadinghouse

internal object IgnoreTelephoneChangedAction : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        // no-op
    }
}
