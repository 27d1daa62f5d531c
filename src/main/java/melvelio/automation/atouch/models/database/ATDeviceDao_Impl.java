/*
 * Stores and loads ATDevice rows in an SQLite table through Room, implementing ATDeviceDao on top
 * of the database passed to the constructor. Writes go through three entity adapters and one
 * shared bulk-delete statement, all built once in the constructor, and each write method wraps its
 * work in its own transaction on __db. Reads take a pooled RoomSQLiteQuery, bind their filter
 * values by position, run it, and rebuild each cursor row into an ATDevice. A single Converter
 * instance encodes the enum-like fields (type, icon, error, progMode, cycle, zone) into column
 * values when writing and decodes them when reading, so both directions must stay in step. Every
 * read, count and bulk delete except the no-argument getAll filters on the pair gatewayIdDb and
 * gatewayUId, so one table holds the devices of many gateways side by side.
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

import melvelio.automation.atouch.models.ATDevice;
import melvelio.automation.atouch.models.Converter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unchecked and deprecation warnings are silenced for the whole class. The class is final and
 * keeps no mutable state of its own: all fields are assigned once, either at declaration or in the
 * constructor, and every method works only through __db and the objects built there.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ATDeviceDao_Impl implements ATDeviceDao {
  // The database every statement and query runs against. It owns the transactions and the pool of
  // query objects used below, so this class never opens a connection itself.
  private final RoomDatabase __db;

  // One converter shared by the insert and update adapters and by every read path. The write
  // method and the read method for each field must agree, for example aTDeviceZoneToInt when
  // binding and intToDeviceZone when reading, or a stored row will not come back with the same
  // value.
  private final Converter __converter = new Converter();

  // Writes all 25 columns with INSERT OR REPLACE. Both insert overloads use it; the list overload
  // reuses one compiled statement for every element.
  private final EntityInsertionAdapter<ATDevice> __insertionAdapterOfATDevice;

  // Deletes a single row chosen only by its idDb value. Only delete uses it.
  private final EntityDeletionOrUpdateAdapter<ATDevice> __deletionAdapterOfATDevice;

  // Rewrites all 25 columns of the row whose idDb matches the device being passed in. Only update
  // uses it.
  private final EntityDeletionOrUpdateAdapter<ATDevice> __updateAdapterOfATDevice;

  // A reusable compiled DELETE scoped by the gateway pair. deleteAllFromGateway acquires it, binds
  // both gateway values, and must release it after each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFromGateway;

  // Only wires the three adapters and the shared statement to __db; no SQL runs here. Each object
  // supplies its SQL text through createQuery and its parameter binding through bind, and both are
  // used only when a DAO method calls it.
  public ATDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter binds the entity's fields to placeholders 1 to 25 in exactly the column
    // order listed in createQuery. Adding, removing or moving a column means changing the list,
    // the number of question marks and every index below together.
    this.__insertionAdapterOfATDevice = new EntityInsertionAdapter<ATDevice>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that when the new row would break a uniqueness constraint, SQLite
        // deletes the conflicting row and stores this one instead of failing. Inserting a device
        // whose key is already present therefore overwrites the old row rather than throwing.
        return "INSERT OR REPLACE INTO `ATDevice` (`idDb`,`id`,`gatewayIdDb`,`gatewayUId`,`type`,`name`,`iconDevice`,`roomId`,`status`,`mode`,`error`,`progMode`,`order`,`hue`,`saturation`,`color`,`targetTemp`,`cycle`,`bass`,`treble`,`loudness`,`preset`,`input`,`frequency`,`zone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ATDevice value) {
        // idDb, name, error and cycle are the only columns that can be bound as NULL. Every other
        // field is either a primitive or goes through a converter that returns a number, so it is
        // always bound as a value.
        if (value.getIdDb() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdDb());
        }
        // id, gatewayIdDb and gatewayUId are read back with getInt and widened to long here.
        // SQLite stores them as INTEGER, so any int value, negative ones included, comes back
        // unchanged.
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getGatewayIdDb());
        stmt.bindLong(4, value.getGatewayUId());
        // The converter returns a char, which Java widens to its numeric code for bindLong. A char
        // with code 65 is stored as the integer 65, and readers cast the integer back to char. Any
        // query that filters by type must bind its char the same way to match.
        stmt.bindLong(5, __converter.aTDeviceTypeToChar(value.getType()));
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        // The icon is kept as the int that the converter yields, not as text, and is read back
        // with getInt and intToDeviceIcon.
        stmt.bindLong(7, __converter.aTDeviceIconToInt(value.getIconDevice()));
        stmt.bindLong(8, value.getRoomId());
        stmt.bindLong(9, value.getStatus());
        stmt.bindLong(10, value.getMode());
        // The error converter may yield null, which is stored as SQL NULL. getAllNoError and
        // getNumberOfDevicesActive compare this column with the text 00, and NULL never equals it,
        // so such rows drop out of both.
        final String _tmp = __converter.aTDeviceErrorToString(value.getError());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        // ProgMode is stored as an int. Unlike the first eleven fields, it is not a constructor
        // argument when reading; the readers restore it afterwards with setProgMode.
        stmt.bindLong(12, __converter.aTDeviceProgModeToInt(value.getProgMode()));
        stmt.bindLong(13, value.getOrder());
        stmt.bindLong(14, value.getHue());
        stmt.bindLong(15, value.getSaturation());
        stmt.bindLong(16, value.getColor());
        stmt.bindLong(17, value.getTargetTemp());
        // Cycle goes through a string converter like error. When that converter returns null, the
        // column is stored as SQL NULL, and on reading the null is handed back to
        // stringToDeviceCycle.
        final String _tmp_1 = __converter.aTDeviceCycleToString(value.getCycle());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        stmt.bindLong(19, value.getBass());
        stmt.bindLong(20, value.getTreble());
        stmt.bindLong(21, value.getLoudness());
        stmt.bindLong(22, value.getPreset());
        stmt.bindLong(23, value.getInput());
        // The frequency is bound as a double and read back with getFloat. A float such as 98.5f
        // widens exactly to 98.5 and narrows back to 98.5f, so float values round-trip unchanged.
        stmt.bindDouble(24, value.getFrequency());
        // Zone fills the 25th and last placeholder. The number of question marks in createQuery
        // must equal the highest index bound in this method.
        stmt.bindLong(25, __converter.aTDeviceZoneToInt(value.getZone()));
      }
    };
    this.__deletionAdapterOfATDevice = new EntityDeletionOrUpdateAdapter<ATDevice>(__db) {
      @Override
      protected String createQuery() {
        // Rows are picked only by idDb. All other fields of the passed ATDevice are ignored, so a
        // stale copy of the device still deletes the current row.
        return "DELETE FROM `ATDevice` WHERE `idDb` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ATDevice value) {
        // With a null idDb the statement compares idDb = NULL, which SQL never treats as true.
        // Nothing is deleted and no error is raised.
        if (value.getIdDb() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdDb());
        }
      }
    };
    // The update adapter binds the same 25 values, in the same order, as the insert adapter, and
    // then binds the key a second time for the WHERE clause.
    this.__updateAdapterOfATDevice = new EntityDeletionOrUpdateAdapter<ATDevice>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement. Because update()
        // then never reaches setTransactionSuccessful, endTransaction rolls the whole transaction
        // back. A device whose idDb matches no row updates nothing and raises nothing.
        return "UPDATE OR ABORT `ATDevice` SET `idDb` = ?,`id` = ?,`gatewayIdDb` = ?,`gatewayUId` = ?,`type` = ?,`name` = ?,`iconDevice` = ?,`roomId` = ?,`status` = ?,`mode` = ?,`error` = ?,`progMode` = ?,`order` = ?,`hue` = ?,`saturation` = ?,`color` = ?,`targetTemp` = ?,`cycle` = ?,`bass` = ?,`treble` = ?,`loudness` = ?,`preset` = ?,`input` = ?,`frequency` = ?,`zone` = ? WHERE `idDb` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ATDevice value) {
        // Placeholder 1 sets idDb to the value it already has, because the WHERE clause selects
        // the row by that same value; the key itself is never changed by an update.
        if (value.getIdDb() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdDb());
        }
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getGatewayIdDb());
        stmt.bindLong(4, value.getGatewayUId());
        stmt.bindLong(5, __converter.aTDeviceTypeToChar(value.getType()));
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        stmt.bindLong(7, __converter.aTDeviceIconToInt(value.getIconDevice()));
        stmt.bindLong(8, value.getRoomId());
        stmt.bindLong(9, value.getStatus());
        stmt.bindLong(10, value.getMode());
        final String _tmp = __converter.aTDeviceErrorToString(value.getError());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        stmt.bindLong(12, __converter.aTDeviceProgModeToInt(value.getProgMode()));
        stmt.bindLong(13, value.getOrder());
        stmt.bindLong(14, value.getHue());
        stmt.bindLong(15, value.getSaturation());
        stmt.bindLong(16, value.getColor());
        stmt.bindLong(17, value.getTargetTemp());
        final String _tmp_1 = __converter.aTDeviceCycleToString(value.getCycle());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        stmt.bindLong(19, value.getBass());
        stmt.bindLong(20, value.getTreble());
        stmt.bindLong(21, value.getLoudness());
        stmt.bindLong(22, value.getPreset());
        stmt.bindLong(23, value.getInput());
        stmt.bindDouble(24, value.getFrequency());
        stmt.bindLong(25, __converter.aTDeviceZoneToInt(value.getZone()));
        // Placeholder 26 is the WHERE idDb value. A null here matches no row, so updating a device
        // that has a null idDb changes nothing.
        if (value.getIdDb() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getIdDb());
        }
      }
    };
    // Unlike the adapters, this statement binds nothing itself; the caller binds both placeholders
    // between acquire and release.
    this.__preparedStmtOfDeleteAllFromGateway = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so atdevice names the same table the adapters
        // write as `ATDevice`. Placeholder 1 takes gatewayIdDb and placeholder 2 takes the value
        // passed as gatewayId.
        final String _query = "DELETE FROM atdevice WHERE gatewayIdDb = ? AND gatewayUId = ?";
        return _query;
      }
    };
  }

  // Stores or replaces one device inside its own transaction. The adapter's INSERT OR REPLACE
  // decides whether the device becomes a new row or overwrites an existing one.
  @Override
  public void insert(final ATDevice device) {
    // Fails fast when the calling thread is already inside a suspending (coroutine) Room
    // transaction, where this blocking style of call is not allowed.
    __db.assertNotSuspendingTransaction();
    // beginTransaction must pair with the endTransaction in the finally block. If
    // setTransactionSuccessful is never reached, endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfATDevice.insert(device);
      // Reached only when the insert returned without throwing; it marks the work to be committed
      // when endTransaction runs.
      __db.setTransactionSuccessful();
    } finally {
      // Runs both on success and on exception, so the transaction is always closed. It commits
      // only if setTransactionSuccessful ran first.
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction. If any element throws, endTransaction runs without
  // the success flag and none of the list is kept. An empty list begins and commits a transaction
  // that writes nothing.
  @Override
  public void insert(final List<ATDevice> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter rebinds one statement for each element in list order, so when two entries
      // collide under OR REPLACE, the later one is what stays stored.
      __insertionAdapterOfATDevice.insert(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose idDb equals the device's idDb, in its own transaction. The number of
  // rows removed is not reported to the caller.
  @Override
  public void delete(final ATDevice device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the key and runs the DELETE. A device that has no stored row, or that has a
      // null idDb, removes nothing.
      __deletionAdapterOfATDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the row that has the device's idDb. The count returned by handle is
  // dropped, so a caller cannot tell whether any row matched.
  @Override
  public void update(final ATDevice device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure throws here, which skips the success flag below and rolls the
      // transaction back.
      __updateAdapterOfATDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every device of one gateway pair with a single statement. The statement is taken from
  // the shared slot before the transaction and returned after it, so it is handed back even if the
  // transaction fails.
  @Override
  public void deleteAllFromGateway(final int gatewayIdDb, final int gatewayId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement when it is free, or prepares a fresh one
    // when another call holds it. Each acquire must reach the release below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFromGateway.acquire();
    int _argIndex = 1;
    // gatewayIdDb fills placeholder 1 and gatewayId fills placeholder 2, matching the order of the
    // conditions in the WHERE clause.
    _stmt.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, gatewayId);
    // Binding happens outside this try. The outer finally returns the statement however the
    // transaction ends.
    try {
      __db.beginTransaction();
      try {
        // Runs the DELETE. The returned count of deleted rows is ignored, and zero matching rows
        // is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Gives the statement back so the next call can reuse it instead of preparing another one.
      __preparedStmtOfDeleteAllFromGateway.release(_stmt);
    }
  }

  // Loads every device of every gateway, with no filter and no ORDER BY, so the order is whatever
  // SQLite returns.
  @Override
  public List<ATDevice> getAll() {
    final String _sql = "SELECT * FROM atdevice";
    // Takes a pooled query object sized for zero arguments. The release in the finally block gives
    // it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on __db. The false argument asks for the cursor as it is rather than
    // a copy, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks a column, which stops the method before any row is read.
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGatewayIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayIdDb");
      final int _cursorIndexOfGatewayUId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayUId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIconDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "iconDevice");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfProgMode = CursorUtil.getColumnIndexOrThrow(_cursor, "progMode");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
      final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTargetTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTemp");
      final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
      final int _cursorIndexOfBass = CursorUtil.getColumnIndexOrThrow(_cursor, "bass");
      final int _cursorIndexOfTreble = CursorUtil.getColumnIndexOrThrow(_cursor, "treble");
      final int _cursorIndexOfLoudness = CursorUtil.getColumnIndexOrThrow(_cursor, "loudness");
      final int _cursorIndexOfPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "preset");
      final int _cursorIndexOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "input");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
      // getCount sizes the list up front. An empty table gives an empty list, never null.
      final List<ATDevice> _result = new ArrayList<ATDevice>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and ends when the
      // cursor is exhausted.
      while(_cursor.moveToNext()) {
        final ATDevice _item;
        final String _tmpIdDb;
        // Nullable text columns are checked with isNull first, so a NULL idDb becomes a Java null
        // for the constructor.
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
        final ATDevice.Type _tmpType;
        // The stored integer is narrowed to char, which keeps its low 16 bits, before the
        // converter maps it to a Type. For example, 65 becomes the char with code 65.
        _tmpType = __converter.charToDeviceType((char) _cursor.getInt(_cursorIndexOfType));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final ATDevice.Icon _tmpIconDevice;
        _tmpIconDevice = __converter.intToDeviceIcon(_cursor.getInt(_cursorIndexOfIconDevice));
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        final ATDevice.Error _tmpError;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfError)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfError);
        }
        _tmpError = __converter.stringToDeviceError(_tmp);
        // Eleven fields, from idDb to error, go through the constructor in this exact argument
        // order. The remaining fourteen columns are applied afterwards with setters, so they end
        // up with the stored values whatever the constructor set them to.
        _item = new ATDevice(_tmpIdDb,_tmpId,_tmpGatewayIdDb,_tmpGatewayUId,_tmpType,_tmpName,_tmpIconDevice,_tmpRoomId,_tmpStatus,_tmpMode,_tmpError);
        final ATDevice.ProgMode _tmpProgMode;
        _tmpProgMode = __converter.intToDeviceProgMode(_cursor.getInt(_cursorIndexOfProgMode));
        // From here on, each value is read from the cursor and passed straight to the matching
        // setter on the item just built.
        _item.setProgMode(_tmpProgMode);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final int _tmpHue;
        _tmpHue = _cursor.getInt(_cursorIndexOfHue);
        _item.setHue(_tmpHue);
        final int _tmpSaturation;
        _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
        _item.setSaturation(_tmpSaturation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final int _tmpTargetTemp;
        _tmpTargetTemp = _cursor.getInt(_cursorIndexOfTargetTemp);
        _item.setTargetTemp(_tmpTargetTemp);
        final ATDevice.Cycle _tmpCycle;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCycle)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCycle);
        }
        _tmpCycle = __converter.stringToDeviceCycle(_tmp_1);
        _item.setCycle(_tmpCycle);
        final int _tmpBass;
        _tmpBass = _cursor.getInt(_cursorIndexOfBass);
        _item.setBass(_tmpBass);
        final int _tmpTreble;
        _tmpTreble = _cursor.getInt(_cursorIndexOfTreble);
        _item.setTreble(_tmpTreble);
        final int _tmpLoudness;
        _tmpLoudness = _cursor.getInt(_cursorIndexOfLoudness);
        _item.setLoudness(_tmpLoudness);
        final int _tmpPreset;
        _tmpPreset = _cursor.getInt(_cursorIndexOfPreset);
        _item.setPreset(_tmpPreset);
        final int _tmpInput;
        _tmpInput = _cursor.getInt(_cursorIndexOfInput);
        _item.setInput(_tmpInput);
        final float _tmpFrequency;
        // The frequency is read as a float, matching the float local; the double written by bind
        // narrows back to it.
        _tmpFrequency = _cursor.getFloat(_cursorIndexOfFrequency);
        _item.setFrequency(_tmpFrequency);
        final ATDevice.Zone _tmpZone;
        _tmpZone = __converter.intToDeviceZone(_cursor.getInt(_cursorIndexOfZone));
        _item.setZone(_tmpZone);
        _result.add(_item);
      }
      // The list keeps cursor order. It is returned before the finally block closes the cursor,
      // which is safe because every item was already copied out of the cursor.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every exit, including when a column
      // lookup or a converter throws.
      _cursor.close();
      // release returns the query object to the shared pool for reuse, so it must not be used
      // after this point.
      _statement.release();
    }
  }

  // Uses the same row mapping as the no-argument getAll, but returns only rows whose gatewayIdDb
  // and gatewayUId both equal the arguments.
  @Override
  public List<ATDevice> getAll(final int gatewayIdDb, final int gatewayUId) {
    // Both conditions must hold. Passing the gatewayIdDb of one gateway with the gatewayUId of
    // another returns an empty list.
    final String _sql = "SELECT *FROM atdevice WHERE gatewayIdDb = ? AND gatewayUId = ?";
    // The second argument of acquire, 2, is the number of placeholders in the SQL, and it must
    // match the indices bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments bind by position, so the order of the question marks in the SQL decides which
    // value is compared with which column.
    _statement.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gatewayUId);
    // The thread check runs after binding but before the query, so a call from a suspending
    // transaction fails before it reads anything.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGatewayIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayIdDb");
      final int _cursorIndexOfGatewayUId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayUId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIconDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "iconDevice");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfProgMode = CursorUtil.getColumnIndexOrThrow(_cursor, "progMode");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
      final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTargetTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTemp");
      final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
      final int _cursorIndexOfBass = CursorUtil.getColumnIndexOrThrow(_cursor, "bass");
      final int _cursorIndexOfTreble = CursorUtil.getColumnIndexOrThrow(_cursor, "treble");
      final int _cursorIndexOfLoudness = CursorUtil.getColumnIndexOrThrow(_cursor, "loudness");
      final int _cursorIndexOfPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "preset");
      final int _cursorIndexOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "input");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
      // Rows of other gateways never reach this loop, so the list holds only this gateway's
      // devices.
      final List<ATDevice> _result = new ArrayList<ATDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ATDevice _item;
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
        final ATDevice.Type _tmpType;
        // The type is decoded by the same char cast and converter used in every reader, so all the
        // read paths agree on how a stored type maps back.
        _tmpType = __converter.charToDeviceType((char) _cursor.getInt(_cursorIndexOfType));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final ATDevice.Icon _tmpIconDevice;
        _tmpIconDevice = __converter.intToDeviceIcon(_cursor.getInt(_cursorIndexOfIconDevice));
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        final ATDevice.Error _tmpError;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfError)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfError);
        }
        // A NULL error column reaches stringToDeviceError as null; what Error that gives is up to
        // the converter.
        _tmpError = __converter.stringToDeviceError(_tmp);
        // The item is built before the setters below run, and each setter call applies only to
        // this row's object.
        _item = new ATDevice(_tmpIdDb,_tmpId,_tmpGatewayIdDb,_tmpGatewayUId,_tmpType,_tmpName,_tmpIconDevice,_tmpRoomId,_tmpStatus,_tmpMode,_tmpError);
        final ATDevice.ProgMode _tmpProgMode;
        _tmpProgMode = __converter.intToDeviceProgMode(_cursor.getInt(_cursorIndexOfProgMode));
        _item.setProgMode(_tmpProgMode);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final int _tmpHue;
        _tmpHue = _cursor.getInt(_cursorIndexOfHue);
        _item.setHue(_tmpHue);
        final int _tmpSaturation;
        _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
        _item.setSaturation(_tmpSaturation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final int _tmpTargetTemp;
        _tmpTargetTemp = _cursor.getInt(_cursorIndexOfTargetTemp);
        _item.setTargetTemp(_tmpTargetTemp);
        final ATDevice.Cycle _tmpCycle;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCycle)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCycle);
        }
        // A NULL cycle column is passed on as null, the same way bind stores a null from
        // aTDeviceCycleToString.
        _tmpCycle = __converter.stringToDeviceCycle(_tmp_1);
        _item.setCycle(_tmpCycle);
        final int _tmpBass;
        _tmpBass = _cursor.getInt(_cursorIndexOfBass);
        _item.setBass(_tmpBass);
        final int _tmpTreble;
        _tmpTreble = _cursor.getInt(_cursorIndexOfTreble);
        _item.setTreble(_tmpTreble);
        final int _tmpLoudness;
        _tmpLoudness = _cursor.getInt(_cursorIndexOfLoudness);
        _item.setLoudness(_tmpLoudness);
        final int _tmpPreset;
        _tmpPreset = _cursor.getInt(_cursorIndexOfPreset);
        _item.setPreset(_tmpPreset);
        final int _tmpInput;
        _tmpInput = _cursor.getInt(_cursorIndexOfInput);
        _item.setInput(_tmpInput);
        final float _tmpFrequency;
        _tmpFrequency = _cursor.getFloat(_cursorIndexOfFrequency);
        _item.setFrequency(_tmpFrequency);
        final ATDevice.Zone _tmpZone;
        // The zone int is decoded last, matching its place as the 25th column in the write
        // adapters.
        _tmpZone = __converter.intToDeviceZone(_cursor.getInt(_cursorIndexOfZone));
        _item.setZone(_tmpZone);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup matches every other reader: the cursor is closed first, then the query goes back
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the gateway's devices whose error column holds exactly the text 00, in no set order.
  @Override
  public List<ATDevice> getAllNoError(final int gatewayIdDb, final int gatewayUId) {
    // SQLite first reads "00" in double quotes as a column name; because the table has no column
    // of that name, it uses the string 00 instead. Rows whose error is NULL are left out, because
    // NULL never compares equal.
    final String _sql = "SELECT *FROM atdevice WHERE gatewayIdDb = ? AND gatewayUId = ? AND error == \"00\"";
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
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIconDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "iconDevice");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfProgMode = CursorUtil.getColumnIndexOrThrow(_cursor, "progMode");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
      final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTargetTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTemp");
      final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
      final int _cursorIndexOfBass = CursorUtil.getColumnIndexOrThrow(_cursor, "bass");
      final int _cursorIndexOfTreble = CursorUtil.getColumnIndexOrThrow(_cursor, "treble");
      final int _cursorIndexOfLoudness = CursorUtil.getColumnIndexOrThrow(_cursor, "loudness");
      final int _cursorIndexOfPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "preset");
      final int _cursorIndexOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "input");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
      // The list is empty, not null, when the gateway has no devices or all of them carry another
      // error value.
      final List<ATDevice> _result = new ArrayList<ATDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ATDevice _item;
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
        final ATDevice.Type _tmpType;
        _tmpType = __converter.charToDeviceType((char) _cursor.getInt(_cursorIndexOfType));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final ATDevice.Icon _tmpIconDevice;
        _tmpIconDevice = __converter.intToDeviceIcon(_cursor.getInt(_cursorIndexOfIconDevice));
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        final ATDevice.Error _tmpError;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfError)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfError);
        }
        // Every row here already passed the error filter, so this converter call only ever
        // receives the string 00.
        _tmpError = __converter.stringToDeviceError(_tmp);
        _item = new ATDevice(_tmpIdDb,_tmpId,_tmpGatewayIdDb,_tmpGatewayUId,_tmpType,_tmpName,_tmpIconDevice,_tmpRoomId,_tmpStatus,_tmpMode,_tmpError);
        final ATDevice.ProgMode _tmpProgMode;
        _tmpProgMode = __converter.intToDeviceProgMode(_cursor.getInt(_cursorIndexOfProgMode));
        _item.setProgMode(_tmpProgMode);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final int _tmpHue;
        _tmpHue = _cursor.getInt(_cursorIndexOfHue);
        _item.setHue(_tmpHue);
        final int _tmpSaturation;
        _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
        _item.setSaturation(_tmpSaturation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final int _tmpTargetTemp;
        _tmpTargetTemp = _cursor.getInt(_cursorIndexOfTargetTemp);
        _item.setTargetTemp(_tmpTargetTemp);
        final ATDevice.Cycle _tmpCycle;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCycle)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCycle);
        }
        // The cycle is not filtered, so it can still be NULL in rows that passed the error test.
        _tmpCycle = __converter.stringToDeviceCycle(_tmp_1);
        _item.setCycle(_tmpCycle);
        final int _tmpBass;
        _tmpBass = _cursor.getInt(_cursorIndexOfBass);
        _item.setBass(_tmpBass);
        final int _tmpTreble;
        _tmpTreble = _cursor.getInt(_cursorIndexOfTreble);
        _item.setTreble(_tmpTreble);
        final int _tmpLoudness;
        _tmpLoudness = _cursor.getInt(_cursorIndexOfLoudness);
        _item.setLoudness(_tmpLoudness);
        final int _tmpPreset;
        _tmpPreset = _cursor.getInt(_cursorIndexOfPreset);
        _item.setPreset(_tmpPreset);
        final int _tmpInput;
        _tmpInput = _cursor.getInt(_cursorIndexOfInput);
        _item.setInput(_tmpInput);
        final float _tmpFrequency;
        _tmpFrequency = _cursor.getFloat(_cursorIndexOfFrequency);
        _item.setFrequency(_tmpFrequency);
        final ATDevice.Zone _tmpZone;
        _tmpZone = __converter.intToDeviceZone(_cursor.getInt(_cursorIndexOfZone));
        _item.setZone(_tmpZone);
        _result.add(_item);
      }
      // Devices with any other error text are absent from the list, not marked in it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the gateway's devices whose stored type equals deviceTypeId, compared as the integer
  // code of that char.
  @Override
  public List<ATDevice> getAllByType(final char deviceTypeId, final int gatewayIdDb,
      final int gatewayUId) {
    // Placeholders 1 and 2 take the gateway pair and placeholder 3 takes the type code; == in
    // SQLite is the same comparison as =.
    final String _sql = "SELECT *FROM atdevice WHERE gatewayIdDb = ? AND gatewayUId = ? AND type == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gatewayUId);
    _argIndex = 3;
    // The char is widened to its numeric code, the same form the insert adapter stores. A char
    // with code 65 matches rows whose type column holds 65.
    _statement.bindLong(_argIndex, deviceTypeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGatewayIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayIdDb");
      final int _cursorIndexOfGatewayUId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayUId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIconDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "iconDevice");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfProgMode = CursorUtil.getColumnIndexOrThrow(_cursor, "progMode");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
      final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTargetTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTemp");
      final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
      final int _cursorIndexOfBass = CursorUtil.getColumnIndexOrThrow(_cursor, "bass");
      final int _cursorIndexOfTreble = CursorUtil.getColumnIndexOrThrow(_cursor, "treble");
      final int _cursorIndexOfLoudness = CursorUtil.getColumnIndexOrThrow(_cursor, "loudness");
      final int _cursorIndexOfPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "preset");
      final int _cursorIndexOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "input");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
      final List<ATDevice> _result = new ArrayList<ATDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ATDevice _item;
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
        final ATDevice.Type _tmpType;
        // Every row read here carries the requested type code, so this decodes the same char on
        // each row.
        _tmpType = __converter.charToDeviceType((char) _cursor.getInt(_cursorIndexOfType));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final ATDevice.Icon _tmpIconDevice;
        _tmpIconDevice = __converter.intToDeviceIcon(_cursor.getInt(_cursorIndexOfIconDevice));
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        final ATDevice.Error _tmpError;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfError)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfError);
        }
        _tmpError = __converter.stringToDeviceError(_tmp);
        // Apart from the extra type filter, each item is built exactly as in getAll.
        _item = new ATDevice(_tmpIdDb,_tmpId,_tmpGatewayIdDb,_tmpGatewayUId,_tmpType,_tmpName,_tmpIconDevice,_tmpRoomId,_tmpStatus,_tmpMode,_tmpError);
        final ATDevice.ProgMode _tmpProgMode;
        _tmpProgMode = __converter.intToDeviceProgMode(_cursor.getInt(_cursorIndexOfProgMode));
        _item.setProgMode(_tmpProgMode);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final int _tmpHue;
        _tmpHue = _cursor.getInt(_cursorIndexOfHue);
        _item.setHue(_tmpHue);
        final int _tmpSaturation;
        _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
        _item.setSaturation(_tmpSaturation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final int _tmpTargetTemp;
        _tmpTargetTemp = _cursor.getInt(_cursorIndexOfTargetTemp);
        _item.setTargetTemp(_tmpTargetTemp);
        final ATDevice.Cycle _tmpCycle;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCycle)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCycle);
        }
        _tmpCycle = __converter.stringToDeviceCycle(_tmp_1);
        _item.setCycle(_tmpCycle);
        final int _tmpBass;
        _tmpBass = _cursor.getInt(_cursorIndexOfBass);
        _item.setBass(_tmpBass);
        final int _tmpTreble;
        _tmpTreble = _cursor.getInt(_cursorIndexOfTreble);
        _item.setTreble(_tmpTreble);
        final int _tmpLoudness;
        _tmpLoudness = _cursor.getInt(_cursorIndexOfLoudness);
        _item.setLoudness(_tmpLoudness);
        final int _tmpPreset;
        _tmpPreset = _cursor.getInt(_cursorIndexOfPreset);
        _item.setPreset(_tmpPreset);
        final int _tmpInput;
        _tmpInput = _cursor.getInt(_cursorIndexOfInput);
        _item.setInput(_tmpInput);
        final float _tmpFrequency;
        _tmpFrequency = _cursor.getFloat(_cursorIndexOfFrequency);
        // The frequency is read as a float here too, so all readers share one precision.
        _item.setFrequency(_tmpFrequency);
        final ATDevice.Zone _tmpZone;
        _tmpZone = __converter.intToDeviceZone(_cursor.getInt(_cursorIndexOfZone));
        _item.setZone(_tmpZone);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the devices of one room under one gateway pair. roomId is matched exactly, so devices in
  // other rooms of the same gateway are left out.
  @Override
  public List<ATDevice> getAllDevicesRoom(final int roomId, final int gatewayIdDb,
      final int gatewayUId) {
    // All three conditions must hold at once, and no ORDER BY is given.
    final String _sql = "SELECT * FROM atdevice WHERE roomId = ? AND gatewayIdDb = ? AND gatewayUId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // roomId is placeholder 1 here, ahead of the gateway pair, unlike the other queries where the
    // gateway pair comes first.
    _statement.bindLong(_argIndex, roomId);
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
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIconDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "iconDevice");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfProgMode = CursorUtil.getColumnIndexOrThrow(_cursor, "progMode");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
      final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTargetTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTemp");
      final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
      final int _cursorIndexOfBass = CursorUtil.getColumnIndexOrThrow(_cursor, "bass");
      final int _cursorIndexOfTreble = CursorUtil.getColumnIndexOrThrow(_cursor, "treble");
      final int _cursorIndexOfLoudness = CursorUtil.getColumnIndexOrThrow(_cursor, "loudness");
      final int _cursorIndexOfPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "preset");
      final int _cursorIndexOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "input");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
      final List<ATDevice> _result = new ArrayList<ATDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ATDevice _item;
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
        final ATDevice.Type _tmpType;
        _tmpType = __converter.charToDeviceType((char) _cursor.getInt(_cursorIndexOfType));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final ATDevice.Icon _tmpIconDevice;
        // The icon int is decoded in the same way as in every other reader.
        _tmpIconDevice = __converter.intToDeviceIcon(_cursor.getInt(_cursorIndexOfIconDevice));
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        final ATDevice.Error _tmpError;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfError)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfError);
        }
        _tmpError = __converter.stringToDeviceError(_tmp);
        // roomId from the row is passed to the constructor; it always equals the roomId argument
        // here because of the filter.
        _item = new ATDevice(_tmpIdDb,_tmpId,_tmpGatewayIdDb,_tmpGatewayUId,_tmpType,_tmpName,_tmpIconDevice,_tmpRoomId,_tmpStatus,_tmpMode,_tmpError);
        final ATDevice.ProgMode _tmpProgMode;
        _tmpProgMode = __converter.intToDeviceProgMode(_cursor.getInt(_cursorIndexOfProgMode));
        _item.setProgMode(_tmpProgMode);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final int _tmpHue;
        _tmpHue = _cursor.getInt(_cursorIndexOfHue);
        _item.setHue(_tmpHue);
        final int _tmpSaturation;
        _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
        _item.setSaturation(_tmpSaturation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final int _tmpTargetTemp;
        _tmpTargetTemp = _cursor.getInt(_cursorIndexOfTargetTemp);
        _item.setTargetTemp(_tmpTargetTemp);
        final ATDevice.Cycle _tmpCycle;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCycle)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCycle);
        }
        _tmpCycle = __converter.stringToDeviceCycle(_tmp_1);
        _item.setCycle(_tmpCycle);
        final int _tmpBass;
        _tmpBass = _cursor.getInt(_cursorIndexOfBass);
        _item.setBass(_tmpBass);
        final int _tmpTreble;
        _tmpTreble = _cursor.getInt(_cursorIndexOfTreble);
        _item.setTreble(_tmpTreble);
        final int _tmpLoudness;
        _tmpLoudness = _cursor.getInt(_cursorIndexOfLoudness);
        _item.setLoudness(_tmpLoudness);
        final int _tmpPreset;
        _tmpPreset = _cursor.getInt(_cursorIndexOfPreset);
        _item.setPreset(_tmpPreset);
        final int _tmpInput;
        _tmpInput = _cursor.getInt(_cursorIndexOfInput);
        _item.setInput(_tmpInput);
        final float _tmpFrequency;
        _tmpFrequency = _cursor.getFloat(_cursorIndexOfFrequency);
        _item.setFrequency(_tmpFrequency);
        final ATDevice.Zone _tmpZone;
        _tmpZone = __converter.intToDeviceZone(_cursor.getInt(_cursorIndexOfZone));
        // Each item is finished with the zone before it joins the list, so no partially filled
        // device is returned.
        _item.setZone(_tmpZone);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one device by its id within a gateway pair, or null when no row matches.
  @Override
  public ATDevice getById(final int idDevice, final int gatewayIdDb, final int gatewayUId) {
    // The id is scoped by the gateway pair, so equal ids stored under different gateways do not
    // collide here.
    final String _sql = "SELECT * FROM atdevice WHERE id = ? AND gatewayIdDb = ? AND gatewayUId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idDevice);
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
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIconDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "iconDevice");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfProgMode = CursorUtil.getColumnIndexOrThrow(_cursor, "progMode");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
      final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTargetTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTemp");
      final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
      final int _cursorIndexOfBass = CursorUtil.getColumnIndexOrThrow(_cursor, "bass");
      final int _cursorIndexOfTreble = CursorUtil.getColumnIndexOrThrow(_cursor, "treble");
      final int _cursorIndexOfLoudness = CursorUtil.getColumnIndexOrThrow(_cursor, "loudness");
      final int _cursorIndexOfPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "preset");
      final int _cursorIndexOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "input");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
      // The result is a single object, assigned on both branches below.
      final ATDevice _result;
      // moveToFirst reads only the first match. If several rows share the id and gateway pair, the
      // rest are ignored, and which one comes first is not fixed because there is no ORDER BY.
      if(_cursor.moveToFirst()) {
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
        final ATDevice.Type _tmpType;
        _tmpType = __converter.charToDeviceType((char) _cursor.getInt(_cursorIndexOfType));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final ATDevice.Icon _tmpIconDevice;
        _tmpIconDevice = __converter.intToDeviceIcon(_cursor.getInt(_cursorIndexOfIconDevice));
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        final ATDevice.Error _tmpError;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfError)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfError);
        }
        _tmpError = __converter.stringToDeviceError(_tmp);
        // The same eleven-argument constructor is used as in the list readers, so the field order
        // must stay identical across all of them.
        _result = new ATDevice(_tmpIdDb,_tmpId,_tmpGatewayIdDb,_tmpGatewayUId,_tmpType,_tmpName,_tmpIconDevice,_tmpRoomId,_tmpStatus,_tmpMode,_tmpError);
        final ATDevice.ProgMode _tmpProgMode;
        _tmpProgMode = __converter.intToDeviceProgMode(_cursor.getInt(_cursorIndexOfProgMode));
        _result.setProgMode(_tmpProgMode);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final int _tmpHue;
        _tmpHue = _cursor.getInt(_cursorIndexOfHue);
        _result.setHue(_tmpHue);
        final int _tmpSaturation;
        _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
        _result.setSaturation(_tmpSaturation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final int _tmpTargetTemp;
        _tmpTargetTemp = _cursor.getInt(_cursorIndexOfTargetTemp);
        _result.setTargetTemp(_tmpTargetTemp);
        final ATDevice.Cycle _tmpCycle;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCycle)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCycle);
        }
        _tmpCycle = __converter.stringToDeviceCycle(_tmp_1);
        _result.setCycle(_tmpCycle);
        final int _tmpBass;
        _tmpBass = _cursor.getInt(_cursorIndexOfBass);
        _result.setBass(_tmpBass);
        final int _tmpTreble;
        _tmpTreble = _cursor.getInt(_cursorIndexOfTreble);
        _result.setTreble(_tmpTreble);
        final int _tmpLoudness;
        _tmpLoudness = _cursor.getInt(_cursorIndexOfLoudness);
        _result.setLoudness(_tmpLoudness);
        final int _tmpPreset;
        _tmpPreset = _cursor.getInt(_cursorIndexOfPreset);
        _result.setPreset(_tmpPreset);
        final int _tmpInput;
        _tmpInput = _cursor.getInt(_cursorIndexOfInput);
        _result.setInput(_tmpInput);
        final float _tmpFrequency;
        _tmpFrequency = _cursor.getFloat(_cursorIndexOfFrequency);
        _result.setFrequency(_tmpFrequency);
        final ATDevice.Zone _tmpZone;
        _tmpZone = __converter.intToDeviceZone(_cursor.getInt(_cursorIndexOfZone));
        _result.setZone(_tmpZone);
      } else {
        // No matching row yields null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Like getById, but the row must also have the given type; a row with the right id and gateway
  // but another type yields null.
  @Override
  public ATDevice getByIdAndType(final int idDevice, final char deviceTypeId, final int gatewayIdDb,
      final int gatewayUId) {
    // The placeholder order is id, type, gatewayIdDb and then gatewayUId, and the binding below
    // follows it.
    final String _sql = "SELECT * FROM atdevice WHERE id = ? AND type = ? AND gatewayIdDb = ? AND gatewayUId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idDevice);
    _argIndex = 2;
    // The type char is widened to its code exactly as bind stores it, so the comparison with the
    // stored integer lines up.
    _statement.bindLong(_argIndex, deviceTypeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 4;
    _statement.bindLong(_argIndex, gatewayUId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGatewayIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayIdDb");
      final int _cursorIndexOfGatewayUId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayUId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIconDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "iconDevice");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfProgMode = CursorUtil.getColumnIndexOrThrow(_cursor, "progMode");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
      final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTargetTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTemp");
      final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
      final int _cursorIndexOfBass = CursorUtil.getColumnIndexOrThrow(_cursor, "bass");
      final int _cursorIndexOfTreble = CursorUtil.getColumnIndexOrThrow(_cursor, "treble");
      final int _cursorIndexOfLoudness = CursorUtil.getColumnIndexOrThrow(_cursor, "loudness");
      final int _cursorIndexOfPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "preset");
      final int _cursorIndexOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "input");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
      final ATDevice _result;
      // Only the first matching row is read; if nothing matches, the method returns null.
      if(_cursor.moveToFirst()) {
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
        final ATDevice.Type _tmpType;
        _tmpType = __converter.charToDeviceType((char) _cursor.getInt(_cursorIndexOfType));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final ATDevice.Icon _tmpIconDevice;
        _tmpIconDevice = __converter.intToDeviceIcon(_cursor.getInt(_cursorIndexOfIconDevice));
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        final ATDevice.Error _tmpError;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfError)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfError);
        }
        _tmpError = __converter.stringToDeviceError(_tmp);
        // The device is built from the first row only, and the setters below complete it.
        _result = new ATDevice(_tmpIdDb,_tmpId,_tmpGatewayIdDb,_tmpGatewayUId,_tmpType,_tmpName,_tmpIconDevice,_tmpRoomId,_tmpStatus,_tmpMode,_tmpError);
        final ATDevice.ProgMode _tmpProgMode;
        _tmpProgMode = __converter.intToDeviceProgMode(_cursor.getInt(_cursorIndexOfProgMode));
        _result.setProgMode(_tmpProgMode);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final int _tmpHue;
        _tmpHue = _cursor.getInt(_cursorIndexOfHue);
        _result.setHue(_tmpHue);
        final int _tmpSaturation;
        _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
        _result.setSaturation(_tmpSaturation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final int _tmpTargetTemp;
        _tmpTargetTemp = _cursor.getInt(_cursorIndexOfTargetTemp);
        _result.setTargetTemp(_tmpTargetTemp);
        final ATDevice.Cycle _tmpCycle;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCycle)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCycle);
        }
        _tmpCycle = __converter.stringToDeviceCycle(_tmp_1);
        _result.setCycle(_tmpCycle);
        final int _tmpBass;
        _tmpBass = _cursor.getInt(_cursorIndexOfBass);
        _result.setBass(_tmpBass);
        final int _tmpTreble;
        _tmpTreble = _cursor.getInt(_cursorIndexOfTreble);
        _result.setTreble(_tmpTreble);
        final int _tmpLoudness;
        _tmpLoudness = _cursor.getInt(_cursorIndexOfLoudness);
        _result.setLoudness(_tmpLoudness);
        final int _tmpPreset;
        _tmpPreset = _cursor.getInt(_cursorIndexOfPreset);
        _result.setPreset(_tmpPreset);
        final int _tmpInput;
        _tmpInput = _cursor.getInt(_cursorIndexOfInput);
        _result.setInput(_tmpInput);
        final float _tmpFrequency;
        _tmpFrequency = _cursor.getFloat(_cursorIndexOfFrequency);
        _result.setFrequency(_tmpFrequency);
        final ATDevice.Zone _tmpZone;
        _tmpZone = __converter.intToDeviceZone(_cursor.getInt(_cursorIndexOfZone));
        _result.setZone(_tmpZone);
      } else {
        // Null is also the result when the id exists under the gateway but with a different type.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the gateway's devices sorted by the numeric code stored in type, lowest first. Rows with
  // equal type come in no fixed order.
  @Override
  public List<ATDevice> getAllOrderByType(final int gatewayIdDb, final int gatewayUId) {
    // ASC sorts by the integer column, so the order follows the char codes that aTDeviceTypeToChar
    // produced, not any order of the Type values themselves.
    final String _sql = "SELECT * FROM atdevice WHERE gatewayIdDb = ? AND gatewayUId = ? ORDER BY type ASC;";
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
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIconDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "iconDevice");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfProgMode = CursorUtil.getColumnIndexOrThrow(_cursor, "progMode");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
      final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTargetTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTemp");
      final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
      final int _cursorIndexOfBass = CursorUtil.getColumnIndexOrThrow(_cursor, "bass");
      final int _cursorIndexOfTreble = CursorUtil.getColumnIndexOrThrow(_cursor, "treble");
      final int _cursorIndexOfLoudness = CursorUtil.getColumnIndexOrThrow(_cursor, "loudness");
      final int _cursorIndexOfPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "preset");
      final int _cursorIndexOfInput = CursorUtil.getColumnIndexOrThrow(_cursor, "input");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
      // The list keeps the sorted cursor order, because rows are appended one by one as they are
      // read.
      final List<ATDevice> _result = new ArrayList<ATDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ATDevice _item;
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
        final ATDevice.Type _tmpType;
        // Consecutive items share a type wherever the stored codes are equal, which lets callers
        // group devices by walking the list once.
        _tmpType = __converter.charToDeviceType((char) _cursor.getInt(_cursorIndexOfType));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final ATDevice.Icon _tmpIconDevice;
        _tmpIconDevice = __converter.intToDeviceIcon(_cursor.getInt(_cursorIndexOfIconDevice));
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        final ATDevice.Error _tmpError;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfError)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfError);
        }
        _tmpError = __converter.stringToDeviceError(_tmp);
        _item = new ATDevice(_tmpIdDb,_tmpId,_tmpGatewayIdDb,_tmpGatewayUId,_tmpType,_tmpName,_tmpIconDevice,_tmpRoomId,_tmpStatus,_tmpMode,_tmpError);
        final ATDevice.ProgMode _tmpProgMode;
        _tmpProgMode = __converter.intToDeviceProgMode(_cursor.getInt(_cursorIndexOfProgMode));
        _item.setProgMode(_tmpProgMode);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final int _tmpHue;
        _tmpHue = _cursor.getInt(_cursorIndexOfHue);
        _item.setHue(_tmpHue);
        final int _tmpSaturation;
        _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
        _item.setSaturation(_tmpSaturation);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final int _tmpTargetTemp;
        _tmpTargetTemp = _cursor.getInt(_cursorIndexOfTargetTemp);
        _item.setTargetTemp(_tmpTargetTemp);
        final ATDevice.Cycle _tmpCycle;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCycle)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCycle);
        }
        _tmpCycle = __converter.stringToDeviceCycle(_tmp_1);
        _item.setCycle(_tmpCycle);
        final int _tmpBass;
        _tmpBass = _cursor.getInt(_cursorIndexOfBass);
        _item.setBass(_tmpBass);
        final int _tmpTreble;
        _tmpTreble = _cursor.getInt(_cursorIndexOfTreble);
        _item.setTreble(_tmpTreble);
        final int _tmpLoudness;
        _tmpLoudness = _cursor.getInt(_cursorIndexOfLoudness);
        _item.setLoudness(_tmpLoudness);
        final int _tmpPreset;
        _tmpPreset = _cursor.getInt(_cursorIndexOfPreset);
        _item.setPreset(_tmpPreset);
        final int _tmpInput;
        _tmpInput = _cursor.getInt(_cursorIndexOfInput);
        _item.setInput(_tmpInput);
        final float _tmpFrequency;
        _tmpFrequency = _cursor.getFloat(_cursorIndexOfFrequency);
        _item.setFrequency(_tmpFrequency);
        final ATDevice.Zone _tmpZone;
        _tmpZone = __converter.intToDeviceZone(_cursor.getInt(_cursorIndexOfZone));
        _item.setZone(_tmpZone);
        _result.add(_item);
      }
      // The returned list is in ascending type-code order, and empty when the gateway has no
      // devices.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the devices of a gateway pair without loading them, using the same filter as getAll
  // with arguments.
  @Override
  public int getNumberOfDevices(final int gatewayIdDb, final int gatewayUId) {
    // COUNT(*) counts rows regardless of NULL columns, so devices with a NULL error or name are
    // included.
    final String _sql = "SELECT COUNT(*) FROM atdevice WHERE gatewayIdDb = ? AND gatewayUId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gatewayUId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, holding 0 when nothing matches, so column 0 of
      // that row is the count.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // This fallback applies only when the cursor is empty; with COUNT(*) the branch above
        // supplies the value.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the devices of the gateway pair whose status is above zero and whose error is the text
  // 00. A device with status 0, a negative status, a NULL error or any other error text is not
  // counted.
  @Override
  public int getNumberOfDevicesActive(final int gatewayIdDb, final int gatewayUId) {
    // Uses the same double-quoted 00 comparison as getAllNoError; status > 0 compares the stored
    // integer, so any positive value counts.
    final String _sql = "SELECT COUNT(*) FROM atdevice WHERE gatewayIdDb = ? AND gatewayUId = ? AND status > 0 AND error == \"00\"";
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
        // The single COUNT row is read as an int; 0 means no device passes both conditions.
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

  // Reports that callers supply no converters, because the Converter used here is created by the
  // field initializer rather than passed in.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
