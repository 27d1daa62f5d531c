/*
 * Maps ATRoom objects to and from rows of the ATRoom table through the Room runtime. The
 * constructor prepares three entity adapters (insert-or-replace, delete by idDb, update by idDb)
 * and one shared delete statement. Write methods run them inside a transaction. Read methods bind
 * their filter arguments, run a query and rebuild ATRoom objects column by column. One Converter
 * instance turns the room icon into an int on write and back on read, and showAtMain is stored as
 * 1 or 0.
 */
package melvelio.automation.atouch.models.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import melvelio.automation.atouch.models.ATRoom;
import melvelio.automation.atouch.models.Converter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ATRoomDao against a RoomDatabase supplied by the caller; an instance holds no row
 * data, only statement helpers tied to that database.
 */
public final class ATRoomDao_Impl implements ATRoomDao {
  /**
   * Database that every adapter and query in this class runs against; it also provides the
   * transaction calls each write method uses.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole ATRoom; because the SQL is INSERT OR REPLACE, a row that conflicts on a unique
   * key is replaced instead of failing the call.
   */
  private final EntityInsertionAdapter<ATRoom> __insertionAdapterOfATRoom;

  /**
   * Deletes the row whose idDb equals the entity's idDb; the entity's other fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ATRoom> __deletionAdapterOfATRoom;

  /**
   * Rewrites all nine columns of the row matched by the entity's idDb.
   */
  private final EntityDeletionOrUpdateAdapter<ATRoom> __updateAdapterOfATRoom;

  /**
   * Reusable delete for one gateway pair; deleteAllFromGateway acquires it and releases it on each
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFromGateway;

  /**
   * Used by both the write binders and the read loops, so the icon-to-int mapping on write and the
   * int-to-icon mapping on read come from the same object.
   */
  private final Converter __converter = new Converter();

