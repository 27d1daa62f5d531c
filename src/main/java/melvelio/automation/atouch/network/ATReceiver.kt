/*
 * Keeps a thread-safe registry of listeners per socket event and hands values to them. Listeners
 * are stored as (Any) -> Unit in one queue per event: on adds to a queue, and the off overloads
 * drop everything, one event or one listener. emit walks the queue and calls each listener in
 * registration order. When emit gets no value, it tries Unit first and falls back to an Exception
 * if the listener rejects that type.
 */
package melvelio.automation.atouch.network

import android.util.Log
import melvelio.automation.atouch.network.request.ATConnection
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ConcurrentMap

// This Emitter is react on socket events
open class ATReceiver {
    /**
     * Maps each event to its listener queue. A queue can stay empty after its last listener is
     * removed on its own, and contains treats that as having no listeners.
     */
    var callbacks: ConcurrentMap<ATSocketEvent<Any>, ConcurrentLinkedQueue<(Any) -> Unit>> = ConcurrentHashMap()

    /**
     * Check if this event exist, have listeners
     */
    fun <T> contains(event: ATSocketEvent<T>): Boolean {
        val callbacksByEvent = callbacks[event as ATSocketEvent<Any>]
        return callbacksByEvent != null && callbacksByEvent.size > 0
    }

    /**
     * Listens on the event.
     *
     * @param event    ATSocketEvent to receive
     * @param listener Callback -> emits with arity `listener(args any)`
     */
    fun <T> on(event: ATSocketEvent<T>, listener: (T) -> Unit): ATReceiver {
        var callbacksByEvent: ConcurrentLinkedQueue<(Any) -> Unit>? = callbacks[event as ATSocketEvent<Any>]
        if (null === callbacksByEvent) {
            callbacksByEvent = ConcurrentLinkedQueue<(Any) -> Unit>()
            // putIfAbsent keeps one queue per event when two threads register at the same time.
            // The thread that loses takes the winner's queue, so neither listener is lost.
            val tmp = callbacks.putIfAbsent(event, callbacksByEvent)
            if (null != tmp) {
                callbacksByEvent = tmp
            }
        }
        callbacksByEvent.add(listener as (Any) -> Unit)
        return this
    }

    /**
     * Removes all listeners.
     */
    fun off(): ATReceiver {
        callbacks.clear()
        return this
    }

    /**
     * Removes all listeners of a particular ATSocketEvent.
     *
     * @param event to off
     */
    fun <T> off(event: ATSocketEvent<T>?): ATReceiver {
        callbacks.remove(event as ATSocketEvent<Any>)
        return this
    }

    /**
     * Removes one specific listener.
     *
     * @param fn to removes
     */
    fun <T> off(event: ATSocketEvent<T>?, fn: (T) -> Unit): ATReceiver {
        val callbacksByEvent = callbacks[event as ATSocketEvent<Any>] ?: return this
        // remove selected fn
        val callbackIterator = callbacksByEvent.iterator()
        while (callbackIterator.hasNext()) {
            val ev = callbackIterator.next()
            // Compares function objects, so the same instance that was given to on must be passed
            // here. Only the first match is removed, so a listener added twice stays registered
            // once.
            if (fn == ev) {
                callbackIterator.remove()
                break
            }
        }

        return this
    }

    /**
     * Calls all listeners which are listening to the event.
     */
    fun <T> emit(event: ATSocketEvent<T>, args: T? = null): ATReceiver {
        val callbacksByEvent = callbacks[event as ATSocketEvent<Any>]
        if (callbacksByEvent != null) {
            for (callback in callbacksByEvent) {
                // Logged once per listener, so an event with three listeners writes three log
                // lines.
                log(event, args)
                args?.let {
                    callback.invoke(it)
                } ?: run {
                    // A listener typed for a value other than Unit throws ClassCastException when
                    // it is handed Unit, for example one registered for an Exception. It is then
                    // called again with a new Exception.
                    try {
                        callback.invoke(Unit)
                    } catch (e: ClassCastException) {
                        callback.invoke(Exception())
                        e.printStackTrace()
                    }
                }
            }
        } else {
            Log.e(ATConnection.TAG, "No listeners to receive event ${event.toString().toUpperCase(Locale.getDefault())} with args $args")
        }

        return this
    }

    private fun <T> log(event: ATSocketEvent<*>, args: T?) {
        val eventStr = event.toString().toUpperCase(Locale.getDefault())
        when (args) {
            is Exception -> {
                Log.e(ATConnection.TAG, "Emit error $eventStr: $args")
            }
            else -> {
                Log.d(ATConnection.TAG, "---> Emit to event $eventStr with args $args <---")
            }
        }
    }
}
