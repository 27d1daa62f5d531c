/*
 * When invoked, filters the camera list adapter by the stored query.
 */
package melvelio.automation.atouch.ui.cameras

internal class FilterCamerasAction(private val view: ListCamerasView, private val query: String) : () -> Unit {
    override fun invoke() = view.adapter.filter.filter(query)
}
