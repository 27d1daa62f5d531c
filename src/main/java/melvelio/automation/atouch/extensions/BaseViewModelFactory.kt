/*
 * Lets a ViewModelProvider build a ViewModel from a lambda; create ignores modelClass and casts
 * the creator's result without a check.
 */
package melvelio.automation.atouch.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaseViewModelFactory<T : ViewModel>(val creator: () -> T) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM
    {
        return creator() as VM

    }
}
