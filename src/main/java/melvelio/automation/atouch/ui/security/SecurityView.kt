/*
 * Shows the state of one alarm device and lets the user choose an arm level. onViewCreated builds
 * the view model with this fragment's nav controller, and onResume calls start(context) on it.
 * Each alarm that alarmListener emits goes first to setLayout, which sets up the tab pager, and
 * then to setAlarmLayout, which highlights one button, colors the state panel and fills in the
 * status and mode text. Taps on a button or its row pass a level to the view model's code dialog.
 * Clearing the adapter field on resume and on orientation change makes the next alarm update
 * rebuild the pager.
 */
package melvelio.automation.atouch.ui.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import melvelio.automation.atouch.R
import melvelio.automation.atouch.adapter.SecurityTabsAdapter
import melvelio.automation.atouch.extensions.BaseViewModelFactory
import melvelio.automation.atouch.extensions.changeLayoutByOrientation
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.ui.base.BaseView

import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.android.synthetic.main.view_security.*

class SecurityView : BaseView<SecurityViewModel>() {

    // These values are both the statuses an alarm reports and the modes passed to openCodeDialog.
    // setAlarmLayout matches the status against them, and any other value is shown as disarmed.
    companion object {
        const val DISARM_TOTAL = 0
        const val ARM_GARAGE = 20
        const val ARM_NIGHT = 50
        const val ARM_TOTAL = 100
    }

    override lateinit var viewModel: SecurityViewModel

    // Null means the next alarm update must build a new adapter and mediator rather than just
    // refresh the current one.
    private var adapter: SecurityTabsAdapter? = null
    // The mediator is kept so it can be detached before a new adapter is linked to the same tab
    // layout.
    private var mediator: TabLayoutMediator? = null

    override fun getTitle(): Int = R.string.security

    override fun isHomeBottomSelected(): Boolean = false

