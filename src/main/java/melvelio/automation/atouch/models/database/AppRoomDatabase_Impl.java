/*
 * Opens the SQLite file behind AppRoomDatabase through Room's RoomOpenHelper, which calls back
 * into the anonymous Delegate: createAllTables for a new file, dropAllTables on destructive
 * fallback, onValidateSchema after migrations or on a file without Room's master table, and onOpen
 * on every open. CREATE_TABLE_QUERIES serves both table creation here and migrateToVersion11 in
 * Migrations.kt, so a new install and a migrated file end with the same tables, which
 * onValidateSchema then checks column by column. The hash written to room_master_table ties a file
 * to this schema. The five DAO Impls are built lazily, once per database instance, each with this
 * object as its RoomDatabase.
 */
package melvelio.automation.atouch.models.database;


import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-kept in the style of Room 2.3.0's generated code (no annotation processor runs in this build).
 * Room.databaseBuilder finds this class by reflection as AppRoomDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  /** md5 of the version 11 CREATE TABLE statements below (Room would derive it from the entities). */
  private static final String IDENTITY_HASH = "6e2235d05db310a783b73e91a0406aec";

  // Second hash RoomOpenHelper accepts when it reads room_master_table on open: a stored value
  // equal to neither IDENTITY_HASH nor this one makes opening fail with an IllegalStateException.
  // Changing a table therefore touches CREATE_TABLE_QUERIES, the column maps in onValidateSchema
  // and these hashes together.
  private static final String LEGACY_HASH = "b745e3d994a7e3b2c0d05df68a03fcdd";

  /**
   * The version 11 tables: exactly the columns the DAO Impls read and write. Migrations.kt brings
   * older tables to these too.
   */
  static final String[] CREATE_TABLE_QUERIES = {
      "CREATE TABLE IF NOT EXISTS `ATGateway` (`idDb` INTEGER NOT NULL, `gatewayName` TEXT NOT NULL, `gatewayId` INTEGER NOT NULL, `macAddress` BLOB NOT NULL, `ipAddress` TEXT NOT NULL, `ipPort` INTEGER NOT NULL, `ipLocalAddress` TEXT NOT NULL, `ipLocalPort` INTEGER NOT NULL, `softwareVersion` INTEGER NOT NULL, `hardwareVersion` INTEGER NOT NULL, `serialNumber` TEXT NOT NULL, `version` TEXT NOT NULL, `isUpdated` INTEGER NOT NULL, `netGateway` TEXT NOT NULL, `netMask` TEXT NOT NULL, `isNewProtocol` INTEGER NOT NULL, PRIMARY KEY(`idDb`))",
      "CREATE TABLE IF NOT EXISTS `ATRoom` (`idDb` TEXT NOT NULL, `id` INTEGER NOT NULL, `gatewayIdDb` INTEGER NOT NULL, `gatewayUId` INTEGER NOT NULL, `nameRoom` TEXT NOT NULL, `iconRoom` INTEGER NOT NULL, `order` INTEGER NOT NULL, `showAtMain` INTEGER NOT NULL, `image` BLOB NOT NULL, PRIMARY KEY(`idDb`))",
      "CREATE TABLE IF NOT EXISTS `ATDevice` (`idDb` TEXT NOT NULL, `id` INTEGER NOT NULL, `gatewayIdDb` INTEGER NOT NULL, `gatewayUId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `iconDevice` INTEGER NOT NULL, `roomId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `error` TEXT NOT NULL, `progMode` INTEGER NOT NULL, `order` INTEGER NOT NULL, `hue` INTEGER NOT NULL, `saturation` INTEGER NOT NULL, `color` INTEGER NOT NULL, `targetTemp` INTEGER NOT NULL, `cycle` TEXT NOT NULL, `bass` INTEGER NOT NULL, `treble` INTEGER NOT NULL, `loudness` INTEGER NOT NULL, `preset` INTEGER NOT NULL, `input` INTEGER NOT NULL, `frequency` REAL NOT NULL, `zone` INTEGER NOT NULL, PRIMARY KEY(`idDb`))",
      "CREATE TABLE IF NOT EXISTS `ATUser` (`id` TEXT NOT NULL, `address` TEXT NOT NULL, `port` TEXT NOT NULL, `name` TEXT NOT NULL, `password` TEXT NOT NULL, `gatewayIdDb` INTEGER NOT NULL, `gatewayUId` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `ATCamera` (`id` TEXT NOT NULL, `gatewayIdDb` INTEGER NOT NULL, `gatewayUId` INTEGER NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `protocol` TEXT, `deviceId` INTEGER NOT NULL, `ipLocalPort` INTEGER NOT NULL, `ipPort` INTEGER NOT NULL, `order` INTEGER NOT NULL, `ipAddress` TEXT NOT NULL, `ipLocalAddress` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`id`))"
  };

  // Volatile so that the unlocked read in gatewaysTable sees either null or a fully built Impl.
  // The four fields below play the same part for their own getters.
  private volatile ATGatewayDao _aTGatewayDao;

  private volatile ATRoomDao _aTRoomDao;

  private volatile ATDeviceDao _aTDeviceDao;

  private volatile ATUserDao _aTUserDao;

  private volatile ATCameraDao _aTCameraDao;

  // Called by RoomDatabase.init with the builder's configuration. The returned helper opens the
  // file lazily, and the Delegate's callbacks run on that first open.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 11 becomes the callback's version. The SQLite helper compares the file's user_version
    // with it, then calls onCreate for a new file or onUpgrade for an older one, where Room runs
    // the registered migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Fresh installs get exactly the tables Migrations.kt builds for older files, because both
        // read this one array. The IF NOT EXISTS clauses keep a rerun after dropAllTables from
        // failing.
        for (String _query : CREATE_TABLE_QUERIES) {
          _db.execSQL(_query);
        }
        // The master table has to exist before the insert on the next line. On later opens,
        // RoomOpenHelper reads the row back and compares it with IDENTITY_HASH and LEGACY_HASH.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      // Runs only on Room's destructive fallback, when no migration path exists and the builder
      // allowed it. All rows are lost, and createAllTables follows.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ATGateway`");
        _db.execSQL("DROP TABLE IF EXISTS `ATRoom`");
        _db.execSQL("DROP TABLE IF EXISTS `ATDevice`");
        _db.execSQL("DROP TABLE IF EXISTS `ATUser`");
        _db.execSQL("DROP TABLE IF EXISTS `ATCamera`");
        // mCallbacks is null when the builder was given no Callback, hence the guard here and in
        // onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so the builder's callbacks see the tables
      // already in place.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks run, so both work on this open
        // connection.
        mDatabase = _db;
        // Sets up the invalidation tracker's bookkeeping on this connection. Observers of the five
        // tables listed in createInvalidationTracker rely on it.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any Room FTS content-sync triggers before the migrations run. None of the
        // version 11 tables is an FTS table, so onPostMigrate has nothing to rebuild.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations, and also on a file with tables but no room_master_table; a valid
      // result lets Room write IDENTITY_HASH. Each table is compared in turn, and the first one
      // that differs ends the check, which Room turns into an IllegalStateException reading
      // "Migration didn't properly handle".
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column is name, declared type, NOT NULL and primary-key position (1 for idDb here,
        // 0 for the rest). Types are compared by SQLite affinity, so INT in the file still matches
        // INTEGER. With a null expected default, a DEFAULT clause in the file is not compared.
        final HashMap<String, TableInfo.Column> _columnsATGateway = new HashMap<String, TableInfo.Column>(16);
        _columnsATGateway.put("idDb", new TableInfo.Column("idDb", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("gatewayName", new TableInfo.Column("gatewayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("gatewayId", new TableInfo.Column("gatewayId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("macAddress", new TableInfo.Column("macAddress", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("ipAddress", new TableInfo.Column("ipAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("ipPort", new TableInfo.Column("ipPort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("ipLocalAddress", new TableInfo.Column("ipLocalAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("ipLocalPort", new TableInfo.Column("ipLocalPort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("softwareVersion", new TableInfo.Column("softwareVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("hardwareVersion", new TableInfo.Column("hardwareVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("isUpdated", new TableInfo.Column("isUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("netGateway", new TableInfo.Column("netGateway", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("netMask", new TableInfo.Column("netMask", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATGateway.put("isNewProtocol", new TableInfo.Column("isNewProtocol", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets require the file's table to have no foreign keys and no CREATE INDEX
        // indices either. The automatic index of a primary key is not counted.
        final HashSet<TableInfo.ForeignKey> _foreignKeysATGateway = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesATGateway = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoATGateway = new TableInfo("ATGateway", _columnsATGateway, _foreignKeysATGateway, _indicesATGateway);
        final TableInfo _existingATGateway = TableInfo.read(_db, "ATGateway");
        if (! _infoATGateway.equals(_existingATGateway)) {
          // The text names the table and its entity class and prints both sides, which is what the
          // exception message shows.
          return new RoomOpenHelper.ValidationResult(false, "ATGateway(melvelio.automation.atouch.models.ATGateway).\n"
                  + " Expected:\n" + _infoATGateway + "\n"
                  + " Found:\n" + _existingATGateway);
        }
        // Same check for ATRoom. Its TEXT idDb is the key here, while ATGateway's key is an
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsATRoom = new HashMap<String, TableInfo.Column>(9);
        _columnsATRoom.put("idDb", new TableInfo.Column("idDb", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATRoom.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATRoom.put("gatewayIdDb", new TableInfo.Column("gatewayIdDb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATRoom.put("gatewayUId", new TableInfo.Column("gatewayUId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATRoom.put("nameRoom", new TableInfo.Column("nameRoom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATRoom.put("iconRoom", new TableInfo.Column("iconRoom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATRoom.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATRoom.put("showAtMain", new TableInfo.Column("showAtMain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATRoom.put("image", new TableInfo.Column("image", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysATRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesATRoom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoATRoom = new TableInfo("ATRoom", _columnsATRoom, _foreignKeysATRoom, _indicesATRoom);
        final TableInfo _existingATRoom = TableInfo.read(_db, "ATRoom");
        if (! _infoATRoom.equals(_existingATRoom)) {
          return new RoomOpenHelper.ValidationResult(false, "ATRoom(melvelio.automation.atouch.models.ATRoom).\n"
                  + " Expected:\n" + _infoATRoom + "\n"
                  + " Found:\n" + _existingATRoom);
        }
        // ATDevice has 25 columns, the map's initial size. frequency is the only REAL column in
        // the schema.
        final HashMap<String, TableInfo.Column> _columnsATDevice = new HashMap<String, TableInfo.Column>(25);
        _columnsATDevice.put("idDb", new TableInfo.Column("idDb", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("gatewayIdDb", new TableInfo.Column("gatewayIdDb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("gatewayUId", new TableInfo.Column("gatewayUId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("iconDevice", new TableInfo.Column("iconDevice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("error", new TableInfo.Column("error", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("progMode", new TableInfo.Column("progMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("hue", new TableInfo.Column("hue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("saturation", new TableInfo.Column("saturation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("targetTemp", new TableInfo.Column("targetTemp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("cycle", new TableInfo.Column("cycle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("bass", new TableInfo.Column("bass", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("treble", new TableInfo.Column("treble", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("loudness", new TableInfo.Column("loudness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("preset", new TableInfo.Column("preset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("input", new TableInfo.Column("input", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("frequency", new TableInfo.Column("frequency", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATDevice.put("zone", new TableInfo.Column("zone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysATDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesATDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoATDevice = new TableInfo("ATDevice", _columnsATDevice, _foreignKeysATDevice, _indicesATDevice);
        final TableInfo _existingATDevice = TableInfo.read(_db, "ATDevice");
        if (! _infoATDevice.equals(_existingATDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "ATDevice(melvelio.automation.atouch.models.ATDevice).\n"
                  + " Expected:\n" + _infoATDevice + "\n"
                  + " Found:\n" + _existingATDevice);
        }
        // ATUser's key is the TEXT id column rather than idDb.
        final HashMap<String, TableInfo.Column> _columnsATUser = new HashMap<String, TableInfo.Column>(7);
        _columnsATUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATUser.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATUser.put("port", new TableInfo.Column("port", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATUser.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATUser.put("gatewayIdDb", new TableInfo.Column("gatewayIdDb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATUser.put("gatewayUId", new TableInfo.Column("gatewayUId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysATUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesATUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoATUser = new TableInfo("ATUser", _columnsATUser, _foreignKeysATUser, _indicesATUser);
        final TableInfo _existingATUser = TableInfo.read(_db, "ATUser");
        if (! _infoATUser.equals(_existingATUser)) {
          return new RoomOpenHelper.ValidationResult(false, "ATUser(melvelio.automation.atouch.models.ATUser).\n"
                  + " Expected:\n" + _infoATUser + "\n"
                  + " Found:\n" + _existingATUser);
        }
        final HashMap<String, TableInfo.Column> _columnsATCamera = new HashMap<String, TableInfo.Column>(14);
        _columnsATCamera.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATCamera.put("gatewayIdDb", new TableInfo.Column("gatewayIdDb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATCamera.put("gatewayUId", new TableInfo.Column("gatewayUId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATCamera.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATCamera.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // protocol is the only column in the whole schema allowed to be NULL. It matches the
        // CREATE statement, which leaves out NOT NULL for it.
        _columnsATCamera.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATCamera.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATCamera.put("ipLocalPort", new TableInfo.Column("ipLocalPort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATCamera.put("ipPort", new TableInfo.Column("ipPort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATCamera.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATCamera.put("ipAddress", new TableInfo.Column("ipAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATCamera.put("ipLocalAddress", new TableInfo.Column("ipLocalAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATCamera.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsATCamera.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysATCamera = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesATCamera = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoATCamera = new TableInfo("ATCamera", _columnsATCamera, _foreignKeysATCamera, _indicesATCamera);
        final TableInfo _existingATCamera = TableInfo.read(_db, "ATCamera");
        if (! _infoATCamera.equals(_existingATCamera)) {
          return new RoomOpenHelper.ValidationResult(false, "ATCamera(melvelio.automation.atouch.models.ATCamera).\n"
                  + " Expected:\n" + _infoATCamera + "\n"
                  + " Found:\n" + _existingATCamera);
        }
        // Reached only when all five tables match. RoomOpenHelper then runs onPostMigrate and
        // stores IDENTITY_HASH.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, LEGACY_HASH);
    // A null configuration.name makes the SupportSQLiteOpenHelper use an in-memory database
    // instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder, and the framework SQLite one is used unless another was
    // set.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to these five tables notify observers of those tables. There are no FTS shadow tables
    // and no views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ATGateway","ATRoom","ATDevice","ATUser","ATCamera");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit together or not at all. No foreign keys are declared, so their
      // order does not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ATGateway`");
      _db.execSQL("DELETE FROM `ATRoom`");
      _db.execSQL("DELETE FROM `ATDevice`");
      _db.execSQL("DELETE FROM `ATUser`");
      _db.execSQL("DELETE FROM `ATCamera`");
      super.setTransactionSuccessful();
    } finally {
      // Without setTransactionSuccessful, reached only when no delete threw, this rolls the
      // deletes back.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller had its own transaction open,
      // endTransaction above only closed the inner level, so the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Room matches each listed converter class against the instances given to the builder's
  // addTypeConverter, one list per DAO, taken from that DAO's Impl.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ATGatewayDao.class, ATGatewayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ATRoomDao.class, ATRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ATDeviceDao.class, ATDeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ATUserDao.class, ATUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ATCameraDao.class, ATCameraDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked lazy creation. The fast path reads the volatile field without locking, and the
  // second check under the lock means two racing threads still build only one Impl.
  @Override
  public ATGatewayDao gatewaysTable() {
    if (_aTGatewayDao != null) {
      return _aTGatewayDao;
    } else {
      synchronized(this) {
        if(_aTGatewayDao == null) {
          _aTGatewayDao = new ATGatewayDao_Impl(this);
        }
        return _aTGatewayDao;
      }
    }
  }

  // Same double-checked creation as gatewaysTable, for the rooms DAO.
  @Override
  public ATRoomDao roomsTable() {
    if (_aTRoomDao != null) {
      return _aTRoomDao;
    } else {
      synchronized(this) {
        if(_aTRoomDao == null) {
          _aTRoomDao = new ATRoomDao_Impl(this);
        }
        return _aTRoomDao;
      }
    }
  }

  // Same double-checked creation, for the devices DAO.
  @Override
  public ATDeviceDao devicesTable() {
    if (_aTDeviceDao != null) {
      return _aTDeviceDao;
    } else {
      synchronized(this) {
        if(_aTDeviceDao == null) {
          _aTDeviceDao = new ATDeviceDao_Impl(this);
        }
        return _aTDeviceDao;
      }
    }
  }

  // Same double-checked creation, for the users DAO.
  @Override
  public ATUserDao usersTable() {
    if (_aTUserDao != null) {
      return _aTUserDao;
    } else {
      synchronized(this) {
        if(_aTUserDao == null) {
          _aTUserDao = new ATUserDao_Impl(this);
        }
        return _aTUserDao;
      }
    }
  }

  // Same double-checked creation, for the cameras DAO, the last of the five.
  @Override
  public ATCameraDao camerasTable() {
    if (_aTCameraDao != null) {
      return _aTCameraDao;
    } else {
      synchronized(this) {
        if(_aTCameraDao == null) {
          _aTCameraDao = new ATCameraDao_Impl(this);
        }
        return _aTCameraDao;
      }
    }
  }
}
