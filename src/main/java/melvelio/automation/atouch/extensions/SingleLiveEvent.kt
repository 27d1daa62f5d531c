/*
 * Delivers each value at most once per observer. Every observer is attached to a mediator that
 * mirrors this LiveData, and each has a pending flag keyed by its hash code. setValue and
 * postValue set every flag, and the flag is cleared after delivery. A newly subscribed observer
 * therefore never receives the value already held, for example after a configuration change.
 */
package melvelio.automation.atouch.extensions

import android.util.Log

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val liveDataToObserve: LiveData<T>
    private val pendingMap = ConcurrentHashMap<Int, Boolean>()
    init {
        // The mediator re-emits this LiveData's values only while the mediator itself has an
        // active observer.
        val data = MediatorLiveData<T>()
        data.addSource(this) { data.value = it }
        liveDataToObserve = data
    }
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        Log.d("SingleLiveEvent", "Observer added: ${observer.hashCode()}")
        // Track the observer and observe the mirrored LiveData
        pendingMap[observer.hashCode()] = false
        liveDataToObserve.observe(owner) { t ->
            Log.d("SingleLiveEvent",
                "Pending state for observer ${observer.hashCode()}: ${pendingMap[observer.hashCode()]}")
            // A new observer starts at false, so the value it gets on subscribing is skipped.
            if (pendingMap[observer.hashCode()] == true) {
                observer.onChanged(t)
                pendingMap[observer.hashCode()] = false
            }
        }
    }
    @MainThread
    override fun setValue(t: T?) {
        if (t == null) {
            Log.w("SingleLiveEvent", "Null value posted!")
            return
        }
        pendingMap.forEach { (k, _) ->
            pendingMap[k] = true
        }
        super.setValue(t)
    }
    override fun postValue(value: T?) {
        pendingMap.forEach { (k, _) ->
            pendingMap[k] = true
        }
        super.postValue(value)
    }
}
