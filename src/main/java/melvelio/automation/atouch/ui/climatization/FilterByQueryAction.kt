/*
 * When invoked, passes the stored query to the view adapter's Filter, which filters
 * asynchronously.
 */
package melvelio.automation.atouch.ui.climatization

internal class FilterByQueryAction(
    private val view: ClimaControlView,
    private val query: String
) : () -> Unit {

    override fun invoke() {
        view.adapter.filter.filter(query)
    }
}
