/*
 * Adds an observe taking a lambda that skips null values, and a call() that posts Unit to fire an
 * event.
 */
package melvelio.automation.atouch.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observe(owner: LifecycleOwner, f: (T) -> Unit) {
    this.observe(owner, Observer {
        it?.let(f)
    })
}

fun MutableLiveData<Unit>.call() {
    this.postValue(Unit)
}
