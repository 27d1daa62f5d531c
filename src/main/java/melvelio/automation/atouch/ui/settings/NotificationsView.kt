/*
 * Shows a settings screen where the user enters a remote address, port, secure flag and login for
 * notifications, and saves them from a menu action. The view model is built in onViewCreated, and
 * the screen then subscribes to its events. Stored values flow back into the fields, and a failed
 * save flags either the address fields or the login fields. Pressing save reads the current field
 * contents and passes them to the view model, which does the connecting and storing.
 */
package melvelio.automation.atouch.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.ViewModelProvider
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.ui.base.BaseView

class NotificationsView : BaseView<NotificationsViewModel>() {

    override lateinit var viewModel: NotificationsViewModel

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.view_notifications, container, false)

    override fun getTitle() = R.string.title_notifications

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_check, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Only the save item is handled here. It reports the item as consumed even when context is
        // null and nothing is sent; every other item goes to the base class.
        return if (item.itemId == R.id.item_save) {

            context?.let {
                // The port text is passed as typed; the view model falls back to 8080 when it is
                // empty, so a blank or hidden port field can still be saved.
                viewModel.saveUserForNotifications(
                    it,
                    requireView().findViewById<AppCompatEditText>(R.id.edit_notification_remote_access_ip).text.toString(),
                    requireView().findViewById<AppCompatEditText>(R.id.edit_notification_remote_access_port).text.toString(),
                    requireView().findViewById<AppCompatCheckBox>(R.id.checkbox_secure).isChecked,
                    requireView().findViewById<AppCompatEditText>(R.id.edit_username).text.toString(),
                    requireView().findViewById<AppCompatEditText>(R.id.edit_password).text.toString()
                )
            }

            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory lambda runs only when the provider has no stored instance for this fragment,
        // and it hands the new view model this fragment's NavController so it can navigate back
        // later.
        viewModel = ViewModelProvider(
            this,
            BaseViewModelFactory {
                NotificationsViewModel(findNavController())
            }
        ).get(NotificationsViewModel::class.java)

        setLifeCycleObserver()

        // The box is unchecked before the listener is attached, so this reset does not run the
        // listener and leaves the port field's visibility as the layout sets it.
        requireView().findViewById<AppCompatCheckBox>(R.id.checkbox_show_advance_options).isChecked = false
        // Toggling the box only shows or hides the port field; its text is kept and still sent on
        // save.
        requireView().findViewById<AppCompatCheckBox>(R.id.checkbox_show_advance_options).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<AppCompatEditText>(R.id.edit_notification_remote_access_port).visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }

        // The port arrives as an Int and is shown as text, e.g. Pair("host", 8080) fills "host"
        // and "8080".
        viewModel.addressListener.observe(viewLifecycleOwner, {
            requireView().findViewById<AppCompatEditText>(R.id.edit_notification_remote_access_ip).setText(it.first)
            requireView().findViewById<AppCompatEditText>(R.id.edit_notification_remote_access_port).setText(it.second.toString())
        })

        viewModel.isSecureListener.observe(viewLifecycleOwner, {
            requireView().findViewById<AppCompatCheckBox>(R.id.checkbox_secure).isChecked = it
        })

        viewModel.notificationUserListener.observe(viewLifecycleOwner, {
            requireView().findViewById<AppCompatEditText>(R.id.edit_username).setText(it.name)
            requireView().findViewById<AppCompatEditText>(R.id.edit_password).setText(it.password)
        })

        // true: the address could not be reached, false: the session could not be created
        viewModel.connectionError.observe(viewLifecycleOwner, {
            // Only the fields belonging to the failing step get an error set; nothing here clears
            // errors from an earlier attempt.
            if (it)
            {
                requireView().findViewById<AppCompatEditText>(R.id.edit_notification_remote_access_ip).error = ""
                requireView().findViewById<AppCompatEditText>(R.id.edit_notification_remote_access_port).error = ""
            }
            else
            {
                requireView().findViewById<AppCompatEditText>(R.id.edit_username).error = ""
                requireView().findViewById<AppCompatEditText>(R.id.edit_password).error = ""
            }
        })

        // This is called last, after every observer is registered, so values the view model posts
        // from its worker threads reach observers already in place.
        viewModel.start(context)
    }
}
