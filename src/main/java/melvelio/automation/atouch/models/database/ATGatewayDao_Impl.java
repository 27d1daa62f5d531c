/*
 * Stores and loads ATGateway objects in the ATGateway table of a Room database. The constructor
 * builds three statement adapters: insert-or-replace, delete by idDb, and update by idDb. Each
 * write method runs its adapter inside its own transaction. Reads come in two forms. Blocking
 * methods run a query, turn rows into objects, and close the cursor and release the statement
 * before returning. LiveData methods rerun the same query whenever the invalidation tracker
 * reports a change to the atgateway table. Every method uses the one RoomDatabase passed to the
 * constructor, and the column lists in the write statements must stay in step with bind indexes 1
 * to 16.
 */
package melvelio.automation.atouch.models.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import melvelio.automation.atouch.models.ATGateway;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Beyond the database handle and the three adapters fixed at construction, the class keeps no
 * state between calls, so each query method builds its own statement and cursor.
 */
@SuppressWarnings("unchecked")
public final class ATGatewayDao_Impl implements ATGatewayDao {
  /**
   * Shared by every method and adapter: it runs transactions and queries, and its invalidation
   * tracker drives the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Built once so each insert only binds values; its column list and bind indexes must change
   * together whenever ATGateway gains or loses a stored field.
   */
  private final EntityInsertionAdapter<ATGateway> __insertionAdapterOfATGateway;

  /**
   * Binds only the key, so the other fields of the object passed in never affect which row is
   * deleted.
   */
  private final EntityDeletionOrUpdateAdapter<ATGateway> __deletionAdapterOfATGateway;

  /**
   * Writes all sixteen columns and matches the row by the object's own idDb.
   */
  private final EntityDeletionOrUpdateAdapter<ATGateway> __updateAdapterOfATGateway;

