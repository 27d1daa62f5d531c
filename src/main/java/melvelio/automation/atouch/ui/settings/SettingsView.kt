/*
 * Settings screen that shows values from a SettingsViewModel in switches and text fields and
 * passes the user's taps and toggles back to it. The view model is created in onViewCreated with
 * this fragment's NavController, and observers and listeners are attached only after that.
 * onResume asks it to load data with the current context, and onStop calls stopAPU. The password
 * switch listener is attached only when settings data arrives, so the first restore of its checked
 * state does not fire it.
 */
package melvelio.automation.atouch.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.ui.activity.MainActivity
import melvelio.automation.atouch.ui.base.BaseView

@Suppress("unused")
class SettingsView : BaseView<SettingsViewModel>() {
    override fun getTitle(): Int = R.string.title_settings
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var viewModel: SettingsViewModel

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider keeps one instance per fragment, so the factory lambda only runs when
        // none exists yet.
        viewModel = ViewModelProvider(this, BaseViewModelFactory {
            SettingsViewModel(findNavController())
        })[SettingsViewModel::class.java]

        setLifeCycleObserver()
        setListeners()
    }

    override fun onResume() {
        super.onResume()
        // If the fragment has no context, start is skipped.
        context?.let { viewModel.start(it) }
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopAPU()
    }

    // Private functions

    private fun setListeners() {
        // Observers are tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.settingsDataListener.observe(viewLifecycleOwner, {
            requireView().findViewById<SwitchCompat>(R.id.toggle_password).isChecked = it.isPasswordEnable
            requireView().findViewById<SwitchCompat>(R.id.toggle_cctv_horizontal).isChecked = it.horizontalCctvEnable
            requireView().findViewById<SwitchCompat>(R.id.toggle_mode_debug).isChecked = it.isDebugEnable
            requireView().findViewById<AppCompatTextView>(R.id.text_version).text = it.version
            requireView().findViewById<AppCompatTextView>(R.id.text_uuid).text = it.uuid

            // After the first emission the listener stays attached, so a later emission that flips
            // this switch also triggers it.
            setPasswordListener()
        })

        viewModel.namePhoneListener.observe(viewLifecycleOwner, {
            requireView().findViewById<AppCompatTextView>(R.id.text_phone_name).text = it
        })

        // If the password listener is attached and the switch was on, this uncheck also calls
        // changeParameter with PASSWORD and false.
        viewModel.noPasswordChangeListener.observe(viewLifecycleOwner, {
            requireView().findViewById<SwitchCompat>(R.id.toggle_password).isChecked = false
        })

        viewModel.notificationListener.observe(viewLifecycleOwner, {
            requireView().findViewById<SwitchCompat>(R.id.toggle_notification_debug).isChecked = it
        })

        requireView().findViewById<ConstraintLayout>(R.id.layout_notifications).setOnClickListener {
            viewModel.goToNotificationsView()
        }
        // A click listener is used instead of a checked-change listener, so isChecked set by
        // notificationListener does not trigger it. Checking the switch opens the notifications
        // screen, and unchecking it clears notifications.
        requireView().findViewById<SwitchCompat>(R.id.toggle_notification_debug).setOnClickListener {
            if (requireView().findViewById<SwitchCompat>(R.id.toggle_notification_debug).isChecked)
                requireView().findViewById<ConstraintLayout>(R.id.layout_notifications).performClick()
            else
                viewModel.clearNotifications(context)
        }
        requireView().findViewById<LinearLayout>(R.id.layout_phone).setOnClickListener {
            viewModel.goSetNameDevice()
        }
        requireView().findViewById<SwitchCompat>(R.id.toggle_cctv_horizontal).setOnCheckedChangeListener { _, isChecked ->
            viewModel.changeParameter(context, SettingsViewModel.HORIZONTAL_CCTV, isChecked)
        }
        // The as? cast skips the menu refresh when the host activity is not MainActivity.
        requireView().findViewById<SwitchCompat>(R.id.toggle_mode_debug).setOnCheckedChangeListener { _, isChecked ->
            viewModel.changeParameter(context, SettingsViewModel.DEBUG, isChecked)
            (activity as? MainActivity)?.changeDebugModeMenu()
        }
    }

    private fun setPasswordListener() {
        // Turning the switch on only opens the password dialog; turning it off saves the change
        // directly.
        requireView().findViewById<SwitchCompat>(R.id.toggle_password).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) viewModel.showPasswordDialog(context)
            else viewModel.changeParameter(context, SettingsViewModel.PASSWORD, isChecked)
        }
    }
}
