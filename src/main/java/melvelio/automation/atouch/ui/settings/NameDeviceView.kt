/*
 * A settings screen for editing this phone's name. The view model's namePhoneListener fills the
 * text field, the default button puts in the name from getPhoneName, and the check menu item
 * trims, normalizes and caps the text before passing it to the view model's saveName. Input is
 * limited to NameDeviceViewModel.MAX_LENGTH_NAME characters, and an empty result shows a toast and
 * saves nothing. The keyboard is hidden on save, on stop and on taps on the background.
 */
package melvelio.automation.atouch.ui.settings

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import melvelio.automation.atouch.R
import melvelio.automation.atouch.databinding.ViewNameDeviceBinding
import melvelio.automation.atouch.extensions.getPhoneName
import melvelio.automation.atouch.extensions.hideKeyboard
import melvelio.automation.atouch.extensions.normalize
import melvelio.automation.atouch.extensions.showToast
import melvelio.automation.atouch.ui.base.BaseView

/**
 * Name this phone shows in the gateway (reached from Settings)
 */
class NameDeviceView : BaseView<NameDeviceViewModel>() {
    override fun getTitle(): Int = R.string.title_settings
    override lateinit var viewModel: NameDeviceViewModel
    private lateinit var binding: ViewNameDeviceBinding

    override fun getFragmentLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ViewNameDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_check, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.item_save) {
            saveName()
        } else super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = getViewModel { NameDeviceViewModel(findNavController()) }

        // The filter also applies to text set in code, so names arriving from the view model or
        // getPhoneName are cut to the limit too.
        binding.editNameDevice.filters = arrayOf(InputFilter.LengthFilter(NameDeviceViewModel.MAX_LENGTH_NAME))

        viewModel.namePhoneListener.observe(viewLifecycleOwner) {
            binding.editNameDevice.setText(it)
            // Puts the cursor after the last character, so typing continues the name.
            binding.editNameDevice.setSelection(binding.editNameDevice.length())
        }

        binding.buttonSetDefault.setOnClickListener {
            binding.editNameDevice.setText(getPhoneName(requireContext()))
            binding.editNameDevice.setSelection(binding.editNameDevice.length())
        }

        binding.background.setOnClickListener { it.hideKeyboard() }

        // Called after the observer and listeners are in place, once the context is available.
        viewModel.start(requireContext())
    }

    override fun onStop() {
        super.onStop()
        view?.hideKeyboard()
    }

    private fun saveName(): Boolean {
        view?.hideKeyboard()

        // An input of only spaces becomes empty after trim and is rejected below.
        val name = binding.editNameDevice.text.toString().trim().normalize()
        if (name.isEmpty()) {
            showToast(requireContext(), R.string.error_field_name)
        } else {
            // take caps the length again after normalize, whose output the input filter never
            // sees.
            viewModel.saveName(requireContext(), name.take(NameDeviceViewModel.MAX_LENGTH_NAME))
        }
        // Returns true even when the name was rejected, so the menu click counts as handled either
        // way.
        return true
    }
}