  public ATRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfATRoom = new EntityInsertionAdapter<ATRoom>(__db) {
      @Override
      protected String createQuery() {
        // Nine placeholders in the listed column order, so bind below must fill indexes 1 to 9 in
        // that same order. The order column is quoted with backticks because ORDER is an SQL
        // keyword.
        return "INSERT OR REPLACE INTO `ATRoom` (`idDb`,`id`,`gatewayIdDb`,`gatewayUId`,`nameRoom`,`iconRoom`,`order`,`showAtMain`,`image`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ATRoom value) {
        // Nullable reference fields (idDb, nameRoom, image) get bindNull rather than a string or
        // blob, so a null field is stored as SQL NULL.
        if (value.getIdDb() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdDb());
        }
        // id, gatewayIdDb and gatewayUId are int fields bound as longs, so these columns never
        // receive NULL from this binder.
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getGatewayIdDb());
        stmt.bindLong(4, value.getGatewayUId());
        if (value.getNameRoom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNameRoom());
        }
        final int _tmp;
        // The icon is stored as the int the converter returns, not as the enum itself.
        _tmp = __converter.aTRoomIconToInt(value.getIconRoom());
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getOrder());
        final int _tmp_1;
        // true is stored as 1 and false as 0; getAllToShow filters on the literal 1.
        _tmp_1 = value.getShowAtMain() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.getImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.getImage());
        }
      }
    };
    this.__deletionAdapterOfATRoom = new EntityDeletionOrUpdateAdapter<ATRoom>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `ATRoom` WHERE `idDb` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ATRoom value) {
        // A null idDb binds NULL, and idDb = NULL is never true in SQL, so deleting an entity
        // without an idDb removes no row.
        if (value.getIdDb() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdDb());
        }
      }
    };
    this.__updateAdapterOfATRoom = new EntityDeletionOrUpdateAdapter<ATRoom>(__db) {
      @Override
      protected String createQuery() {
        // Parameter 10 is the WHERE key. SET idDb writes the same value back, so update cannot
        // change a row's key. OR ABORT makes a constraint violation abort this statement and raise
        // an error.
        return "UPDATE OR ABORT `ATRoom` SET `idDb` = ?,`id` = ?,`gatewayIdDb` = ?,`gatewayUId` = ?,`nameRoom` = ?,`iconRoom` = ?,`order` = ?,`showAtMain` = ?,`image` = ? WHERE `idDb` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ATRoom value) {
        if (value.getIdDb() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdDb());
        }
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getGatewayIdDb());
        stmt.bindLong(4, value.getGatewayUId());
        if (value.getNameRoom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNameRoom());
        }
        final int _tmp;
        _tmp = __converter.aTRoomIconToInt(value.getIconRoom());
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getOrder());
        final int _tmp_1;
        _tmp_1 = value.getShowAtMain() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.getImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.getImage());
        }
        // The WHERE key comes from the same getter as parameter 1; with a null idDb no row matches
        // and nothing is updated.
        if (value.getIdDb() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIdDb());
        }
      }
    };
    this.__preparedStmtOfDeleteAllFromGateway = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Lowercase atroom names the same table as `ATRoom`, because SQLite table names are
        // case-insensitive.
        final String _query = "DELETE FROM atroom WHERE gatewayIdDb = ? AND gatewayUId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ATRoom entity) {
    // Room's check on the caller's transaction state runs before any database work.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction: if it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfATRoom.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ATRoom entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the delete; the number of rows it affected is discarded
      // here.
      __deletionAdapterOfATRoom.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ATRoom entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A missing row is not an error: the update changes zero rows and the method returns
      // normally.
      __updateAdapterOfATRoom.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllFromGateway(final int gatewayIdDb, final int gatewayUId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, which must come back through release (done in the
    // outer finally) so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFromGateway.acquire();
    int _argIndex = 1;
    // Parameter 1 is gatewayIdDb and parameter 2 is gatewayUId, matching their order in the SQL
    // text.
    _stmt.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, gatewayUId);
    try {
      __db.beginTransaction();
      try {
        // Removes every room of the given gateway pair in one statement; for example, a call with
        // (3, 7) deletes rows stored as (3, 7) and keeps rows stored as (3, 8).
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Runs after the transaction ends, including when the delete throws.
      __preparedStmtOfDeleteAllFromGateway.release(_stmt);
    }
  }

  @Override
  public List<ATRoom> getAll() {
    // No WHERE and no ORDER BY: rows from every gateway come back in whatever order SQLite returns
    // them.
    final String _sql = "SELECT * FROM atroom";
    // Zero is the number of bind arguments; the pooled query object goes back to the pool through
    // release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGatewayIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayIdDb");
      final int _cursorIndexOfGatewayUId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayUId");
      final int _cursorIndexOfNameRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRoom");
      final int _cursorIndexOfIconRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "iconRoom");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfShowAtMain = CursorUtil.getColumnIndexOrThrow(_cursor, "showAtMain");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      // getCount presizes the list; an empty table gives an empty list, not null.
      final List<ATRoom> _result = new ArrayList<ATRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ATRoom _item;
        final String _tmpIdDb;
        if (_cursor.isNull(_cursorIndexOfIdDb)) {
          _tmpIdDb = null;
        } else {
          _tmpIdDb = _cursor.getString(_cursorIndexOfIdDb);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpGatewayIdDb;
        _tmpGatewayIdDb = _cursor.getInt(_cursorIndexOfGatewayIdDb);
        final int _tmpGatewayUId;
        _tmpGatewayUId = _cursor.getInt(_cursorIndexOfGatewayUId);
        final String _tmpNameRoom;
        if (_cursor.isNull(_cursorIndexOfNameRoom)) {
          _tmpNameRoom = null;
        } else {
          _tmpNameRoom = _cursor.getString(_cursorIndexOfNameRoom);
        }
        final ATRoom.Icon _tmpIconRoom;
        final int _tmp;
        // intToRoomIcon turns the stored int back into an ATRoom.Icon, the reverse of the
        // aTRoomIconToInt call in the binders.
        _tmp = _cursor.getInt(_cursorIndexOfIconRoom);
        _tmpIconRoom = __converter.intToRoomIcon(_tmp);
        // The constructor takes six fields; order, showAtMain and image are set afterwards through
        // setters.
        _item = new ATRoom(_tmpIdDb,_tmpId,_tmpGatewayIdDb,_tmpGatewayUId,_tmpNameRoom,_tmpIconRoom);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final boolean _tmpShowAtMain;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowAtMain);
        // Any nonzero stored value reads as true, so a stored 2 would become true while 0 stays
        // false.
        _tmpShowAtMain = _tmp_1 != 0;
        _item.setShowAtMain(_tmpShowAtMain);
        final byte[] _tmpImage;
        // A NULL image stays null instead of becoming an empty array.
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        }
        _item.setImage(_tmpImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement are released even when a column lookup or conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ATRoom> getAll(final int gatewayIdDb, final int gatewayUId) {
    // Both gateway identifiers must match, so arguments (3, 7) skip rows stored as (3, 8).
    final String _sql = "SELECT *FROM atroom WHERE gatewayIdDb = ? AND gatewayUId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gatewayUId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGatewayIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayIdDb");
      final int _cursorIndexOfGatewayUId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayUId");
      final int _cursorIndexOfNameRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRoom");
      final int _cursorIndexOfIconRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "iconRoom");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfShowAtMain = CursorUtil.getColumnIndexOrThrow(_cursor, "showAtMain");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final List<ATRoom> _result = new ArrayList<ATRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ATRoom _item;
        final String _tmpIdDb;
        if (_cursor.isNull(_cursorIndexOfIdDb)) {
          _tmpIdDb = null;
        } else {
          _tmpIdDb = _cursor.getString(_cursorIndexOfIdDb);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpGatewayIdDb;
        _tmpGatewayIdDb = _cursor.getInt(_cursorIndexOfGatewayIdDb);
        final int _tmpGatewayUId;
        _tmpGatewayUId = _cursor.getInt(_cursorIndexOfGatewayUId);
        final String _tmpNameRoom;
        if (_cursor.isNull(_cursorIndexOfNameRoom)) {
          _tmpNameRoom = null;
        } else {
          _tmpNameRoom = _cursor.getString(_cursorIndexOfNameRoom);
        }
        final ATRoom.Icon _tmpIconRoom;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIconRoom);
        _tmpIconRoom = __converter.intToRoomIcon(_tmp);
        _item = new ATRoom(_tmpIdDb,_tmpId,_tmpGatewayIdDb,_tmpGatewayUId,_tmpNameRoom,_tmpIconRoom);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final boolean _tmpShowAtMain;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowAtMain);
        _tmpShowAtMain = _tmp_1 != 0;
        _item.setShowAtMain(_tmpShowAtMain);
        final byte[] _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        }
        _item.setImage(_tmpImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ATRoom> getAllToShow(final int gatewayIdDb, final int gatewayUId) {
    // Only rows whose stored showAtMain is exactly 1 pass, which is the value the binders write
    // for true. Results are sorted in ascending order of the order column.
    final String _sql = "SELECT *FROM atroom WHERE gatewayIdDb = ? AND gatewayUId = ? AND showAtMain = 1 ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gatewayUId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGatewayIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayIdDb");
      final int _cursorIndexOfGatewayUId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayUId");
      final int _cursorIndexOfNameRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRoom");
      final int _cursorIndexOfIconRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "iconRoom");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfShowAtMain = CursorUtil.getColumnIndexOrThrow(_cursor, "showAtMain");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final List<ATRoom> _result = new ArrayList<ATRoom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ATRoom _item;
        final String _tmpIdDb;
        if (_cursor.isNull(_cursorIndexOfIdDb)) {
          _tmpIdDb = null;
        } else {
          _tmpIdDb = _cursor.getString(_cursorIndexOfIdDb);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpGatewayIdDb;
        _tmpGatewayIdDb = _cursor.getInt(_cursorIndexOfGatewayIdDb);
        final int _tmpGatewayUId;
        _tmpGatewayUId = _cursor.getInt(_cursorIndexOfGatewayUId);
        final String _tmpNameRoom;
        if (_cursor.isNull(_cursorIndexOfNameRoom)) {
          _tmpNameRoom = null;
        } else {
          _tmpNameRoom = _cursor.getString(_cursorIndexOfNameRoom);
        }
        final ATRoom.Icon _tmpIconRoom;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIconRoom);
        _tmpIconRoom = __converter.intToRoomIcon(_tmp);
        _item = new ATRoom(_tmpIdDb,_tmpId,_tmpGatewayIdDb,_tmpGatewayUId,_tmpNameRoom,_tmpIconRoom);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final boolean _tmpShowAtMain;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowAtMain);
        _tmpShowAtMain = _tmp_1 != 0;
        _item.setShowAtMain(_tmpShowAtMain);
        final byte[] _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        }
        _item.setImage(_tmpImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ATRoom getById(final int id, final int gatewayIdDb, final int gatewayUId) {
    // id alone is not the filter; it is matched together with the gateway pair, so the same id can
    // exist under different gateways.
    final String _sql = "SELECT *FROM atroom WHERE id = ? AND gatewayIdDb = ? AND gatewayUId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 3;
    _statement.bindLong(_argIndex, gatewayUId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGatewayIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayIdDb");
      final int _cursorIndexOfGatewayUId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayUId");
      final int _cursorIndexOfNameRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRoom");
      final int _cursorIndexOfIconRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "iconRoom");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfShowAtMain = CursorUtil.getColumnIndexOrThrow(_cursor, "showAtMain");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final ATRoom _result;
      // Only the first row is read: if several rows match, the rest are ignored, and if none match
      // the method returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpIdDb;
        if (_cursor.isNull(_cursorIndexOfIdDb)) {
          _tmpIdDb = null;
        } else {
          _tmpIdDb = _cursor.getString(_cursorIndexOfIdDb);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpGatewayIdDb;
        _tmpGatewayIdDb = _cursor.getInt(_cursorIndexOfGatewayIdDb);
        final int _tmpGatewayUId;
        _tmpGatewayUId = _cursor.getInt(_cursorIndexOfGatewayUId);
        final String _tmpNameRoom;
        if (_cursor.isNull(_cursorIndexOfNameRoom)) {
          _tmpNameRoom = null;
        } else {
          _tmpNameRoom = _cursor.getString(_cursorIndexOfNameRoom);
        }
        final ATRoom.Icon _tmpIconRoom;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIconRoom);
        _tmpIconRoom = __converter.intToRoomIcon(_tmp);
        _result = new ATRoom(_tmpIdDb,_tmpId,_tmpGatewayIdDb,_tmpGatewayUId,_tmpNameRoom,_tmpIconRoom);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final boolean _tmpShowAtMain;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowAtMain);
        _tmpShowAtMain = _tmp_1 != 0;
        _result.setShowAtMain(_tmpShowAtMain);
        final byte[] _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        }
        _result.setImage(_tmpImage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getNameById(final int id, final int gatewayIdDb, final int gatewayUId) {
    // Only nameRoom is selected, so the value is read from column index 0 without a lookup by
    // name.
    final String _sql = "SELECT nameRoom FROM atroom WHERE id = ? AND gatewayIdDb = ? AND gatewayUId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 3;
    _statement.bindLong(_argIndex, gatewayUId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // null comes back both when no room matches and when the matching room's name is NULL, so
      // callers cannot tell these cases apart from the result.
      if(_cursor.moveToFirst()) {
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
      _statement.release();
    }
  }

  @Override
  public int getNumberOfRooms(final int gatewayIdDb, final int gatewayUId) {
    // COUNT(*) yields one row even when nothing matches, so a gateway pair without rooms gets 0
    // from the query itself.
    final String _sql = "SELECT COUNT(*) FROM atroom WHERE gatewayIdDb = ? AND gatewayUId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gatewayUId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The 0 fallback only covers a cursor that returns no row at all.
      if (_cursor.moveToFirst()) {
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
  public int getLastRoomId(final int gatewayIdDb, final int gatewayUId) {
    // MAX(id) over no matching rows still yields one row holding NULL, so the result then comes
    // from getInt on that NULL, not from the else branch.
    final String _sql = "SELECT MAX(id) FROM atroom WHERE gatewayIdDb = ? AND gatewayUId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gatewayUId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  /**
   * Returns an empty list; this class creates its own Converter in a field initializer instead of
   * receiving one.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
