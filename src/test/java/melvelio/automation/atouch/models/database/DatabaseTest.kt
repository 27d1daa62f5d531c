/*
 * Runs the Room tables against Robolectric's SQLite. Rows written under two gateways must come
 * back only for the gateway asked for, sorted by their order field. A database file written at
 * schema version 2 must open through the app's migrations with its rows intact. Each DAO call runs
 * in inBackground because Room refuses queries on the main thread, which is the test's thread
 * here. The migration test writes its old file before any query reaches the database, so Room
 * finds the old schema when it first opens it.
 */
package melvelio.automation.atouch.models.database

import android.database.sqlite.SQLiteDatabase
import melvelio.automation.atouch.ATouchApp
import melvelio.automation.atouch.TestSupport
import melvelio.automation.atouch.TestSupport.context
import melvelio.automation.atouch.TestSupport.inBackground
import melvelio.automation.atouch.models.ATCamera
import melvelio.automation.atouch.models.ATDevice
import melvelio.automation.atouch.models.ATRoom
import melvelio.automation.atouch.models.ATUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    /**
     * A getter, so every use goes through getDatabase and gets the instance resetApp set up for
     * this test.
     */
    private val db get() = ATouchApp.getDatabase(context)!!

    @Before
    fun setUp() = TestSupport.resetApp()

    /**
     * idDb is built as gatewayIdDb-id, so room id 1 under gateways 1 and 2 gives the two keys 1-1
     * and 2-1, which don't collide.
     */
    private fun room(id: Int, gatewayIdDb: Int, name: String, order: Int, show: Boolean = true) =
        ATRoom("$gatewayIdDb-$id", id, gatewayIdDb, 1, name, ATRoom.Icon.KITCHEN).apply {
            this.order = order
            showAtMain = show
        }

    @Test
    fun roomsAndDevicesAreReadBackPerGatewayInTheirOrder() = inBackground {
        db.roomsTable().insert(room(1, 1, "Hall", 3))
        db.roomsTable().insert(room(2, 1, "Kitchen", 1))
        db.roomsTable().insert(room(3, 1, "Cellar", 2, show = false))
        db.roomsTable().insert(room(1, 2, "Other house", 1))

        // Kitchen (order 1) comes before Hall (order 3). Cellar is left out because showAtMain is
        // false, and Other house belongs to gateway 2.
        assertEquals(listOf("Kitchen", "Hall"), db.roomsTable().getAllToShow(1, 1).map { it.nameRoom })
        // The count includes the hidden Cellar: three rooms under gateway 1, with Other house
        // excluded.
        assertEquals(3, db.roomsTable().getNumberOfRooms(1, 1))
        // 3 is the Cellar's id, which is both the largest and the last inserted under gateway 1;
        // being hidden does not exclude it.
        assertEquals(3, db.roomsTable().getLastRoomId(1, 1))
        // Room id 1 exists under both gateways; the gateway argument picks Other house.
        assertEquals("Other house", db.roomsTable().getNameById(1, 2, 1))

        db.devicesTable().insert(listOf(
            ATDevice.createDevice(5, 1, 1, "O", "Lamp", 1, 2),
            ATDevice.createDevice(6, 1, 1, "D", "Dimmer", 2, 2),
            ATDevice.createDevice(5, 2, 1, "O", "Lamp elsewhere", 1, 2)
        ))
        // Both devices in room 2 under gateway 1 come back. The lamp under gateway 2 does not,
        // though it has the same id and room. The names are compared as a set, so no row order is
        // assumed.
        assertEquals(setOf("Lamp", "Dimmer"), db.devicesTable().getAllDevicesRoom(2, 1, 1).map { it.name }.toSet())
        assertEquals("Dimmer", db.devicesTable().getByIdAndType(6, 'D', 1, 1)?.name)
        // The same id with another type letter finds nothing, so id and type together pick a
        // device.
        assertNull(db.devicesTable().getByIdAndType(6, 'O', 1, 1))
        // The type letter D stored for the dimmer maps back to ATDevice.Type.DIMMER.
        assertEquals(ATDevice.Type.DIMMER, db.devicesTable().getAllByType('D', 1, 1).single().type)
    }

    @Test
    fun camerasAndUsersAreKeptPerGateway() = inBackground {
        val cameras = db.camerasTable()
        cameras.insert(ATCamera("b", 1, 1, "Garden", "/video", ATCamera.Protocol.RTSP).apply { order = 2 })
        cameras.insert(ATCamera("a", 1, 1, "Door", "/mjpeg", null).apply { order = 1 })
        cameras.insert(ATCamera("c", 2, 1, "Elsewhere", "/x", null))

        // Door comes first because of its order 1, although it was inserted after Garden;
        // Elsewhere belongs to gateway 2.
        assertEquals(listOf("Door", "Garden"), cameras.getAllOrder(1, 1).map { it.name })
        assertEquals(2, cameras.getAllCount(1, 1))
        assertEquals(ATCamera.Protocol.RTSP, cameras.getById("b", 1, 1)?.protocol)
        cameras.delete(cameras.getById("a", 1, 1)!!)
        assertEquals(listOf("Garden"), cameras.getAllOrder(1, 1).map { it.name })

        db.usersTable().insert(ATUser("7", "dns.example", "8080", "home", "md5", 1, 1))
        assertEquals("home", db.usersTable().getById(7, 1, 1)?.name)
        // The same user id under gateway 2 finds nothing.
        assertNull(db.usersTable().getById(7, 2, 1))
    }

    @Test
    fun anOlderDatabaseKeepsItsRowsAndGainsTheNewTables() {
        // A version 2 database: rooms without order, picture or show-on-main, and no cameras or users yet
        context.getDatabasePath("db_atouch").apply { parentFile?.mkdirs() }.path.let { path ->
            SQLiteDatabase.openOrCreateDatabase(path, null).apply {
                execSQL("CREATE TABLE `ATRoom` (`idDb` TEXT NOT NULL, `id` INTEGER NOT NULL, `gatewayIdDb` INTEGER NOT NULL, " +
                    "`gatewayUId` INTEGER NOT NULL, `nameRoom` TEXT NOT NULL, `iconRoom` INTEGER NOT NULL, PRIMARY KEY(`idDb`))")
                execSQL("INSERT INTO `ATRoom` VALUES ('r1', 1, 1, 1, 'Living', 2)")
                // Setting version writes SQLite's user_version, which Room reads to decide which
                // migrations to run.
                version = 2
                close()
            }
        }

        inBackground {
            val rooms = db.roomsTable().getAll(1, 1)
            assertEquals("Living", rooms.single().nameRoom)
            // The version 2 table had no show-on-main column, so true here is the value the
            // migration gives to rows it carries over.
            assertEquals(true, rooms.single().showAtMain)
            // Reading the cameras and users tables without an error shows that the migration
            // created them.
            assertEquals(0, db.camerasTable().getAllCount(1, 1))
            assertNull(db.usersTable().getById(1, 1, 1))
        }
    }
}