    override fun getFragmentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_security, container, false)
    }

    override fun onOrientationChanged(orientation: Int) {
        super.onOrientationChanged(orientation)
        // Clearing the adapter here makes the first update after the layout swap attach a new
        // adapter and mediator.
        adapter = null
        changeLayoutByOrientation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory hands this fragment's nav controller to the view model. ViewModelProvider
        // reuses an existing instance for this fragment if there is one.
        viewModel = ViewModelProvider(
            this,
            BaseViewModelFactory { SecurityViewModel(findNavController()) }
        ).get(SecurityViewModel::class.java)
        setLifeCycleObserver()
        // Observers and click handlers are registered here, before onResume calls start on the
        // view model.
        setListeners()
        setRequests()
    }

    override fun onResume() {
        super.onResume()
        // The adapter is reset on every resume, so the first alarm update afterwards rebuilds the
        // pager.
        adapter = null
        context?.let {
            viewModel.start(it)
        }
    }

    override fun onStop() {
        // The pager's adapter is told to stop only if it is a SecurityTabsAdapter. A missing or
        // different adapter is skipped by the safe cast.
        super.onStop()
        (view_pager.adapter as? SecurityTabsAdapter)?.onStop()
    }

    // On the first update, an alarm with id 7 and type 'A' builds SecurityTabsAdapter(this, 7,
    // "A"). Later updates only call notifyDataSetChanged, so the adapter keeps its first id and
    // type until the field is reset.
    private fun setLayout(alarmId: Int, alarmType: Char) {
        if (adapter == null) {
            adapter = SecurityTabsAdapter(this, alarmId, alarmType.toString())
            view_pager.adapter = adapter
            // The old mediator is detached first so that two mediators never drive the same tab
            // layout.
            mediator?.detach()
            mediator = TabLayoutMediator(tablayout, view_pager) { tab, position ->
                tab.setText(adapter!!.getTitle(position))
            }.apply { attach() }
        } else {
            view_pager.adapter?.notifyDataSetChanged()
        }
    }

    private fun setListeners() {
        viewModel.alarmListener.observe(viewLifecycleOwner, Observer {
            setLayout(it.id, it.type.id)
            setAlarmLayout(it)
        })
    }

    private fun setAlarmLayout(alarm: ATDevice) {
        // All four buttons are set to off first, so at most one button, the one matching the
        // status, ends up on.
        clearAll()
        @ColorRes val backgroundColorResId: Int
        // The panel is dark red whenever mode is above zero, whatever the status. Otherwise it is
        // gray for disarmed and the primary color for any other status. For example, status 50
        // with mode 0 gives the primary color, the arm_night text and the night button on.
        @StringRes val textStatusResId: Int = when (alarm.status) {
            DISARM_TOTAL -> {
                backgroundColorResId =
                    if (isStatusArmed(alarm)) R.color.colorDarkRed else R.color.colorGray
                button_disarm_total.setBackgroundResource(R.drawable.button_cut_white_on)
                R.string.disarmed
            }
            ARM_GARAGE -> {
                backgroundColorResId =
                    if (isStatusArmed(alarm)) R.color.colorDarkRed else R.color.colorPrimary
                button_arm_garage.setBackgroundResource(R.drawable.button_on)
                R.string.arm_garage
            }
            ARM_NIGHT -> {
                backgroundColorResId =
                    if (isStatusArmed(alarm)) R.color.colorDarkRed else R.color.colorPrimary
                button_arm_night.setBackgroundResource(R.drawable.button_on)
                R.string.arm_night
            }
            ARM_TOTAL -> {
                backgroundColorResId =
                    if (isStatusArmed(alarm)) R.color.colorDarkRed else R.color.colorPrimary
                button_arm_total.setBackgroundResource(R.drawable.button_on)
                R.string.arm_total
            }
            else -> {
                backgroundColorResId =
                    if (isStatusArmed(alarm)) R.color.colorDarkRed else R.color.colorPrimary
                R.string.disarmed
            }
        }
        layout_current_state.setBackgroundResource(backgroundColorResId)
        setStatusLayout(alarm, textStatusResId)
    }

    private fun setStatusLayout(alarm: ATDevice, @StringRes textStatusResId: Int) {
        // The mode decides which pair of text views is filled and shown: the plain pair for
        // NO_ALARM, the active pair otherwise. The other pair is hidden, so only one pair is ever
        // visible.
        val alarmServiceMode = ATDevice.ModeAlarm.getModeAlarm(alarm.mode)
        if (alarmServiceMode == ATDevice.ModeAlarm.NO_ALARM) {
            text_status_active.visibility = View.GONE
            text_mode_active.visibility = View.GONE

            text_status.setText(textStatusResId)
            text_mode.setText(alarmServiceMode.stringResId)

            text_status.visibility = View.VISIBLE
            text_mode.visibility = View.VISIBLE
        } else {
            text_status.visibility = View.GONE
            text_mode.visibility = View.GONE

            text_status_active.setText(textStatusResId)
            text_mode_active.setText(alarmServiceMode.stringResId)

            text_status_active.visibility = View.VISIBLE
            text_mode_active.visibility = View.VISIBLE
        }
    }

    private fun clearAll() {
        button_arm_total.setBackgroundResource(R.drawable.button_off)
        button_arm_night.setBackgroundResource(R.drawable.button_off)
        button_arm_garage.setBackgroundResource(R.drawable.button_off)
        button_disarm_total.setBackgroundResource(R.drawable.button_cut_white_off)
    }

    // An alarm counts as armed when its mode is greater than zero. A null alarm throws here.
    private fun isStatusArmed(alarm: ATDevice?): Boolean = alarm?.mode!! > 0

    // Each row forwards its tap to its button, so tapping the row or the button opens the code
    // dialog with the same mode.
    private fun setRequests() {
        button_arm_total.setOnClickListener {
            openCodeDialog(ARM_TOTAL)
        }
        layout_arm_total.setOnClickListener {
            button_arm_total.performClick()
        }
        button_arm_night.setOnClickListener {
            openCodeDialog(ARM_NIGHT)
        }
        layout_arm_night.setOnClickListener {
            button_arm_night.performClick()
        }
        button_arm_garage.setOnClickListener {
            openCodeDialog(ARM_GARAGE)
        }
        layout_arm_garage.setOnClickListener {
            button_arm_garage.performClick()
        }
        button_disarm_total.setOnClickListener {
            openCodeDialog(DISARM_TOTAL)
        }
        layout_disarm_total.setOnClickListener {
            button_disarm_total.performClick()
        }
    }

    private fun openCodeDialog(mode: Int) {
        // The level is passed on unchanged together with the current context, which is null while
        // the fragment is detached.
        viewModel.openCodeDialog(context, mode)
    }
}
