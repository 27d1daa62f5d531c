/*
 * Ties screen lifecycle to socket event listeners and routes navigation for the screens built on
 * it. Callbacks registered through observe are kept in listEvents so that on resume any the socket
 * has dropped can be attached again, and on stop all of them are detached. On resume it also
 * installs default handlers for disconnect, connection failure and unreachable host, which post
 * showConnectionLostEvent with "gateway" or "internet". Navigation runs on the UI thread, and an
 * IllegalArgumentException from the controller fires needRefreshNavController instead of
 * propagating.
 */
package melvelio.automation.atouch.ui.base

import android.content.Context
import android.content.Intent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDirections

import java.util.concurrent.ConcurrentHashMap
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.R
import melvelio.automation.atouch.extensions.SingleLiveEvent
import melvelio.automation.atouch.extensions.call
import melvelio.automation.atouch.extensions.navigateAndClearTask
import melvelio.automation.atouch.extensions.uiThread
import melvelio.automation.atouch.network.ATSocketEvent
import melvelio.automation.atouch.network.ATSocketEvent.CONNECT_FAIL
import melvelio.automation.atouch.network.ATSocketEvent.DISCONNECT
import melvelio.automation.atouch.network.ATSocketEvent.REACH_HOST_ERROR
import melvelio.automation.atouch.ui.error.ErrorConnectionActivity
import melvelio.automation.atouch.view.dialogs.CustomDialog

abstract class BaseViewModel(var navController: NavController) : ViewModel(), LifecycleObserver {
    var showConnectionLostEvent = SingleLiveEvent<String>()
    var showDialogEvent = SingleLiveEvent<CustomDialog>()
    var hideDialogEvent = SingleLiveEvent<CustomDialog>()
    var needRefreshNavController = SingleLiveEvent<Unit>()
    /**
     * Holds one callback per event; a later observe call for an event already present does not
     * replace the stored callback.
     */
    private val listEvents = ConcurrentHashMap<ATSocketEvent<*>, Function1<*, Unit>>()


    /**
     * Both this and onRestoreListeners are bound to ON_RESUME; the hashEvent check keeps the
     * DISCONNECT handler from being added twice across resumes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
        if (!hashEvent(DISCONNECT)){
            observe(DISCONNECT){
                ATouchApp.connection.atSocket.off()
            }
        }
        // The two failure handlers are installed together and only when neither is recorded, so if
        // a subclass observed just one of them, neither default is added.
        if (!listEvents.containsKey(CONNECT_FAIL) &&
            !listEvents.containsKey(REACH_HOST_ERROR)
        ){
            observe(CONNECT_FAIL){
                // With a network available the failure is blamed on the gateway, otherwise on the
                // internet connection.
                if (ATouchApp.haveNetworkConnection()){
                    showConnectionLostEvent.postValue("gateway")
                } else {
                    showConnectionLostEvent.postValue("internet")
                }
            }
            observe(REACH_HOST_ERROR){
                // First tries to switch to the stored gateway; the loss is reported only when
                // there is no gateway or switching fails.
                if (ATouchApp.connection.gateway == null || !ATouchApp.changeConnection(ATouchApp.connection.gateway!!)) {
                    showConnectionLostEvent.postValue("gateway")
                }else{
                    ATouchApp.finishChangingConnection()
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onRestoreListeners(){
        if (ATouchApp.goToSettings) {
            ATouchApp.goToSettings = false
            navController.navigate(R.id.navigation_settings)
        }
        // Re-register listeners the socket no longer knows about
        listOf<ATSocketEvent<*>>(*listEvents.keys.toTypedArray()).forEach {
            if (!ATouchApp.connection.atSocket.contains(it)){
                ATouchApp.connection.atSocket.on(it as ATSocketEvent<Any>, listEvents[it] as Function1<Any, Unit>)
            }
        }

    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop(){
        // Empties listEvents, so after a stop only the defaults from onResume and new observe
        // calls come back; subclass listeners must observe again.
        clearObserve<Any>()
    }

    /**
     * The destination is added to the graph at runtime, carries typeError as the "typeError"
     * extra, and is reached with the task cleared.
     */
    fun showConnectionLost(context: Context, typeError: String){
        navController.graph.addDestination(
            ActivityNavigator(context).createDestination().apply {
                id = R.id.errorActivity
                intent = Intent(context, ErrorConnectionActivity::class.java).apply {
                    putExtra("typeError", typeError)
                }
            }
        )
        executeAction(R.id.errorActivity, true)
    }

    /**
     * An action the current graph cannot resolve makes the controller throw;
     * needRefreshNavController then lets the view supply a fresh controller.
     */
    fun executeAction(actionResId: Int, clearTask: Boolean = false) {
        uiThread {
            try {
                if (clearTask) {
                    navController.navigateAndClearTask(actionResId)
                } else {
                    navController.navigate(actionResId)
                }
            } catch (e: IllegalArgumentException) {
                needRefreshNavController.call()
            }
        }
    }

    fun executeAction(action: NavDirections, clearTask: Boolean = false) {
        uiThread {
            try {
                if (clearTask) {
                    navController.navigateAndClearTask(action)
                } else {
                  navController.navigate(action)
                }
            } catch (e: IllegalArgumentException) {
                needRefreshNavController.call()
            }
        }
    }

    /**
     * A new event is attached and recorded. For a known event the listener is attached only when
     * the socket has no callbacks for it, and it is not recorded, so clearObserve will not detach
     * it.
     */
    fun <T> observe(event: ATSocketEvent<T>, listener: (T)->Unit){
        if (!hashEvent(event)){
            ATouchApp.connection.atSocket.on(event, listener)
            listEvents[event] = listener
        }else{
            if (notHashCallback(event)){
                ATouchApp.connection.atSocket.on(event, listener)
            }
        }
    }

    fun <T> hashEvent(event: ATSocketEvent<T>): Boolean {
        return listEvents.containsKey(event)
    }

    /**
     * True when the socket has no callback list for the event or the list is empty.
     */
    fun <T> notHashCallback(event: ATSocketEvent<T>): Boolean {
        return ATouchApp.connection.atSocket.callbacks[event as ATSocketEvent<Any>].isNullOrEmpty()
    }

    /**
     * With an event, detaches and forgets only its recorded callback; with null, detaches every
     * recorded callback and clears the map.
     */
    internal fun <T> clearObserve(event: ATSocketEvent<T>? = null){
        if (event != null) {
            if (listEvents[event] != null) {
                ATouchApp.connection.atSocket.off(event, listEvents[event] as (T) -> Unit)
                if (hashEvent(event)) {
                    listEvents.remove(event)
                }
            }
        }else{
            for (item in listEvents.keys) {
                ATouchApp.connection.atSocket.off(item as ATSocketEvent<Any>, listEvents[item] as (Any) -> Unit)
            }
            listEvents.clear()
        }
    }

    /**
     * Returns false when the controller has nothing to go back to, leaving the back press to the
     * caller.
     */
    fun onBackPressed(): Boolean {
        return navController.navigateUp()
    }
}
