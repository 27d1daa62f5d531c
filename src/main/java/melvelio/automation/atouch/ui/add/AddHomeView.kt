/*
 * Drives a screen for creating or editing a house entry. It reads an id and an optional discovered
 * gateway from the fragment arguments and hands them to AddHomeViewModel.start. The view model
 * pushes an existing ATGateway back through editFieldsListener, which fills the form and stores
 * that gateway in the gateway field. Whether gateway is set later decides if saving calls addHome
 * or updateHome. gatewayId survives recreation through the saved state bundle, and the arguments
 * are consumed once. Save and delete from the menu both hide the keyboard first and do nothing
 * unless a context is attached.
 */
package melvelio.automation.atouch.ui.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.extensions.isNotEmpty
import melvelio.automation.atouch.extensions.normalize
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.models.GatewayDiscovered
import melvelio.automation.atouch.ui.base.BaseView

class AddHomeView : BaseView<AddHomeViewModel>() {
    companion object {
        const val SEARCHED_GATEWAY: String = "searched_gateway"
    }

    override lateinit var viewModel: AddHomeViewModel
    override fun getTitle(): Int {
        // Either source being non-zero selects the edit title, whether it is the field or the
        // argument; zero in both means a new house.
        val gatewayIdIntent = arguments?.getInt("gatewayIdDb") ?: 0
        return if (gatewayId == 0 && gatewayIdIntent == 0) R.string.create_house else R.string.title_edit_house
    }

    var gateway: ATGateway? = null
    /**
     * Database id of the house being edited, with 0 meaning a new house; it is restored in
     * onCreate and written back in onSaveInstanceState.
     */
    private var gatewayId: Int = 0

    override fun getFragmentLayout(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.view_add_home, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gatewayId = savedInstanceState?.getInt("gatewayIdDb") ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("gatewayIdDb", gatewayId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_add_delete, menu)
        val gatewayIdIntent = arguments?.getInt("gatewayIdDb") ?: 0
        // The first item of menu_add_delete is shown only when an id is known from saved state or
        // arguments, so it stays hidden while creating a new house.
        menu.getItem(0).isVisible = gatewayId != 0 || gatewayIdIntent != 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory builds the view model around this fragment's nav controller;
        // ViewModelProvider hands back the same instance for this fragment on later calls instead
        // of running the factory again.
        val localViewModel =
            ViewModelProvider(this,
                BaseViewModelFactory { AddHomeViewModel(findNavController()) }).get(
                AddHomeViewModel::class.java
            )
        viewModel = localViewModel
        setLifeCycleObserver()
        requireView().findViewById<ConstraintLayout>(R.id.background).setOnClickListener {
            it.hideKeyboard()
        }
        // Each touch on the loading overlay is turned into a click, which returns true because a
        // click listener is set below. The touch is therefore consumed and does not reach views
        // underneath.
        requireView().findViewById<FrameLayout>(R.id.layout_loading).setOnTouchListener { v, event ->
            this.requireView().findViewById<FrameLayout>(R.id.layout_loading).performClick()
        }

        requireView().findViewById<FrameLayout>(R.id.layout_loading)
            .setOnClickListener { it.hideKeyboard() }

        // Each emitted gateway refills the form. Remote fields are set only when hasRemoteAccess
        // is true, and a local port of 0 leaves that field blank.
        viewModel.editFieldsListener.observe(viewLifecycleOwner) {
            gateway = it
            requireView().findViewById<AppCompatEditText>(R.id.edit_name_house)
                .setText(it.gatewayName)
            if (it.hasRemoteAccess()) {
                requireView().findViewById<AppCompatEditText>(R.id.edit_remote_access_ip)
                    .setText(it.ipAddress)
                requireView().findViewById<AppCompatEditText>(R.id.edit_remote_access_port)
                    .setText(it.ipPort.toString())
            }
            requireView().findViewById<AppCompatEditText>(R.id.edit_local_access_ip)
                .setText(it.ipLocalAddress)
            if (it.ipLocalPort != 0)
                requireView().findViewById<AppCompatEditText>(R.id.edit_local_access_port)
                    .setText(it.ipLocalPort.toString())
        }
        // Saved state takes precedence, and the argument is read only when no id survived
        // recreation.
        if (gatewayId == 0) gatewayId = arguments?.getInt("gatewayIdDb") ?: 0
        val gateway =
            arguments?.getParcelable<GatewayDiscovered>(SEARCHED_GATEWAY)

        // Both keys are removed after reading, so a later onViewCreated on this fragment sees
        // neither. From then on it relies on the gatewayId field alone, as do getTitle and
        // onCreateOptionsMenu.
        arguments?.remove("gatewayIdDb")
        arguments?.remove(SEARCHED_GATEWAY)

        viewModel.start(requireContext(), gatewayId, gateway)
    }

