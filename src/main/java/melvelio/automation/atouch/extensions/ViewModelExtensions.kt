/*
 * Gives a fragment a one-call way to get a ViewModel scoped to itself, built by the default
 * factory or by a supplied creator lambda.
 */
package melvelio.automation.atouch.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified T : ViewModel> Fragment.getViewModelForView(noinline creator: (() -> T)? = null): T {
    // Without a creator, the provider falls back to its default factory, so T must be
    // constructible by that factory.
    return if (creator == null)
        ViewModelProvider(this).get(T::class.java)
    else ViewModelProvider(this, BaseViewModelFactory(creator)).get(T::class.java)
}
