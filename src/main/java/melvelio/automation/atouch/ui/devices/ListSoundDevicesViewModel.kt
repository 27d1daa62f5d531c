/*
 * Loads the music-type devices of the current gateway from the local database, shows them in the
 * list and asks for their latest state, using the behaviour inherited from ListDevicesViewModel.
 */
package melvelio.automation.atouch.ui.devices

import android.content.Context

import androidx.navigation.NavController

import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.extensions.startThread
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.network.protocol.ATProtocol

class ListSoundDevicesViewModel(navController: NavController) : ListDevicesViewModel(navController) {

    override fun start(context: Context, roomId: Int) {
        startThread {
            setListeners(context)

            val devices = ATouchApp.getDatabase(context)
                ?.devicesTable()
                ?.getAllByType(ATDevice.Type.MUSIC.id, ATProtocol.gatewayIdDb, ATProtocol.gatewayUId)

            // On a null or empty result nothing is posted, so the list keeps its previous
            // contents.
            if (devices.isNullOrEmpty().not()) {
                listDevicesRoom = devices!!
                listDevicesListener.postValue(listDevicesRoom)

                updateAllDevices(listDevicesRoom)
            }
        }
    }
}
