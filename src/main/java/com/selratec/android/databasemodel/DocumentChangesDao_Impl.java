/*
 * Persists and queries recorded document changes per user and document. It inserts change rows and
 * deletes them by user, document, commit flag and revision. It reads change payloads oldest first,
 * reads per-row size metadata and substrings of one payload, and lists documents that still have
 * changes. Values cross the column boundary through Converters: Resource to text, DateTime to a
 * Long, FullyEscapedJsonString to text, and boolean to 1 or 0. Write methods reuse shared prepared
 * statements acquired and released around a transaction, while each read acquires its own
 * RoomSQLiteQuery and releases it with the cursor. getDocumentChanges runs the superclass's logic
 * inside one transaction, so any reads it makes see one database state.
 */
package com.selratec.android.databasemodel;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selratec.android.network.FullyEscapedJsonString;
import com.selratec.android.network.Resource;

import java.util.concurrent.Callable;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentChangesDao_Impl extends DocumentChangesDao {
  private final RoomDatabase __db;

  // Writes a whole DocumentChanges entity through the INSERT OR REPLACE statement below, binding
  // its fields in bind().
  private final EntityInsertionAdapter<DocumentChanges> __insertionAdapterOfDocumentChanges;

  // Converts Resource, DateTime and FullyEscapedJsonString values to and from column types. The
  // same conversions are used on insert and in WHERE clauses, so stored and bound values compare
  // equal.
  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteDocumentChanges;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDocumentChangesForUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DocumentChangesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocumentChanges = new EntityInsertionAdapter<DocumentChanges>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite can generate the key for a new row. A
        // nonzero id is written as given, and under OR REPLACE a row that conflicts with it is
        // replaced.
        return "INSERT OR REPLACE INTO `DocumentChanges` (`id`,`docUri`,`userId`,`baseRevision`,`committed`,`created`,`changes`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentChanges value) {
        // Bind positions 1 to 7 follow the column list in createQuery; reordering either one
        // breaks the mapping.
        stmt.bindLong(1, value.getId());
        final String _tmp = __converters.fromResource(value.getDocUri());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getBaseRevision());
        // Stored as 1 or 0, matching how the queries below bind committed.
        final int _tmp_1 = value.getCommitted() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final Long _tmp_2 = __converters.fromDateTime(value.getCreated());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final String _tmp_3 = __converters.fromFullyEscapedJsonString(value.getChanges());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfDeleteDocumentChanges = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows strictly below the given revision: with baseRevision 5, rows at
        // revisions 3 and 4 go and a row at 5 stays.
        final String _query = "\n"
                + "        DELETE FROM DocumentChanges\n"
                + "        WHERE userId=?\n"
                + "        AND docUri=?\n"
                + "        AND committed=?\n"
                + "        AND baseRevision < ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDocumentChangesForUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes committed and uncommitted rows alike for that user.
        final String _query = "DELETE FROM DocumentChanges WHERE userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DocumentChanges";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DocumentChanges changes) {
    // Room's guard against running this blocking call from a coroutine context that belongs to a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentChanges.insert(changes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LocalChanges[] getDocumentChanges(final long userId, final Resource<Document> docUri,
      final boolean committed) {
    __db.beginTransaction();
    try {
      // The inherited implementation builds the result, and wrapping it here makes all of its
      // queries share one transaction. If it throws, setTransactionSuccessful is skipped, so
      // nothing it wrote is kept.
      LocalChanges[] _result = super.getDocumentChanges(userId, docUri, committed);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDocumentChanges(final long userId, final Resource<Document> docUri,
      final boolean committed, final long baseRevision) {
    __db.assertNotSuspendingTransaction();
    // Parameters are bound before the transaction starts. Executing, committing and releasing
    // happen in the try/finally, so the statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDocumentChanges.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null docUri becomes NULL, and docUri=NULL is never true in SQL, so nothing is deleted in
    // that case.
    final String _tmp = __converters.fromResource(docUri);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    final int _tmp_1 = committed ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, baseRevision);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDocumentChanges.release(_stmt);
    }
  }

  @Override
  public void deleteAllDocumentChangesForUser(final long currentUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDocumentChangesForUser.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, currentUserId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDocumentChangesForUser.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No WHERE clause: every user's change rows are deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  protected LoadLocalChangesInfo[] getLoadLocalChangesInfo(final long userId,
      final Resource<Document> docUri, final boolean committed) {
    // Returns per-row metadata instead of payloads, oldest first. size is length(changes), the
    // character count of the stored text, which together with id lets a caller read one large
    // payload in pieces through getPartialDocChanges.
    final String _sql = "\n"
            + "        SELECT id, created, length(changes) AS size FROM DocumentChanges\n"
            + "        WHERE userId=?\n"
            + "        AND docUri=?\n"
            + "        AND committed=?\n"
            + "        ORDER BY created ASC\n"
            + "        ";
    // The 3 must match the number of placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    final String _tmp = __converters.fromResource(docUri);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    final int _tmp_1 = committed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    // Blocking query on the calling thread; Room refuses it on the main thread unless main-thread
    // queries were allowed when the database was built.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      // The array is sized from the cursor's row count and filled in cursor order, so it keeps the
      // ORDER BY created order.
      final LoadLocalChangesInfo[] _result = new LoadLocalChangesInfo[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Long _tmp_2;
        // A NULL created column reaches the converter as null rather than being read as 0.
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreated);
        }
        final DateTime _tmpCreated = __converters.longToDateTime(_tmp_2);
        final int _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        // Constructor order is id, size, created, not the column order of the SELECT.
        _result[_index] = new LoadLocalChangesInfo(_tmpId, _tmpSize, _tmpCreated);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected LocalChanges[] getLimitedDocumentChanges(final long userId,
      final Resource<Document> docUri, final boolean committed, final int limit) {
    // Same filter and order as getLoadLocalChangesInfo, but returns the payloads themselves,
    // capped at limit rows counted from the oldest.
    final String _sql = "\n"
            + "        SELECT changes FROM DocumentChanges\n"
            + "        WHERE userId=?\n"
            + "        AND docUri=?\n"
            + "        AND committed=?\n"
            + "        ORDER BY created ASC\n"
            + "        LIMIT ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    final String _tmp = __converters.fromResource(docUri);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    final int _tmp_1 = committed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    // In SQLite a negative LIMIT means no cap, so a negative limit returns every matching row.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "changes");
      final LocalChanges[] _result = new LocalChanges[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfChanges);
        final FullyEscapedJsonString _tmpChanges = __converters.toFullyEscapedJsonString(_tmp_2);
        _result[_index] = new LocalChanges(_tmpChanges);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected LocalChanges[] getLimitedDocumentChangesWithDate(final long userId,
      final Resource<Document> docUri, final boolean committed, final DateTime date,
      final int limit) {
    // created > ? is strict, so a change stamped exactly at date is excluded; a null date binds
    // NULL, which matches no row and yields an empty array.
    final String _sql = "\n"
            + "        SELECT changes FROM DocumentChanges\n"
            + "        WHERE userId=?\n"
            + "        AND docUri=?\n"
            + "        AND committed=?\n"
            + "        AND created > ?\n"
            + "        ORDER BY created ASC\n"
            + "        LIMIT ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    final String _tmp = __converters.fromResource(docUri);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    final int _tmp_1 = committed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    final Long _tmp_2 = __converters.fromDateTime(date);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "changes");
      final LocalChanges[] _result = new LocalChanges[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfChanges);
        final FullyEscapedJsonString _tmpChanges = __converters.toFullyEscapedJsonString(_tmp_3);
        _result[_index] = new LocalChanges(_tmpChanges);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected String getPartialDocChanges(final int id, final int from, final int amount) {
    // substr is 1-based: from 1 with amount 1000 returns characters 1 to 1000, and from 1001
    // returns the next 1000. A start past the end gives an empty string.
    final String _sql = "SELECT substr(changes, ?, ?) FROM DocumentChanges WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, amount);
    _argIndex = 3;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // No row with that id leaves the cursor empty, so the result is null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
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
  public DocUri[] getDocumentsWithChanges(final long userId) {
    // DISTINCT yields one entry per document however many change rows it has.
    final String _sql = "SELECT DISTINCT docUri FROM DocumentChanges WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDocUri = CursorUtil.getColumnIndexOrThrow(_cursor, "docUri");
      final DocUri[] _result = new DocUri[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final Resource<Document> _tmpDocUri;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDocUri);
        // Each stored text is turned back into a document resource by the converter, then wrapped
        // in DocUri.
        _tmpDocUri = __converters.toResourceDocument(_tmp);
        _result[_index] = new DocUri(_tmpDocUri);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<DocUri[]> getDocumentsWithUncommittedChangesLiveData() {
    // Unlike getDocumentsWithUncommittedChanges, this query has no userId filter, so it covers
    // every user.
    final String _sql = "SELECT DISTINCT docUri FROM DocumentChanges WHERE committed=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable whenever the DocumentChanges table is invalidated while the
    // LiveData is observed; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DocumentChanges"}, false, new Callable<DocUri[]>() {
      @Override
      public DocUri[] call() throws Exception {
        // The statement is not released after each run, because every re-run of this LiveData
        // reuses it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDocUri = CursorUtil.getColumnIndexOrThrow(_cursor, "docUri");
          final DocUri[] _result = new DocUri[_cursor.getCount()];
          int _index = 0;
          while (_cursor.moveToNext()) {
            final Resource<Document> _tmpDocUri;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDocUri);
            _tmpDocUri = __converters.toResourceDocument(_tmp);
            _result[_index] = new DocUri(_tmpDocUri);
            _index++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared query only when this callable is garbage collected, since the LiveData
      // may re-run it any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DocUri[] getDocumentsWithUncommittedChanges(final long userId) {
    // Per-user variant; committed=0 selects changes not yet committed.
    final String _sql = "SELECT DISTINCT docUri FROM DocumentChanges WHERE userId=? AND committed=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDocUri = CursorUtil.getColumnIndexOrThrow(_cursor, "docUri");
      final DocUri[] _result = new DocUri[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final Resource<Document> _tmpDocUri;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDocUri);
        _tmpDocUri = __converters.toResourceDocument(_tmp);
        _result[_index] = new DocUri(_tmpDocUri);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
