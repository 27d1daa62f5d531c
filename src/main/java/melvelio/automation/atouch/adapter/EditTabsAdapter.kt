/*
 * Supplies the two ViewPager2 tabs for editing one device. The first tab is always EditDeviceView,
 * and the second depends on the device type. Both fragments are built once at construction. Each
 * createFragment call hands back one of them with the deviceId argument and records it, so
 * clearAllObservers can reach its view model.
 */
package melvelio.automation.atouch.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.ui.base.BaseView
import melvelio.automation.atouch.ui.edit.AdvanceEditView
import melvelio.automation.atouch.ui.edit.ColorsEditView
import melvelio.automation.atouch.ui.edit.EditDeviceView
import melvelio.automation.atouch.ui.edit.OptionsEditView

class EditTabsAdapter(fragmentActivity: FragmentActivity,
                      private val deviceId: Int,
                      typeDevice: Char) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Holds the fragments handed out so far; the contains check keeps a fragment from being added
     * twice when its position is requested again.
     */
    private val createdFragment = arrayListOf<BaseView<*>>()
    private val listFragments = arrayListOf(EditDeviceView(false), getSecondViewByType(typeDevice))

    /**
     * The count is fixed at two, matching the two entries in listFragments.
     */
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {

        // A fresh bundle replaces the fragment's arguments on every call.
        val bundle = Bundle().apply {
            putInt("deviceId", deviceId)
            putBoolean("view_attached", true)
        }

        return listFragments[position].apply {
            arguments = bundle
            if (!createdFragment.contains(this)) {
                createdFragment.add(this)
            }
        }
    }

    fun clearAllObservers() {
        createdFragment.forEach {
            it.viewModel.clearObserve<Any>()
        }
    }

    /**
     * The cast holds because index 0 is always the EditDeviceView built above.
     */
    fun getFirstView() = listFragments[0] as EditDeviceView

    private fun getSecondViewByType(typeDevice: Char) : BaseView<*> {
        // A MUSIC type gives OptionsEditView, RGB gives ColorsEditView, and any other type falls
        // back to AdvanceEditView.
        return if(typeDevice == ATDevice.Type.MUSIC.id) OptionsEditView()
        else if(typeDevice == ATDevice.Type.RGB.id) ColorsEditView()
        else AdvanceEditView()
    }
}
