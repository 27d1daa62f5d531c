/*
 * Lets the user edit a discovered gateway's IP address, port, router address and net mask, then
 * sends them to the device. Input goes from the four edit fields through the save menu item into
 * SetupGatewayViewModel.saveGateway. Results come back through the view model's listeners: status
 * codes become toasts, a router mismatch opens a dialog, and gateway data fills the fields. The
 * view model is created in onViewCreated, and onResume then subscribes to it.
 */
package melvelio.automation.atouch.ui.ipsetup

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.helpers.TextWatcherIPAddress
import melvelio.automation.atouch.helpers.TextWatcherPort
import melvelio.automation.atouch.models.GatewayDiscovered
import melvelio.automation.atouch.ui.base.BaseView

import kotlinx.android.synthetic.main.view_change_gateway.*

class SetupGatewayView : BaseView<SetupGatewayViewModel>() {

    override fun getTitle(): Int = 0
    override lateinit var viewModel: SetupGatewayViewModel

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.view_change_gateway, container, false)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_check, menu)
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        if (item.itemId == R.id.item_save) {

            // The texts are passed as typed; validation happens in the view model, which replies
            // through errorListener instead of a return value.
            view?.hideKeyboard()

            viewModel.saveGateway(
                edit_ip_address?.text.toString(),
                edit_port?.text.toString(),
                edit_net_gateway?.text.toString(),
                edit_net_mask?.text.toString()
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This assignment must run before onResume reads the listeners, or the lateinit access
        // throws.
        viewModel = getViewModel { SetupGatewayViewModel(findNavController()) }

        context?.apply {
            edit_ip_address?.addTextChangedListener(TextWatcherIPAddress(this, edit_ip_address))
            edit_port?.addTextChangedListener(TextWatcherPort(this, edit_port))
            edit_net_gateway?.addTextChangedListener(TextWatcherIPAddress(this, edit_net_gateway))
            edit_net_mask?.addTextChangedListener(TextWatcherIPAddress(this, edit_net_mask))
        }

    }

    override fun onResume() {
        super.onResume()
        // On later resumes the observers are still active, so this returns early. That keeps
        // observers from being added twice and keeps start from refilling the fields over the
        // user's edits.
        if (viewModel.errorListener.hasActiveObservers()) return

        // Status codes posted by the view model
        viewModel.errorListener.observe(viewLifecycleOwner) { code ->
            context?.apply {
                // 200 is success, 400 failed validation, 454 an unreadable router address and 500
                // a failed send; any other code shows nothing.
                when (code) {
                    500 -> {
                        showToast(R.string.error_sending_data)
                    }
                    400 -> {
                        showToast(R.string.fix_errors)
                    }
                    200 -> {
                        showToast(R.string.success_apply_settings)
                    }
                    454 -> {
                        showToast(R.string.error_router)
                    }
                }
            }
        }

        viewModel.showAlertListener.observe(viewLifecycleOwner) {
            showAlert(it.first, it.second)
        }

        viewModel.gatewayListener.observe(viewLifecycleOwner) {
            text_mac_address?.text = it.getMacAddressText()
            edit_ip_address?.setText(it.ipAddress)
            edit_port?.setText(it.ipPort.toString())
            edit_net_gateway?.setText(it.netGateway)
            edit_net_mask?.setText(it.netMask)
        }

        // Without this argument start is never called and the view model's gateway stays null, so
        // a later save sends nothing.
        arguments?.getParcelable<GatewayDiscovered>("gateway")?.apply {
            viewModel.start(this)
        }
    }

    // router is the address read from the current network and netAddress the router the user
    // typed.
    private fun showAlert(router: String, netAddress: String) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.router_address)
        builder.setMessage(getString(R.string.change_router_address_message, router, netAddress))
        // Fix sends the current router in place of the typed one, Ignore sends the typed value and
        // Cancel sends nothing; setCancelable(false) forces one of these three choices.
        builder.setPositiveButton(R.string.fix) { dialog, _ ->
            viewModel.setDevice(router)
            dialog.dismiss()
        }
        builder.setNeutralButton(R.string.ignore) { dialog, _ ->
            viewModel.setDevice()
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setCancelable(false)
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }
}
