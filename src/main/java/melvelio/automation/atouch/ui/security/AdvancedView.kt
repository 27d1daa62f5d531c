/*
 * Screen with four security switches: external siren, internal siren, gas cut and water cut. Each
 * switch is fed by its own LiveData in AdvancedViewModel. On every resume the four rows are hidden
 * and the view model is restarted. A row becomes visible again only once its LiveData emits
 * settings. At that point the switch state is applied and clicks are wired to showCodeDialog with
 * that emission's alarm id and device type. Tapping the surrounding row forwards to the switch, so
 * both paths open the same dialog.
 */
package melvelio.automation.atouch.ui.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.ui.base.BaseView

class AdvancedView : BaseView<AdvancedViewModel>() {
    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.view_security_advanced, container, false)

    /**
     * Assigned in onViewCreated, which runs before onResume, so the uses in onResume find it set.
     */
    override lateinit var viewModel: AdvancedViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider scopes the instance to this fragment, so when the view is recreated
        // the existing view model is returned and the factory lambda is not run again.
        viewModel = ViewModelProvider(this, BaseViewModelFactory {
            AdvancedViewModel(findNavController())
        }).get(AdvancedViewModel::class.java)
        setLifeCycleObserver()

        setListeners()
    }

    private fun setListeners() {
        // Observed with viewLifecycleOwner so the observer is dropped when the view is destroyed.
        // Each emission replaces the click listener, so the dialog always gets the latest alarmId.
        viewModel.extSirenAlarmListener.observe(viewLifecycleOwner) { settings ->
            requireView().findViewById<SwitchCompat>(R.id.toggle_external_siren).apply {
                changeToggleState(this, settings)
                // CompoundButton.performClick flips the checked state before this listener runs,
                // so the switch already shows the new state when the code dialog opens.
                setOnClickListener {
                    viewModel.showCodeDialog(this@AdvancedView.context, settings.alarmId, ATDevice.Type.EXTERNAL_SIREN)
                }
            }

            // The whole row acts as the switch by calling performClick on it, which both flips it
            // and triggers the dialog listener above.
            requireView().findViewById<ConstraintLayout>(R.id.layout_external_siren).apply {
                setOnClickListener {
                    requireView().findViewById<SwitchCompat>(R.id.toggle_external_siren)
                        .performClick()
                }
                // Undone by onResume, which hides every row until fresh settings arrive.
                visibility = View.VISIBLE
            }
        }

        viewModel.intSirenAlarmListener.observe(viewLifecycleOwner) { settings ->
            requireView().findViewById<SwitchCompat>(R.id.toggle_internal_siren).apply {
                changeToggleState(this, settings)
                setOnClickListener {
                    viewModel.showCodeDialog(this@AdvancedView.context, settings.alarmId, ATDevice.Type.INTERNAL_SIREN)
                }
            }

            requireView().findViewById<ConstraintLayout>(R.id.layout_internal_siren).apply {
                setOnClickListener {
                    requireView().findViewById<SwitchCompat>(R.id.toggle_internal_siren)
                        .performClick()
                }
                visibility = View.VISIBLE
            }
        }

        viewModel.gasAlarmListener.observe(viewLifecycleOwner) { settings ->
            requireView().findViewById<SwitchCompat>(R.id.toggle_cut_gas).apply {
                changeToggleState(this, settings)

                setOnClickListener {
                    viewModel.showCodeDialog(this@AdvancedView.context, settings.alarmId, ATDevice.Type.GAS_CUT)
                }
            }

            requireView().findViewById<ConstraintLayout>(R.id.layout_cut_gas).apply {
                setOnClickListener {
                    requireView().findViewById<SwitchCompat>(R.id.toggle_cut_gas).performClick()
                }
                visibility = View.VISIBLE
            }
        }

        viewModel.waterAlarmListener.observe(viewLifecycleOwner) { settings ->
            requireView().findViewById<SwitchCompat>(R.id.toggle_cut_water).apply {
                changeToggleState(this, settings)

                setOnClickListener {
                    viewModel.showCodeDialog(this@AdvancedView.context, settings.alarmId, ATDevice.Type.WATER_CUT)
                }
            }

            requireView().findViewById<ConstraintLayout>(R.id.layout_cut_water).apply {
                setOnClickListener {
                    requireView().findViewById<SwitchCompat>(R.id.toggle_cut_water).performClick()
                }
                visibility = View.VISIBLE
            }
        }
    }

    override fun getTitle(): Int = R.string.advanced

    override fun isHomeBottomSelected(): Boolean = false

    override fun showInTab(): Boolean = true

    override fun onResume() {
        super.onResume()

        // Skipped entirely when the fragment has no context, so the rows stay as they were and
        // start is not called.
        context?.let {
            requireView().findViewById<ConstraintLayout>(R.id.layout_external_siren).visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.layout_internal_siren).visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.layout_cut_gas).visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.layout_cut_water).visibility =
                View.GONE

            // Reloads settings; each hidden row reappears only when its LiveData emits.
            viewModel.start(it)
        }
    }

    /**
     * Applies an emission to a switch and re-enables it. When backState is true, the current
     * checked state is inverted and settings.isChecked is ignored. For example, a switch showing
     * checked with backState true ends unchecked. Otherwise the switch is set directly from
     * isChecked.
     */
    private fun changeToggleState(toggle: SwitchCompat, settings: AdvancedViewModel.AdvanceSetting) {
        toggle.isEnabled = true

        if (settings.backState) {
            toggle.isChecked = !toggle.isChecked
        } else {
            toggle.isChecked = settings.isChecked
        }
    }
}
