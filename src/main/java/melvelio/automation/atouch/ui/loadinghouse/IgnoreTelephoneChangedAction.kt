package melvelio.automation.atouch.ui.loadinghouse

internal object IgnoreTelephoneChangedAction : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        // no-op
    }
}