    override fun onStop() {
        super.onStop()
        view?.let { it.hideKeyboard() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.item_save -> addHome()
        R.id.item_delete -> deleteHome()
        else -> {
            super.onOptionsItemSelected(item)
        }
    }


    private fun deleteHome(): Boolean {
        this.view?.let { it.hideKeyboard() }

        // If the fragment has no context, false is returned and the item is not reported as
        // handled. The loading overlay is passed so the view model can work with it during the
        // delete.
        return this.context?.let {
            viewModel.deleteHouse(
                it, gatewayId, requireView().findViewById(R.id.layout_loading)
            )
            true
        } ?: false
    }

    private fun addHome(): Boolean {
        this.view?.let { it.hideKeyboard() }

        return this.context?.let {
            // Empty port fields become "0" so they still pass the integer check below. For
            // example, filling only the local pair sends a remote port of "0".
            val remoteAccessPort = getAccessPort(
                requireView().findViewById<AppCompatEditText>(
                    R.id.edit_remote_access_port
                )
            )
            val localAccessPort = getAccessPort(
                requireView().findViewById<AppCompatEditText>(
                    R.id.edit_local_access_port
                )
            )

            // Checks run in order: missing fields first, then ports that are not integers (for
            // example "80a"). Only then is add or update chosen, depending on whether
            // editFieldsListener delivered a gateway.
            if (!this.isValid()) {
                showToast(it, R.string.missing_fields)
            } else if (remoteAccessPort.toIntOrNull() == null || localAccessPort.toIntOrNull() == null) {
                showToast(it, R.string.fix_errors)
            } else if (gateway == null) {
                viewModel.addHome(
                    this.requireView().findViewById<AppCompatEditText>(R.id.edit_name_house)?.text.toString().normalize(),
                    this.requireView().findViewById<AppCompatEditText>(R.id.edit_remote_access_ip)?.text.toString().normalize(),
                    remoteAccessPort,
                    this.requireView().findViewById<AppCompatEditText>(R.id.edit_local_access_ip)?.text.toString(),
                    // Should the local IP number be normalized?
                    localAccessPort
                )
            } else {
                viewModel.updateHome(
                    gateway!!,
                    this.requireView().findViewById<AppCompatEditText>(R.id.edit_name_house)?.text.toString().normalize(),
                    this.requireView().findViewById<AppCompatEditText>(R.id.edit_remote_access_ip)?.text.toString().normalize(),
                    remoteAccessPort,
                    this.requireView().findViewById<AppCompatEditText>(R.id.edit_local_access_ip)?.text.toString().normalize(),
                    localAccessPort
                )
            }
            true
        } ?: false
    }

    /**
     * A null or empty field yields "0" rather than an empty string.
     */
    private fun getAccessPort(editTextPort: AppCompatEditText?): String =
        if (editTextPort != null && editTextPort.isNotEmpty)
            editTextPort.text.toString()
        else "0"

    /**
     * The form is valid when at least one address-and-port pair is fully filled. A local IP and
     * port with both remote fields empty passes, while a local IP without a port and nothing
     * remote fails.
     */
    private fun isValid(): Boolean {
        return (isLocalAccessValid() || isRemoteAccessValid())
    }

    private fun isLocalAccessValid(): Boolean {
        return (requireView().findViewById<AppCompatEditText>(R.id.edit_local_access_ip).isNotEmpty &&
            requireView().findViewById<AppCompatEditText>(R.id.edit_local_access_port).isNotEmpty
        )
    }

    private fun isRemoteAccessValid(): Boolean {
        return (requireView().findViewById<AppCompatEditText>(R.id.edit_remote_access_ip).isNotEmpty &&
            requireView().findViewById<AppCompatEditText>(R.id.edit_remote_access_port).isNotEmpty
        )
    }
}