  /**
   * Each adapter pairs a SQL string with a bind method, and the bind positions follow the order of
   * the placeholders in that string.
   */
  public ATGatewayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfATGateway = new EntityInsertionAdapter<ATGateway>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that when a row with the same idDb already exists, SQLite deletes it
        // and inserts the new values instead of failing, so insert also serves as an upsert. The
        // sixteen placeholders follow the column list, and position n gets the value bound at
        // index n below.
        return "INSERT OR REPLACE INTO `ATGateway` (`idDb`,`gatewayName`,`gatewayId`,`macAddress`,`ipAddress`,`ipPort`,`ipLocalAddress`,`ipLocalPort`,`softwareVersion`,`hardwareVersion`,`serialNumber`,`version`,`isUpdated`,`netGateway`,`netMask`,`isNewProtocol`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ATGateway value) {
        // Bind indexes start at 1. Primitive fields are bound directly, while each nullable
        // reference is checked first and bound with bindNull instead of being passed to the string
        // or blob binder.
        stmt.bindLong(1, value.getIdDb());
        if (value.getGatewayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGatewayName());
        }
        stmt.bindLong(3, value.getGatewayId());
        if (value.getMacAddress() == null) {
          stmt.bindNull(4);
        } else {
          // The MAC address is stored as a raw byte array in a BLOB column, not as text.
          stmt.bindBlob(4, value.getMacAddress());
        }
        if (value.getIpAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIpAddress());
        }
        stmt.bindLong(6, value.getIpPort());
        if (value.getIpLocalAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIpLocalAddress());
        }
        stmt.bindLong(8, value.getIpLocalPort());
        stmt.bindLong(9, value.getSoftwareVersion());
        stmt.bindLong(10, value.getHardwareVersion());
        if (value.getSerialNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSerialNumber());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVersion());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers below turn any
        // nonzero value back into true.
        final int _tmp;
        _tmp = value.isUpdated() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getNetGateway() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNetGateway());
        }
        if (value.getNetMask() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getNetMask());
        }
        // Same 1/0 encoding as isUpdated, at the last position of the column list.
        final int _tmp_1;
        _tmp_1 = value.isNewProtocol() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
      }
    };
    this.__deletionAdapterOfATGateway = new EntityDeletionOrUpdateAdapter<ATGateway>(__db) {
      @Override
      protected String createQuery() {
        // Only the key decides the match; an object whose idDb matches no row deletes nothing and
        // raises no error.
        return "DELETE FROM `ATGateway` WHERE `idDb` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ATGateway value) {
        // The single placeholder gets the object's idDb.
        stmt.bindLong(1, value.getIdDb());
      }
    };
    this.__updateAdapterOfATGateway = new EntityDeletionOrUpdateAdapter<ATGateway>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation undo this statement and throw. SET also writes
        // idDb, so the row keeps the key it was found by. There are seventeen placeholders:
        // sixteen for SET and one for WHERE.
        return "UPDATE OR ABORT `ATGateway` SET `idDb` = ?,`gatewayName` = ?,`gatewayId` = ?,`macAddress` = ?,`ipAddress` = ?,`ipPort` = ?,`ipLocalAddress` = ?,`ipLocalPort` = ?,`softwareVersion` = ?,`hardwareVersion` = ?,`serialNumber` = ?,`version` = ?,`isUpdated` = ?,`netGateway` = ?,`netMask` = ?,`isNewProtocol` = ? WHERE `idDb` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ATGateway value) {
        // Positions 1 to 16 mirror the insert binding exactly, including the null checks and the
        // 1/0 flags.
        stmt.bindLong(1, value.getIdDb());
        if (value.getGatewayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGatewayName());
        }
        stmt.bindLong(3, value.getGatewayId());
        if (value.getMacAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getMacAddress());
        }
        if (value.getIpAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIpAddress());
        }
        stmt.bindLong(6, value.getIpPort());
        if (value.getIpLocalAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIpLocalAddress());
        }
        stmt.bindLong(8, value.getIpLocalPort());
        stmt.bindLong(9, value.getSoftwareVersion());
        stmt.bindLong(10, value.getHardwareVersion());
        if (value.getSerialNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSerialNumber());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVersion());
        }
        final int _tmp;
        _tmp = value.isUpdated() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getNetGateway() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNetGateway());
        }
        if (value.getNetMask() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getNetMask());
        }
        final int _tmp_1;
        _tmp_1 = value.isNewProtocol() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        // The seventeenth placeholder is the WHERE key, bound with the same idDb as position 1.
        // For example, an object with idDb 5 updates row 5 and writes 5 back into idDb.
        stmt.bindLong(17, value.getIdDb());
      }
    };
  }

  /**
   * Room's rule applies here: assertNotSuspendingTransaction stops this blocking call from being
   * used inside a suspending transaction. If the adapter throws, setTransactionSuccessful is
   * skipped, and endTransaction in finally rolls the insert back.
   */
  @Override
  public void insert(final ATGateway gateway) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfATGateway.insert(gateway);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same begin, mark successful, end pattern as insert. The number of rows that handle
   * removes is discarded, so deleting a gateway that is not stored passes silently.
   */
  @Override
  public void delete(final ATGateway gateway) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfATGateway.handle(gateway);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike insert, this never adds a row: if no row has the object's idDb, handle changes nothing
   * and no error is reported.
   */
  @Override
  public void update(final ATGateway gateway) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfATGateway.handle(gateway);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns LiveData that runs the query off the calling thread when observed and runs it again
   * each time the tracker marks atgateway as changed. The false flag means the query is not
   * wrapped in a transaction.
   */
  @Override
  public LiveData<List<ATGateway>> getAllData() {
    // SQLite table names ignore case, so atgateway here matches the ATGateway table written to by
    // the adapters.
    final String _sql = "SELECT * FROM atgateway";
    // The statement is acquired once and reused on every rerun, so it is released only in finalize
    // below, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table names in this array decide which changes trigger a reload; a table read by the
    // query but left out of the array would not refresh observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"atgateway"}, false, new Callable<List<ATGateway>>() {
      @Override
      public List<ATGateway> call() throws Exception {
        // The false flag asks for no copy of the cursor, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; a missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
          final int _cursorIndexOfGatewayName = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayName");
          final int _cursorIndexOfGatewayId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayId");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
          final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipAddress");
          final int _cursorIndexOfIpPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ipPort");
          final int _cursorIndexOfIpLocalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipLocalAddress");
          final int _cursorIndexOfIpLocalPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ipLocalPort");
          final int _cursorIndexOfSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareVersion");
          final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdated");
          final int _cursorIndexOfNetGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "netGateway");
          final int _cursorIndexOfNetMask = CursorUtil.getColumnIndexOrThrow(_cursor, "netMask");
          final int _cursorIndexOfNewProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewProtocol");
          // Sized to the row count, so building the list needs no regrowth; an empty table gives
          // an empty list, not null.
          final List<ATGateway> _result = new ArrayList<ATGateway>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ATGateway _item;
            _item = new ATGateway();
            final int _tmpIdDb;
            // Integer columns are read with getInt, so a stored value outside the int range would
            // not read back unchanged.
            _tmpIdDb = _cursor.getInt(_cursorIndexOfIdDb);
            _item.setIdDb(_tmpIdDb);
            final String _tmpGatewayName;
            // A SQL NULL becomes a null field, mirroring the bindNull calls in the adapters.
            if (_cursor.isNull(_cursorIndexOfGatewayName)) {
              _tmpGatewayName = null;
            } else {
              _tmpGatewayName = _cursor.getString(_cursorIndexOfGatewayName);
            }
            _item.setGatewayName(_tmpGatewayName);
            final int _tmpGatewayId;
            _tmpGatewayId = _cursor.getInt(_cursorIndexOfGatewayId);
            _item.setGatewayId(_tmpGatewayId);
            final byte[] _tmpMacAddress;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMacAddress = null;
            } else {
              _tmpMacAddress = _cursor.getBlob(_cursorIndexOfMacAddress);
            }
            _item.setMacAddress(_tmpMacAddress);
            final String _tmpIpAddress;
            if (_cursor.isNull(_cursorIndexOfIpAddress)) {
              _tmpIpAddress = null;
            } else {
              _tmpIpAddress = _cursor.getString(_cursorIndexOfIpAddress);
            }
            _item.setIpAddress(_tmpIpAddress);
            final int _tmpIpPort;
            _tmpIpPort = _cursor.getInt(_cursorIndexOfIpPort);
            _item.setIpPort(_tmpIpPort);
            final String _tmpIpLocalAddress;
            if (_cursor.isNull(_cursorIndexOfIpLocalAddress)) {
              _tmpIpLocalAddress = null;
            } else {
              _tmpIpLocalAddress = _cursor.getString(_cursorIndexOfIpLocalAddress);
            }
            _item.setIpLocalAddress(_tmpIpLocalAddress);
            final int _tmpIpLocalPort;
            _tmpIpLocalPort = _cursor.getInt(_cursorIndexOfIpLocalPort);
            _item.setIpLocalPort(_tmpIpLocalPort);
            final int _tmpSoftwareVersion;
            _tmpSoftwareVersion = _cursor.getInt(_cursorIndexOfSoftwareVersion);
            _item.setSoftwareVersion(_tmpSoftwareVersion);
            final int _tmpHardwareVersion;
            _tmpHardwareVersion = _cursor.getInt(_cursorIndexOfHardwareVersion);
            _item.setHardwareVersion(_tmpHardwareVersion);
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            _item.setSerialNumber(_tmpSerialNumber);
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _item.setVersion(_tmpVersion);
            final boolean _tmpUpdated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUpdated);
            // The reverse of the 1/0 encoding: any nonzero integer reads as true.
            _tmpUpdated = _tmp != 0;
            _item.setUpdated(_tmpUpdated);
            final String _tmpNetGateway;
            if (_cursor.isNull(_cursorIndexOfNetGateway)) {
              _tmpNetGateway = null;
            } else {
              _tmpNetGateway = _cursor.getString(_cursorIndexOfNetGateway);
            }
            _item.setNetGateway(_tmpNetGateway);
            final String _tmpNetMask;
            if (_cursor.isNull(_cursorIndexOfNetMask)) {
              _tmpNetMask = null;
            } else {
              _tmpNetMask = _cursor.getString(_cursorIndexOfNetMask);
            }
            _item.setNetMask(_tmpNetMask);
            final boolean _tmpNewProtocol;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNewProtocol);
            // Same nonzero test as isUpdated, for the protocol flag.
            _tmpNewProtocol = _tmp_1 != 0;
            _item.setNewProtocol(_tmpNewProtocol);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement must stay alive for later
          // reruns.
          _cursor.close();
        }
      }

      // The statement goes back to Room's pool only when this callable is garbage collected, that
      // is, once the LiveData holding it is gone.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking version of getAllData: it runs on the calling thread and returns a fresh list that
   * does not update later.
   */
  @Override
  public List<ATGateway> getAll() {
    final String _sql = "SELECT * FROM atgateway";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same suspending-transaction guard as the write methods; the LiveData readers skip it because
    // they run on their own executor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      final int _cursorIndexOfGatewayName = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayName");
      final int _cursorIndexOfGatewayId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayId");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipAddress");
      final int _cursorIndexOfIpPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ipPort");
      final int _cursorIndexOfIpLocalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipLocalAddress");
      final int _cursorIndexOfIpLocalPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ipLocalPort");
      final int _cursorIndexOfSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareVersion");
      final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdated");
      final int _cursorIndexOfNetGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "netGateway");
      final int _cursorIndexOfNetMask = CursorUtil.getColumnIndexOrThrow(_cursor, "netMask");
      final int _cursorIndexOfNewProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewProtocol");
      // Returns an empty list, not null, when the table has no rows.
      final List<ATGateway> _result = new ArrayList<ATGateway>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ATGateway _item;
        _item = new ATGateway();
        final int _tmpIdDb;
        _tmpIdDb = _cursor.getInt(_cursorIndexOfIdDb);
        _item.setIdDb(_tmpIdDb);
        final String _tmpGatewayName;
        if (_cursor.isNull(_cursorIndexOfGatewayName)) {
          _tmpGatewayName = null;
        } else {
          _tmpGatewayName = _cursor.getString(_cursorIndexOfGatewayName);
        }
        _item.setGatewayName(_tmpGatewayName);
        final int _tmpGatewayId;
        _tmpGatewayId = _cursor.getInt(_cursorIndexOfGatewayId);
        _item.setGatewayId(_tmpGatewayId);
        final byte[] _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getBlob(_cursorIndexOfMacAddress);
        }
        _item.setMacAddress(_tmpMacAddress);
        final String _tmpIpAddress;
        if (_cursor.isNull(_cursorIndexOfIpAddress)) {
          _tmpIpAddress = null;
        } else {
          _tmpIpAddress = _cursor.getString(_cursorIndexOfIpAddress);
        }
        _item.setIpAddress(_tmpIpAddress);
        final int _tmpIpPort;
        _tmpIpPort = _cursor.getInt(_cursorIndexOfIpPort);
        _item.setIpPort(_tmpIpPort);
        final String _tmpIpLocalAddress;
        if (_cursor.isNull(_cursorIndexOfIpLocalAddress)) {
          _tmpIpLocalAddress = null;
        } else {
          _tmpIpLocalAddress = _cursor.getString(_cursorIndexOfIpLocalAddress);
        }
        _item.setIpLocalAddress(_tmpIpLocalAddress);
        final int _tmpIpLocalPort;
        _tmpIpLocalPort = _cursor.getInt(_cursorIndexOfIpLocalPort);
        _item.setIpLocalPort(_tmpIpLocalPort);
        final int _tmpSoftwareVersion;
        _tmpSoftwareVersion = _cursor.getInt(_cursorIndexOfSoftwareVersion);
        _item.setSoftwareVersion(_tmpSoftwareVersion);
        final int _tmpHardwareVersion;
        _tmpHardwareVersion = _cursor.getInt(_cursorIndexOfHardwareVersion);
        _item.setHardwareVersion(_tmpHardwareVersion);
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        _item.setSerialNumber(_tmpSerialNumber);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _item.setVersion(_tmpVersion);
        final boolean _tmpUpdated;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpdated);
        _tmpUpdated = _tmp != 0;
        _item.setUpdated(_tmpUpdated);
        final String _tmpNetGateway;
        if (_cursor.isNull(_cursorIndexOfNetGateway)) {
          _tmpNetGateway = null;
        } else {
          _tmpNetGateway = _cursor.getString(_cursorIndexOfNetGateway);
        }
        _item.setNetGateway(_tmpNetGateway);
        final String _tmpNetMask;
        if (_cursor.isNull(_cursorIndexOfNetMask)) {
          _tmpNetMask = null;
        } else {
          _tmpNetMask = _cursor.getString(_cursorIndexOfNetMask);
        }
        _item.setNetMask(_tmpNetMask);
        final boolean _tmpNewProtocol;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNewProtocol);
        _tmpNewProtocol = _tmp_1 != 0;
        _item.setNewProtocol(_tmpNewProtocol);
        _result.add(_item);
      }
      // The list belongs to the caller; nothing in this class keeps a reference to it.
      return _result;
    } finally {
      // Closing the cursor before releasing the statement means the statement is never returned to
      // the pool while its results are still open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the row whose idDb equals the argument, or returns null when there is none.
   */
  @Override
  public ATGateway getById(final int idDb) {
    final String _sql = "SELECT * FROM atgateway WHERE idDb = ?";
    // Acquired with room for one argument, which is bound at index 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idDb);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      final int _cursorIndexOfGatewayName = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayName");
      final int _cursorIndexOfGatewayId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayId");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipAddress");
      final int _cursorIndexOfIpPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ipPort");
      final int _cursorIndexOfIpLocalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipLocalAddress");
      final int _cursorIndexOfIpLocalPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ipLocalPort");
      final int _cursorIndexOfSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareVersion");
      final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdated");
      final int _cursorIndexOfNetGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "netGateway");
      final int _cursorIndexOfNetMask = CursorUtil.getColumnIndexOrThrow(_cursor, "netMask");
      final int _cursorIndexOfNewProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewProtocol");
      final ATGateway _result;
      // Only the first row is read; because idDb is the key used for matching, at most one row is
      // expected.
      if(_cursor.moveToFirst()) {
        _result = new ATGateway();
        final int _tmpIdDb;
        _tmpIdDb = _cursor.getInt(_cursorIndexOfIdDb);
        _result.setIdDb(_tmpIdDb);
        final String _tmpGatewayName;
        if (_cursor.isNull(_cursorIndexOfGatewayName)) {
          _tmpGatewayName = null;
        } else {
          _tmpGatewayName = _cursor.getString(_cursorIndexOfGatewayName);
        }
        _result.setGatewayName(_tmpGatewayName);
        final int _tmpGatewayId;
        _tmpGatewayId = _cursor.getInt(_cursorIndexOfGatewayId);
        _result.setGatewayId(_tmpGatewayId);
        final byte[] _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getBlob(_cursorIndexOfMacAddress);
        }
        _result.setMacAddress(_tmpMacAddress);
        final String _tmpIpAddress;
        if (_cursor.isNull(_cursorIndexOfIpAddress)) {
          _tmpIpAddress = null;
        } else {
          _tmpIpAddress = _cursor.getString(_cursorIndexOfIpAddress);
        }
        _result.setIpAddress(_tmpIpAddress);
        final int _tmpIpPort;
        _tmpIpPort = _cursor.getInt(_cursorIndexOfIpPort);
        _result.setIpPort(_tmpIpPort);
        final String _tmpIpLocalAddress;
        if (_cursor.isNull(_cursorIndexOfIpLocalAddress)) {
          _tmpIpLocalAddress = null;
        } else {
          _tmpIpLocalAddress = _cursor.getString(_cursorIndexOfIpLocalAddress);
        }
        _result.setIpLocalAddress(_tmpIpLocalAddress);
        final int _tmpIpLocalPort;
        _tmpIpLocalPort = _cursor.getInt(_cursorIndexOfIpLocalPort);
        _result.setIpLocalPort(_tmpIpLocalPort);
        final int _tmpSoftwareVersion;
        _tmpSoftwareVersion = _cursor.getInt(_cursorIndexOfSoftwareVersion);
        _result.setSoftwareVersion(_tmpSoftwareVersion);
        final int _tmpHardwareVersion;
        _tmpHardwareVersion = _cursor.getInt(_cursorIndexOfHardwareVersion);
        _result.setHardwareVersion(_tmpHardwareVersion);
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        _result.setSerialNumber(_tmpSerialNumber);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final boolean _tmpUpdated;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpdated);
        _tmpUpdated = _tmp != 0;
        _result.setUpdated(_tmpUpdated);
        final String _tmpNetGateway;
        if (_cursor.isNull(_cursorIndexOfNetGateway)) {
          _tmpNetGateway = null;
        } else {
          _tmpNetGateway = _cursor.getString(_cursorIndexOfNetGateway);
        }
        _result.setNetGateway(_tmpNetGateway);
        final String _tmpNetMask;
        if (_cursor.isNull(_cursorIndexOfNetMask)) {
          _tmpNetMask = null;
        } else {
          _tmpNetMask = _cursor.getString(_cursorIndexOfNetMask);
        }
        _result.setNetMask(_tmpNetMask);
        final boolean _tmpNewProtocol;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNewProtocol);
        _tmpNewProtocol = _tmp_1 != 0;
        _result.setNewProtocol(_tmpNewProtocol);
      } else {
        // No matching row gives null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because, unlike the LiveData queries, this statement is not reused.
      _statement.release();
    }
  }

  /**
   * Observable form of getName. It emits null both when no row has this idDb and when the stored
   * name is NULL, so observers cannot tell those cases apart.
   */
  @Override
  public LiveData<String> getGatewayName(final int idDb) {
    final String _sql = "SELECT gatewayName FROM atgateway  WHERE idDb = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idDb);
    // It watches the whole atgateway table, so a change to any gateway reruns this query, not only
    // a change to this one.
    return __db.getInvalidationTracker().createLiveData(new String[]{"atgateway"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            // Index 0 is the single selected column, so no lookup by name is needed.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in getAllData, the bound statement lives as long as the LiveData and is released only
      // when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking form of getGatewayName, with the same null result for a missing row or a NULL name.
   */
  @Override
  public String getName(final int idDb) {
    final String _sql = "SELECT gatewayName FROM atgateway  WHERE idDb = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idDb);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        // An empty result maps to null, not to an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every stored field is a primitive, String, boolean or byte array that maps directly to a
   * SQLite column, so no type converters are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
