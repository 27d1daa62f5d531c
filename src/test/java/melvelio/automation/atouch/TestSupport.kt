package melvelio.automation.atouch

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import melvelio.automation.atouch.helpers.PreferencesHelper
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.models.ATGateway
import melvelio.automation.atouch.models.ATRoom
import melvelio.automation.atouch.models.database.AppRoomDatabase
import melvelio.automation.atouch.network.protocol.ATProtocol
import melvelio.automation.atouch.network.request.ATConnection
import org.robolectric.Shadows.shadowOf
import standin.GatewayStandIn
import java.time.Duration
import java.util.UUID

/** What the tests share: the app's state reset, the gateway stand-in, a stored house, waiting on the main looper */
object TestSupport {

    /**
     * These fixed values make installHouse and gw's phones agree on the registered phone and its
     * slot.
     */
    const val PHONE_UUID = "0123456789abcdef0123456789abcdef01234567"
    const val SLOT = 2

    val context: Context get() = RuntimeEnvironment.getApplication()

    /** The app keeps its database, connection and preferences in statics, which outlive a test */
    fun resetApp() {
        val app = ATouchApp::class.java
        // under getDatabase's lock: a thread left from the last test opens this test's database, not its own app's file
        synchronized(AppRoomDatabase::class.java) {
            // Field names must match ATouchApp's statics; a renamed field fails here with
            // NoSuchFieldException.
            app.getDeclaredField("roomDatabase").apply { isAccessible = true; set(null, null) }
            ATouchApp.getDatabase(context)
        }
        // A fresh ATConnection replaces the previous test's one.
        app.getDeclaredField("atConnection").apply { isAccessible = true; set(null, ATConnection()) }
        app.getDeclaredField("changedConnection").apply { isAccessible = true; set(null, null) }
        // Nulling this stops PreferencesHelper from keeping the previous test's preferences
        // object.
        PreferencesHelper::class.java.getDeclaredField("sharedPreferences").apply { isAccessible = true; set(null, null) }
        ATProtocol.gatewayUId = 0
        ATProtocol.gatewayIdDb = 0
        ATProtocol.phoneUUID = ""
        ATouchApp.goToSettings = false
    }

    /** The stand-in with its bundled house, on a free port */
    fun startGateway(): GatewayStandIn = GatewayStandIn.start(0)

    /** Runs the main looper until [condition] holds; background threads post their results to it */
    fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        // idleFor runs queued main-thread tasks and sleep gives background threads time, every 10
        // ms.
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            // The condition is checked before the deadline, so a condition already true passes
            // even with a zero timeout.
            if (System.currentTimeMillis() > end) throw AssertionError("not reached within $timeoutMs ms")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** Runs [block] off the main thread (the test's thread), as Room requires, and returns its result */
    fun <T> inBackground(block: () -> T): T {
        var result: Result<T>? = null
        // join makes result visible here, and runCatching carries an exception back to fail the
        // test on this thread.
        Thread { result = runCatching(block) }.apply { start(); join() }
        // result is set before join returns, so the !! holds.
        return result!!.getOrThrow()
    }

    /** The stand-in's house stored as a finished loading leaves it, with this phone registered in [SLOT] */
    fun installHouse(gw: GatewayStandIn): ATGateway = inBackground {
        // gw's lock is held while phones is changed, since the server it started runs on other
        // threads.
        synchronized(gw) { gw.phones[SLOT] = GatewayStandIn.Phone(PHONE_UUID, "Test phone") }
        val db = ATouchApp.getDatabase(context)!!
        // Both address pairs point at gw on loopback, using the port it actually bound after
        // start(0).
        val gateway = ATGateway(gw.house.name, "127.0.0.1", gw.port(), "127.0.0.1", gw.port()).apply {
            // Rooms and devices below reference idDb 1 and gatewayUId SLOT.
            idDb = 1
            gatewayId = SLOT
            version = gw.house.version
            softwareVersion = gw.house.softwareVersion
            hardwareVersion = gw.house.hardwareVersion
            serialNumber = gw.house.serial
            isUpdated = true
        }
        db.gatewaysTable().insert(gateway)
        // order follows gw's list index, so rooms read back in that order.
        gw.rooms.forEachIndexed { i, room ->
            db.roomsTable().insert(ATRoom(UUID.randomUUID().toString(), room.id, 1, SLOT, room.name,
                ATRoom.Icon.getTypeById(room.icon)).apply { order = i })
        }
        gw.devices.forEach { d ->
            db.devicesTable().insert(ATDevice.createDevice(d.id, 1, SLOT, d.type.toString(), d.name, d.icon, d.room).apply {
                status = d.status
                mode = d.mode
                targetTemp = d.target
                error = ATDevice.Error.NO_ERROR
            })
        }
        PreferencesHelper.storeGatewayId(context, gateway.idDb)
        PreferencesHelper.storePhoneUUID(context, PHONE_UUID)
        gateway
    }
}
