/*
 * Gives Room's SQLite access to the user table. An insertion adapter built in the constructor
 * binds an ATUser's seven fields into INSERT OR REPLACE. getById reads one user back by its id
 * together with the gatewayIdDb and gatewayUId pair. Every column except the two gateway keys is
 * bound and read as a string, port included, and may be NULL.
 */
package melvelio.automation.atouch.models.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import melvelio.automation.atouch.models.ATUser;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ATUserDao_Impl implements ATUserDao {
  private final RoomDatabase __db;

  // Built once and reused by insert; it binds the seven columns in the order of the column list in
  // its query.
  private final EntityInsertionAdapter<ATUser> __insertionAdapterOfATUser;

  public ATUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfATUser = new EntityInsertionAdapter<ATUser>(__db) {
      @Override
      protected String createQuery() {
        // A user that clashes with a stored row on a unique key replaces that row, so insert also
        // serves to save changes.
        return "INSERT OR REPLACE INTO `ATUser` (`id`,`address`,`port`,`name`,`password`,`gatewayIdDb`,`gatewayUId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ATUser value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        // port is a String here, bound as text, with NULL when it is missing.
        if (value.getPort() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPort());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        // The gateway keys are ints, so they are always bound and never NULL.
        stmt.bindLong(6, value.getGatewayIdDb());
        stmt.bindLong(7, value.getGatewayUId());
      }
    };
  }

  @Override
  public void insert(final ATUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the adapter throws, the transaction ends without being marked successful and its write is
    // rolled back.
    try {
      __insertionAdapterOfATUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ATUser getById(final int userId, final int gatewayIdDb, final int gatewayUId) {
    // All three filters must match, so a user stored under a different gateway pair gives null.
    final String _sql = "SELECT * FROM atuser WHERE id = ? AND gatewayIdDb = ? AND gatewayUId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // id is a TEXT column: the integer is compared as its text
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gatewayIdDb);
    _argIndex = 3;
    _statement.bindLong(_argIndex, gatewayUId);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory first and has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfGatewayIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayIdDb");
      final int _cursorIndexOfGatewayUId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewayUId");
      final ATUser _result;
      // Only the first matching row is read; when there is no row the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpPort;
        if (_cursor.isNull(_cursorIndexOfPort)) {
          _tmpPort = null;
        } else {
          _tmpPort = _cursor.getString(_cursorIndexOfPort);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final int _tmpGatewayIdDb;
        _tmpGatewayIdDb = _cursor.getInt(_cursorIndexOfGatewayIdDb);
        final int _tmpGatewayUId;
        _tmpGatewayUId = _cursor.getInt(_cursorIndexOfGatewayUId);
        // All seven columns go through the constructor, and text columns that are NULL in the
        // table arrive as null.
        _result = new ATUser(_tmpId,_tmpAddress,_tmpPort,_tmpName,_tmpPassword,_tmpGatewayIdDb,_tmpGatewayUId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and returning the pooled statement happen even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because this class binds and reads only strings and ints and needs no
  // type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
