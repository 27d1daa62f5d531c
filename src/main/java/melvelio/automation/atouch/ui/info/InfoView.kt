/*
 * Displays the firmware, hardware, serial, local data and network address of the current gateway.
 * The folder menu item opens the units info screen. onViewCreated creates the view model and
 * attaches the gatewayListener observer. Only then does it call start, and the gateway that start
 * posts is passed to setLayout.
 */
package melvelio.automation.atouch.ui.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.ui.base.BaseView
import kotlinx.android.synthetic.main.view_information.*

class InfoView : BaseView<InfoViewModel>() {
    override lateinit var viewModel: InfoViewModel

    override fun getFragmentLayout(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_information, container, false)
    }

    override fun getTitle(): Int {
        return R.string.title_info
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_folder, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //open units info
        if (item.itemId == R.id.item_folder) {
            // Only item_folder is consumed here; every other item falls through to super.
            viewModel.openUnitsInfo()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this,
            BaseViewModelFactory {
                InfoViewModel(findNavController())
            })[InfoViewModel::class.java]
        setLifeCycleObserver()

        // The observer is registered before start begins the lookup.
        viewModel.gatewayListener.observe(viewLifecycleOwner) { gateway ->
            setLayout(gateway)
        }
        context?.let {
            viewModel.start(it)
        }
    }

    private fun setLayout(gateway: ATGateway) {
        // The numeric fields are turned into text through string templates, while serialNumber and
        // version are assigned directly.
        text_firmware.text = "${gateway.softwareVersion}"
        text_hardware.text = "${gateway.hardwareVersion}"
        text_internal_address.text = gateway.serialNumber
        text_local_data.text = gateway.version

        // With remote access, ipAddress and ipPort are shown. Otherwise the ipLocalAddress and
        // ipLocalPort pair is shown.
        if (gateway.hasRemoteAccess()) {
            text_ip_address.text = gateway.ipAddress
            text_ip_port.text = "${gateway.ipPort}"

        } else {
            text_ip_address.text = gateway.ipLocalAddress
            text_ip_port.text = "${gateway.ipLocalPort}"

        }
    }
}
