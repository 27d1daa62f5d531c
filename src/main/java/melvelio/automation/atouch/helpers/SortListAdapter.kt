/*
 * Lets a caller ask a list adapter to re-sort its devices, by name when the flag is true.
 */
package melvelio.automation.atouch.helpers

interface SortListAdapter{
    fun changeSortDevices(isByName: Boolean)
}
