/*
 * Holds the app-wide state that the rest of the code reaches through the companion: one lazily
 * built Room database, the active gateway connection and an optional second connection used while
 * switching gateways. A gateway switch has a fixed order. changeConnection opens the new
 * connection and moves the socket callbacks onto it. Then exactly one of two calls ends the
 * switch: finishChangingConnection keeps the new connection, and removeChangedConnection moves the
 * callbacks back and drops it. onCreate stores the instance and starts Firebase token retrieval
 * and topic subscription.
 */
package melvelio.automation.atouch

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.room.Room
import melvelio.automation.atouch.extensions.haveNetworkConnection
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.models.database.AppRoomDatabase
import melvelio.automation.atouch.models.database.MIGRATION_10_11
import melvelio.automation.atouch.models.database.MIGRATION_2_3
import melvelio.automation.atouch.models.database.MIGRATION_3_5
import melvelio.automation.atouch.models.database.MIGRATION_5_6
import melvelio.automation.atouch.models.database.MIGRATION_6_7
import melvelio.automation.atouch.models.database.MIGRATION_7_8
import melvelio.automation.atouch.models.database.MIGRATION_8_9
import melvelio.automation.atouch.models.database.MIGRATION_9_10
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.request.ATConnection
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.ConcurrentHashMap

class ATouchApp : Application() {

    companion object{
        /**
         * Volatile so the unlocked null check in getDatabase sees an instance that another thread
         * has already built.
         */
        @Volatile
        private var roomDatabase: AppRoomDatabase? = null
        private const val DATABASE_NAME = "db_atouch"
        var goToSettings: Boolean = false
        /**
         * Assigned in onCreate; getApplicationContext and haveNetworkConnection throw
         * UninitializedPropertyAccessException if called before that.
         */
        private lateinit var instance: ATouchApp
        private var atConnection = ATConnection()
        /**
         * Non-null only between a successful changeConnection and the next removeChangedConnection
         * or finishChangingConnection; while set, connection returns it.
         */
        private var changedConnection: ATConnection? = null

        /**
         * Sets the static gateway ids and phone UUID on ATProtocol before connecting, so requests
         * built during the connect already carry them.
         */
        fun initConnection(context: Context, gateway: ATGateway) {
            ATProtocol.gatewayUId = gateway.gatewayId
            ATProtocol.gatewayIdDb = gateway.idDb
            ATProtocol.phoneUUID = PreferencesHelper.readPhoneUUID(context) ?: ""
            atConnection.connect(gateway)
        }

        /**
         * A null result from testSocketConnection is treated as success. On any other result
         * nothing changes and false is returned. The old connection stays open but loses its
         * callbacks, so its events no longer reach listeners.
         */
        fun changeConnection(gateway: ATGateway): Boolean {
            val isError = ATConnection.testSocketConnection(gateway)
            if (isError == null) {
                //we can change connection
                changedConnection = ATConnection()
                //copy callbacks (before connecting: the new socket's CONNECTED must find them)
                changedConnection?.atSocket?.callbacks = ConcurrentHashMap(atConnection.atSocket.callbacks)
                atConnection.atSocket.callbacks.clear()
                changedConnection?.connect(gateway)
                return true
            }
            return false
        }

        /**
         * Rolls back a switch. Callbacks are copied back to the old socket first, because the next
         * lines clear and force-close the pending one. With nothing pending, every step is
         * skipped.
         */
        fun removeChangedConnection() {
            if(changedConnection != null){
                //copy callbacks
                atConnection.atSocket.callbacks = ConcurrentHashMap(changedConnection!!.atSocket.callbacks)
            }

            changedConnection?.atSocket?.callbacks?.clear()
            changedConnection?.atSocket?.close(forcedClose = true)
            changedConnection = null
        }

        /**
         * Commits a switch: the old socket gets an empty callback map before the forced close,
         * then the pending connection becomes the active one. With nothing pending, nothing
         * happens.
         */
        fun finishChangingConnection() {
            if (changedConnection != null) {
                //clear the existing connection and close
                atConnection.atSocket.callbacks = ConcurrentHashMap()
                atConnection.atSocket.close(forcedClose = true)
                //replace with the new one
                atConnection = changedConnection!!
                changedConnection = null
            }
        }

        val connection: ATConnection
            get() = changedConnection ?: atConnection

        fun getApplicationContext(): Context = instance.applicationContext

        fun haveNetworkConnection(): Boolean = haveNetworkConnection(instance.applicationContext)

        fun getDatabase(context: Context): AppRoomDatabase? {
            if (roomDatabase == null) {
                synchronized(AppRoomDatabase::class.java) {
                    if (roomDatabase == null) {
                        // Room chains migrations by their start and end versions, so a version 3
                        // database reaches 5 through MIGRATION_3_5 in one step.
                        roomDatabase = Room.databaseBuilder(context.applicationContext,
                            AppRoomDatabase::class.java, DATABASE_NAME)
                            .addMigrations(
                                MIGRATION_2_3,
                                MIGRATION_3_5,
                                MIGRATION_5_6,
                                MIGRATION_6_7,
                                MIGRATION_7_8,
                                MIGRATION_8_9,
                                MIGRATION_9_10,
                                MIGRATION_10_11
                            )
                            .build()
                    }
                }
            }
            return roomDatabase
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set before Firebase init so the companion helpers work from here on.
        instance = this
        initFirebase()
    }

    private fun initFirebase() {
        FirebaseApp.initializeApp(this)
        // Token retrieval is asynchronous; only on success is the token stored in preferences.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener {
                Log.d("ATouchApp", "Success Firebase: $it")
                PreferencesHelper.storeNotificationId(this, it)
            }
            .addOnFailureListener { e ->
                Log.e("ATouchApp", "Firebase token retrieval failed: ${e.message}")
            }
        // Runs independently of the token request; the result is only logged.
        FirebaseMessaging.getInstance().subscribeToTopic("general")
            .addOnCompleteListener { task ->
                Log.d("ATouchApp", if (task.isSuccessful) "subscribed general" else "failed to subscribe to general")
            }
    }

}
