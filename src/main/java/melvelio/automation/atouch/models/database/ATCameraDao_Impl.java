/*
 * Gives Room's SQLite access to the camera table. Three statement adapters are built once in the
 * constructor and bind an ATCamera's fourteen columns for insert, delete and update. The read
 * methods bind their filter arguments into pooled queries and rebuild cameras from cursor rows.
 * Writes run inside a transaction on the shared RoomDatabase and commit only when the adapter
 * returns without throwing. Reads are limited to one gateway by the gatewayIdDb and gatewayUId
 * pair, while delete and update match on id alone. The protocol passes through the Converter held
 * here, as text in the table and as ATCamera.Protocol in memory.
 */
package melvelio.automation.atouch.models.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import melvelio.automation.atouch.models.ATCamera;
import melvelio.automation.atouch.models.Converter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ATCameraDao_Impl implements ATCameraDao {
  // Every transaction and query in this class goes through this database.
  private final RoomDatabase __db;

  // Turns ATCamera.Protocol into the text stored in the protocol column and back again; this class
  // creates it itself.
  private final Converter __converter = new Converter();

  // Built once and reused by insert; its bind fills all fourteen positions in the order of the
  // column list in its query.
  private final EntityInsertionAdapter<ATCamera> __insertionAdapterOfATCamera;

  // Matches rows by id only, without the gateway columns that the read methods filter on.
  private final EntityDeletionOrUpdateAdapter<ATCamera> __deletionAdapterOfATCamera;

  // Rewrites every column of the row whose id matches, id included; the id is bound twice, once as
  // the new value and once as the key.
  private final EntityDeletionOrUpdateAdapter<ATCamera> __updateAdapterOfATCamera;

  public ATCameraDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfATCamera = new EntityInsertionAdapter<ATCamera>(__db) {
      @Override
      protected String createQuery() {
        // With INSERT OR REPLACE, a new row that clashes with a stored one on a unique key makes
        // SQLite drop the old row and insert this one, so insert also overwrites. Backticks quote
        // order, an SQL keyword, and they quote the other names in the same way.
        return "INSERT OR REPLACE INTO `ATCamera` (`id`,`gatewayIdDb`,`gatewayUId`,`name`,`path`,`protocol`,`deviceId`,`ipLocalPort`,`ipPort`,`order`,`ipAddress`,`ipLocalAddress`,`username`,`password`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ATCamera value) {
        // Nullable strings go through bindNull because bindString does not accept null. The same
        // pattern covers id, name, path, protocol, both addresses, username and password.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Int fields cannot be null, so they are bound as long with no check.
        stmt.bindLong(2, value.getGatewayIdDb());
        stmt.bindLong(3, value.getGatewayUId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPath());
        }
        if (value.getProtocol() == null) {
          stmt.bindNull(6);
        } else {
          // A protocol is stored as the Converter's text for it; a null protocol is stored as NULL
          // and never reaches the Converter.
          stmt.bindString(6, __converter.aTCameraProtocolToString(value.getProtocol()));
        }
        stmt.bindLong(7, value.getDeviceId());
        stmt.bindLong(8, value.getIpLocalPort());
        stmt.bindLong(9, value.getIpPort());
        // Positions follow the column list one by one, so bindLong(10, order) fills `order`, the
        // tenth name. Adding a column means changing the query and every index after it.
        stmt.bindLong(10, value.getOrder());
        if (value.getIpAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIpAddress());
        }
        if (value.getIpLocalAddress() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIpLocalAddress());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPassword());
        }
      }
    };
    this.__deletionAdapterOfATCamera = new EntityDeletionOrUpdateAdapter<ATCamera>(__db) {
      @Override
      protected String createQuery() {
        // Only the id is bound, so gatewayIdDb and gatewayUId play no part in which row is
        // removed.
        return "DELETE FROM `ATCamera` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ATCamera value) {
        // A null id binds NULL, and `id` = NULL is never true in SQL, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfATCamera = new EntityDeletionOrUpdateAdapter<ATCamera>(__db) {
      @Override
      protected String createQuery() {
        // With UPDATE OR ABORT, a constraint clash undoes the statement and the error propagates
        // out of update. A camera whose id matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `ATCamera` SET `id` = ?,`gatewayIdDb` = ?,`gatewayUId` = ?,`name` = ?,`path` = ?,`protocol` = ?,`deviceId` = ?,`ipLocalPort` = ?,`ipPort` = ?,`order` = ?,`ipAddress` = ?,`ipLocalAddress` = ?,`username` = ?,`password` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ATCamera value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getGatewayIdDb());
        stmt.bindLong(3, value.getGatewayUId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPath());
        }
        if (value.getProtocol() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __converter.aTCameraProtocolToString(value.getProtocol()));
        }
        stmt.bindLong(7, value.getDeviceId());
        stmt.bindLong(8, value.getIpLocalPort());
        stmt.bindLong(9, value.getIpPort());
        stmt.bindLong(10, value.getOrder());
        if (value.getIpAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIpAddress());
        }
        if (value.getIpLocalAddress() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIpLocalAddress());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPassword());
        }
        // Position 15 is the WHERE key and holds the same id as position 1, so the row keeps its
        // id; a null id matches no row.
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final ATCamera camera) {
    // Room throws here if the thread is inside a suspending transaction, before anything is
    // written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back; otherwise the write commits.
    try {
      __insertionAdapterOfATCamera.insert(camera);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ATCamera camera) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and that count is dropped, so deleting a camera
      // that is not stored passes silently.
      __deletionAdapterOfATCamera.handle(camera);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ATCamera camera) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the row count from handle is dropped.
      __updateAdapterOfATCamera.handle(camera);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ATCamera> getAllOrder(final int gatewayIdDb, final int gatewayUId) {
    // SQLite table names ignore case, so atcamera is the same table as `ATCamera` in the write
    // statements. Cameras with equal order come back in no fixed sequence.
    final String _sql = "SELECT * FROM atcamera WHERE gatewayIdDb = ? AND gatewayUId = ? ORDER BY `order`";
    // acquire takes a statement sized for two arguments from Room's pool; release in finally
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gatewayUId);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order of SELECT * does not matter, and a column missing
      // from the table makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGatewayIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayIdDb");
      final int _cursorIndexOfGatewayUId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayUId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfIpLocalPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ipLocalPort");
      final int _cursorIndexOfIpPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ipPort");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipAddress");
      final int _cursorIndexOfIpLocalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipLocalAddress");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      // The list is sized to the row count; a gateway with no camera gives an empty list, never
      // null.
      final List<ATCamera> _result = new ArrayList<ATCamera>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ATCamera _item;
        final String _tmpId;
        // Each nullable column is tested with isNull before it is read, so a NULL in the table
        // stays null in the camera.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpGatewayIdDb;
        _tmpGatewayIdDb = _cursor.getInt(_cursorIndexOfGatewayIdDb);
        final int _tmpGatewayUId;
        _tmpGatewayUId = _cursor.getInt(_cursorIndexOfGatewayUId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final ATCamera.Protocol _tmpProtocol;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProtocol)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProtocol);
        }
        // Protocol text is converted back only when it is present; NULL stays a null protocol.
        if (_tmp == null) {
          _tmpProtocol = null;
        } else {
          _tmpProtocol = __converter.stringToProtocol(_tmp);
        }
        // The constructor takes id, the two gateway keys, name, path and protocol; the other eight
        // columns reach the camera through the setters below.
        _item = new ATCamera(_tmpId,_tmpGatewayIdDb,_tmpGatewayUId,_tmpName,_tmpPath,_tmpProtocol);
        final int _tmpDeviceId;
        _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final int _tmpIpLocalPort;
        _tmpIpLocalPort = _cursor.getInt(_cursorIndexOfIpLocalPort);
        _item.setIpLocalPort(_tmpIpLocalPort);
        final int _tmpIpPort;
        _tmpIpPort = _cursor.getInt(_cursorIndexOfIpPort);
        _item.setIpPort(_tmpIpPort);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final String _tmpIpAddress;
        if (_cursor.isNull(_cursorIndexOfIpAddress)) {
          _tmpIpAddress = null;
        } else {
          _tmpIpAddress = _cursor.getString(_cursorIndexOfIpAddress);
        }
        _item.setIpAddress(_tmpIpAddress);
        final String _tmpIpLocalAddress;
        if (_cursor.isNull(_cursorIndexOfIpLocalAddress)) {
          _tmpIpLocalAddress = null;
        } else {
          _tmpIpLocalAddress = _cursor.getString(_cursorIndexOfIpLocalAddress);
        }
        _item.setIpLocalAddress(_tmpIpLocalAddress);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _item.setUsername(_tmpUsername);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.setPassword(_tmpPassword);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to the pool even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAllCount(final int gatewayIdDb, final int gatewayUId) {
    // COUNT(*) always yields exactly one row, for example 0 for a gateway with no camera, so the
    // else branch below only guards a cursor that has no row.
    final String _sql = "SELECT COUNT(*) FROM atcamera WHERE gatewayIdDb = ? AND gatewayUId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gatewayUId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ATCamera getById(final String id, final int gatewayIdDb, final int gatewayUId) {
    // All three filters must match, so an id stored under a different gateway pair gives null.
    final String _sql = "SELECT * FROM atcamera WHERE id = ? AND gatewayIdDb = ? AND gatewayUId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true in SQL, so getById with a null id returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 3;
    _statement.bindLong(_argIndex, gatewayUId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGatewayIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayIdDb");
      final int _cursorIndexOfGatewayUId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayUId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfIpLocalPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ipLocalPort");
      final int _cursorIndexOfIpPort = CursorUtil.getColumnIndexOrThrow(_cursor, "ipPort");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipAddress");
      final int _cursorIndexOfIpLocalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipLocalAddress");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final ATCamera _result;
      // Only the first row is read; when there is no row the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpGatewayIdDb;
        _tmpGatewayIdDb = _cursor.getInt(_cursorIndexOfGatewayIdDb);
        final int _tmpGatewayUId;
        _tmpGatewayUId = _cursor.getInt(_cursorIndexOfGatewayUId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final ATCamera.Protocol _tmpProtocol;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProtocol)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProtocol);
        }
        if (_tmp == null) {
          _tmpProtocol = null;
        } else {
          _tmpProtocol = __converter.stringToProtocol(_tmp);
        }
        _result = new ATCamera(_tmpId,_tmpGatewayIdDb,_tmpGatewayUId,_tmpName,_tmpPath,_tmpProtocol);
        final int _tmpDeviceId;
        _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
        _result.setDeviceId(_tmpDeviceId);
        final int _tmpIpLocalPort;
        _tmpIpLocalPort = _cursor.getInt(_cursorIndexOfIpLocalPort);
        _result.setIpLocalPort(_tmpIpLocalPort);
        final int _tmpIpPort;
        _tmpIpPort = _cursor.getInt(_cursorIndexOfIpPort);
        _result.setIpPort(_tmpIpPort);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final String _tmpIpAddress;
        if (_cursor.isNull(_cursorIndexOfIpAddress)) {
          _tmpIpAddress = null;
        } else {
          _tmpIpAddress = _cursor.getString(_cursorIndexOfIpAddress);
        }
        _result.setIpAddress(_tmpIpAddress);
        final String _tmpIpLocalAddress;
        if (_cursor.isNull(_cursorIndexOfIpLocalAddress)) {
          _tmpIpLocalAddress = null;
        } else {
          _tmpIpLocalAddress = _cursor.getString(_cursorIndexOfIpLocalAddress);
        }
        _result.setIpLocalAddress(_tmpIpLocalAddress);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _result.setUsername(_tmpUsername);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _result.setPassword(_tmpPassword);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because this class creates its Converter itself, so the database has no
  // converter to supply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
