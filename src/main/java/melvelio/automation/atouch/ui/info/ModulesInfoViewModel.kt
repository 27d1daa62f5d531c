/*
 * Gathers the modules of every device stored for the current gateway by requesting each device's
 * model and handling the answers that arrive as MODULE_ADDRESS events. start clears the
 * collections and registers the handler. On a background thread it then sends one request per
 * device, 300 ms apart, and posts the two counts. The stopped flag, set from onStop until
 * onResume, makes both the loop and the handler skip their work.
 */
package melvelio.automation.atouch.ui.info

import android.content.Context

import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.protocol.ModuleResponse
import melvelio.automation.atouch.ui.base.BaseViewModel

class ModulesInfoViewModel(navController: NavController) : BaseViewModel(navController) {

    /**
     * This holds a count per module key of the distinct FTC addresses seen for it. Its number of
     * keys is the total that is posted.
     */
    val modulesMap = LinkedHashMap<ATDevice.Module, Int>()
    val modulesFTCList = ArrayList<Pair<ATDevice.Module, String>>()
    /**
     * These are the pairs whose device has an error or could not be found.
     */
    val modulesErrorList = ArrayList<Pair<ATDevice.Module, String>>()

    private var finished = false
    private var stopped = false

    val modulesErrorListener = SingleLiveEvent<Int>()
    val finishNumberTotalListener = SingleLiveEvent<Int>()

    override fun onResume() {
        super.onResume()
        this.stopped = false
    }

    override fun onStop() {
        super.onStop()
        this.stopped = true
    }

    fun start(context: Context) {
        this.setObservers(context)

        startThread {
            synchronized(this) {
                modulesMap.clear()
                modulesFTCList.clear()
                modulesErrorList.clear()
            }

            this.finished = false

            // Request the module of every stored device; answers arrive through MODULE_ADDRESS
            ATouchApp.getDatabase(context)?.devicesTable()?.getAll(ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)?.forEach {
                // Devices skipped while stopped are not requested again later, but the loop still
                // finishes and posts its counts.
                if (!stopped) {
                    ATouchApp.connection.getModel(it.id)
                    Thread.sleep(300)
                }
            }

            modulesErrorListener.postValue(this.modulesErrorList.size)
            finishNumberTotalListener.postValue(this.modulesMap.keys.size)
        }
    }

    private fun setObservers(context: Context) {
        observe(ATSocketEvent.MODULE_ADDRESS) { response: ModuleResponse ->
            if (!stopped) {
                startThread {
                    val module = response.module
                    val device = ATouchApp.getDatabase(context)?.devicesTable()?.getById(response.deviceId, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)

                    // Modules are kept once per model and FTC address
                    synchronized(this) {
                        // A null device also differs from NO_ERROR, so it counts as an error.
                        if (device?.error != ATDevice.Error.NO_ERROR)
                            if (modulesErrorList.firstOrNull { it.first.model == module.model && it.second == response.ftcAddress } == null) {
                                modulesErrorList.add(module to response.ftcAddress)
                            }

                        // For responses X/A, X/A and X/B, the FTC list gets two pairs and
                        // modulesMap[X] becomes 2. The check matches on model and address, while
                        // the count is keyed by the module object.
                        if (modulesFTCList.firstOrNull { it.first.model == module.model && it.second == response.ftcAddress } == null) {
                            modulesMap[module] = (modulesMap[module] ?: 0) + 1
                            modulesFTCList.add(module to response.ftcAddress)
                        }
                    }
                }
            }
        }
    }
}
