package melvelio.automation.atouch.models.database

import androidx.room.RoomDatabase

/**
 * The Room database `db_atouch`, version 11, with the tables ATGateway, ATRoom, ATDevice, ATUser and
 * ATCamera (type converters: [melvelio.automation.atouch.models.Converter]).
 *
 * No annotation processor runs in this build: `Room.databaseBuilder` finds the hand-kept
 * [AppRoomDatabase_Impl] by reflection, and the DAO `_Impl` classes are hand-kept in Room's
 * generated style. The schema is defined in AppRoomDatabase_Impl; the migrations in Migrations.kt.
 */
abstract class AppRoomDatabase : RoomDatabase() {

    abstract fun gatewaysTable(): ATGatewayDao

    abstract fun roomsTable(): ATRoomDao

    abstract fun devicesTable(): ATDeviceDao

    abstract fun usersTable(): ATUserDao

    abstract fun camerasTable(): ATCameraDao
}
