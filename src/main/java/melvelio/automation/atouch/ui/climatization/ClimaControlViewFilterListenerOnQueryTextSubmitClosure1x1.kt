package melvelio.automation.atouch.ui.climatization

internal class ClimaControlViewFilterListenerOnQueryTextSubmitClosure1x1(
    private val view: ClimaControlView,
    private val query: String
) : () -> Unit {

    override fun invoke() {
        view.adapter.filter.filter(query)
    }
}
