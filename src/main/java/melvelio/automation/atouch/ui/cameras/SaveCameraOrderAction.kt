/*
 * Persists a drag reorder. When invoked, it reads the two cameras at fromPosition and toPosition
 * in the adapter's filtered list. It sets each camera's order to its own position and writes both
 * rows back to the database. Both positions must be valid indices into that list.
 */
package melvelio.automation.atouch.ui.cameras

import android.content.Context

import melvelio.automation.atouch.ATouchApp

internal class SaveCameraOrderAction(
    private val view: ListCamerasView,
    private val fromPosition: Int,
    private val toPosition: Int,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val fromCamera = view.adapter.camerasListFiltered[fromPosition]
        val toCamera = view.adapter.camerasListFiltered[toPosition]
        fromCamera.order = fromPosition
        toCamera.order = toPosition

        ATouchApp.getDatabase(context)?.camerasTable()?.update(fromCamera)
        ATouchApp.getDatabase(context)?.camerasTable()?.update(toCamera)
    }
}
