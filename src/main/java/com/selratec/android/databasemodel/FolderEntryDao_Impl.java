/*
 * Implements the reads and writes declared by FolderEntryDao against a Room database, mapping
 * FolderEntry rows, and rows joined with Document and DocumentStateInfo, to and from Java objects.
 * Every Resource-typed value crosses into SQL as a String through one shared Converters instance,
 * and a null converter result is bound as SQL NULL. Writes go through statement wrappers built
 * once in the constructor and run inside a transaction. One-shot reads open a cursor, copy each
 * row into an array sized from the row count, then close the cursor. LiveData reads keep their
 * query and re-run it whenever a listed table changes, while methods that only call the superclass
 * add a transaction so that work commits or rolls back as a unit.
 */
package com.selratec.android.databasemodel;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selratec.android.kotlinmodel.CollaboratorsInfo;
import com.selratec.android.kotlinmodel.FileSystemDocument;
import com.selratec.android.kotlinmodel.MoveFileSystemFolder;
import com.selratec.android.kotlinmodel.ShareSettings;
import com.selratec.android.kotlinmodel.TrashFolder;
import com.selratec.android.network.Resource;
import com.selratec.android.network.model.User;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

/**
 * Statement wrappers for writes are created once in the constructor and reused by every call. Read
 * methods acquire a fresh pooled RoomSQLiteQuery per call instead, because their bound arguments
 * differ each time.
 */
@SuppressWarnings("unchecked")
public final class FolderEntryDao_Impl extends FolderEntryDao {
  /**
   * Single converter used for every Resource, URL, DateTime and stream mapping in both directions,
   * so a value written by fromResource is read back by the toResource method that matches its
   * column.
   */
  private final Converters __converters = new Converters();

  /**
   * Database that supplies the transactions, the invalidation tracker behind the LiveData queries,
   * and the connection every cursor is opened on.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole FolderEntry rows with INSERT OR REPLACE; insert and suspendInsert both use it.
   */
  private final EntityInsertionAdapter<FolderEntry> __insertionAdapterOfFolderEntry;

  /**
   * Deletes by folderUri alone; only the key of the passed entry is read, and every other field is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<FolderEntry> __deletionAdapterOfFolderEntry;

  /**
   * Rewrites every column of the row whose folderUri matches the entry; update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<FolderEntry> __updateAdapterOfFolderEntry;

  /**
   * Reusable DELETE of all rows, shared by deleteAll and suspendDeleteAll; each use pairs acquire
   * with release so the compiled statement returns for the next caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement that re-parents one entry and clears its deleted value; updateParent binds
   * both arguments on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateParent;

  /**
   * Builds each write wrapper once against the given database, so repeated calls reuse compiled
   * SQL instead of preparing it again. The anonymous adapters capture __converters, so that field
   * must be set before they are bound, which field initialisation guarantees.
   */
  public FolderEntryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFolderEntry = new EntityInsertionAdapter<FolderEntry>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an insert that violates a uniqueness constraint first deletes the
        // conflicting row, so inserting an entry whose key already exists overwrites all ten
        // columns instead of failing.
        return "INSERT OR REPLACE INTO `FolderEntry` (`folderUri`,`document`,`deleted`,`parent`,`user`,`name`,`folderCollaborators`,`folderInvitations`,`shared`,`folderShareSettings`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderEntry value) {
        final String _tmp;
        _tmp = __converters.fromResource(value.getFolderUri());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.fromResource(value.getDocument());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        // deleted and name are plain Strings and are bound directly, with no converter in between.
        if (value.getDeleted() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeleted());
        }
        final String _tmp_2;
        _tmp_2 = __converters.fromResource(value.getParent());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converters.fromResource(value.getUser());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        final String _tmp_4;
        _tmp_4 = __converters.fromResource(value.getFolderCollaborators());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converters.fromResource(value.getFolderInvitations());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_5);
        }
        final Integer _tmp_6;
        // The nullable Boolean shared is stored as an integer to keep three states apart: true
        // binds 1, false binds 0 and null binds NULL.
        if (value.getShared() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getShared() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __converters.fromResource(value.getFolderShareSettings());
        if (_tmp_7 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_7);
        }
      }
    };
    this.__deletionAdapterOfFolderEntry = new EntityDeletionOrUpdateAdapter<FolderEntry>(__db) {
      @Override
      public String createQuery() {
        // Matches on folderUri only, so a row is deleted even if the passed entry's other fields
        // differ from what is stored.
        return "DELETE FROM `FolderEntry` WHERE `folderUri` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderEntry value) {
        final String _tmp;
        _tmp = __converters.fromResource(value.getFolderUri());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfFolderEntry = new EntityDeletionOrUpdateAdapter<FolderEntry>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its own changes. The
        // WHERE key comes from the same folderUri as the SET list, so this update never changes a
        // row's folderUri, and an entry with no stored row changes nothing.
        return "UPDATE OR ABORT `FolderEntry` SET `folderUri` = ?,`document` = ?,`deleted` = ?,`parent` = ?,`user` = ?,`name` = ?,`folderCollaborators` = ?,`folderInvitations` = ?,`shared` = ?,`folderShareSettings` = ? WHERE `folderUri` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderEntry value) {
        final String _tmp;
        _tmp = __converters.fromResource(value.getFolderUri());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.fromResource(value.getDocument());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.getDeleted() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeleted());
        }
        final String _tmp_2;
        _tmp_2 = __converters.fromResource(value.getParent());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converters.fromResource(value.getUser());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        final String _tmp_4;
        _tmp_4 = __converters.fromResource(value.getFolderCollaborators());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converters.fromResource(value.getFolderInvitations());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getShared() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getShared() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = __converters.fromResource(value.getFolderShareSettings());
        if (_tmp_7 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_7);
        }
        // Placeholder 11 is the WHERE key, converted a second time from the same getter, so it
        // always equals placeholder 1.
        final String _tmp_8;
        _tmp_8 = __converters.fromResource(value.getFolderUri());
        if (_tmp_8 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_8);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row is removed, whatever its user, parent or deleted value.
        final String _query = "DELETE FROM FolderEntry";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateParent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moving an entry also clears its deleted value, so a single call both re-parents and
        // restores it. Placeholder 1 is the new parent and placeholder 2 the entry's own
        // folderUri.
        final String _query = "UPDATE FolderEntry SET parent = ?, deleted = NULL WHERE folderUri = ?";
        return _query;
      }
    };
  }

  /**
   * Suspending bulk insert. CoroutinesRoom.execute with true runs the callable in the database's
   * transaction context, and the explicit begin and end wrap all elements of the array in one
   * transaction.
   */
  @Override
  public Object suspendInsert(final FolderEntry[] folderEntry,
      Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If any element fails, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls back the whole array, so either all entries are written or none.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFolderEntry.insert(folderEntry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Blocking single insert, the non-suspending counterpart of suspendInsert.
   */
  @Override
  public void insert(final FolderEntry folderEntry) {
    // assertNotSuspendingTransaction throws when the calling thread is inside a suspending
    // withTransaction block, where a blocking call could not take part in that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFolderEntry.insert(folderEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Blocking update of one entry by its folderUri.
   */
  @Override
  public void update(final FolderEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entry into the UPDATE statement and executes it; the count of changed
      // rows is discarded, so an entry with no stored row passes silently.
      __updateAdapterOfFolderEntry.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * withTransaction runs the superclass replaceAll as a suspending block in one transaction, so
   * its steps commit together or, on any exception, roll back together; the array is passed
   * through as given.
   */
  @Override
  public Object replaceAll(final FolderEntry[] folderEntries,
      Continuation<? super Unit> p1) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __continuation) {
        return FolderEntryDao_Impl.super.replaceAll(folderEntries, __continuation);
      }
    }, p1);
  }

  /**
   * Runs the superclass count in a blocking transaction: the result is returned only after
   * setTransactionSuccessful, and an exception skips that call so endTransaction rolls back. This
   * wrapper does not call assertNotSuspendingTransaction itself.
   */
  @Override
  public int countDistinctDocumentEntries(final Resource<User> user) {
    __db.beginTransaction();
    try {
      int _result = super.countDistinctDocumentEntries(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the superclass lookup so everything it reads comes from one transaction; user and limit
   * are forwarded as given.
   */
  @Override
  public List<Resource<Document>> viewOnlyDocs(final Resource<User> user, final int limit) {
    __db.beginTransaction();
    try {
      List<Resource<Document>> _result = super.viewOnlyDocs(user, limit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction wrapping around the superclass result; the list is returned after the commit
   * step, not while the transaction is still open.
   */
  @Override
  public List<FileSystemDocument> allRecentDocs() {
    __db.beginTransaction();
    try {
      List<FileSystemDocument> _result = super.allRecentDocs();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Transaction around the superclass selection, so the documents it gathers are read from one
   * consistent database state.
   */
  @Override
  public List<Document> allDocumentsNeedingUpdate() {
    __db.beginTransaction();
    try {
      List<Document> _result = super.allDocumentsNeedingUpdate();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Transaction around the superclass call; the Set it builds is returned unchanged.
   */
  @Override
  public Set<Resource<Document>> nonDeletedDocsWithoutState() {
    __db.beginTransaction();
    try {
      Set<Resource<Document>> _result = super.nonDeletedDocsWithoutState();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The boolean from the superclass is produced inside the transaction and returned after
   * setTransactionSuccessful; an exception propagates after rollback.
   */
  @Override
  public boolean documentNeedsUpdate(final Document document) {
    __db.beginTransaction();
    try {
      boolean _result = super.documentNeedsUpdate(document);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Forwards parent, user and limit to the superclass inside one transaction, so a count built
   * from several reads of nested folders cannot mix states from before and after a concurrent
   * write.
   */
  @Override
  public int countNestedDocsUpToLimit(final Resource<FolderEntry> parent, final Resource<User> user,
      final int limit) {
    __db.beginTransaction();
    try {
      int _result = super.countNestedDocsUpToLimit(parent, user, limit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending counterpart of the transaction wrappers: withTransaction runs the superclass count
   * as a coroutine inside one transaction and resumes p1 with its ItemCount.
   */
  @Override
  public Object countItemsInRecursive(final Resource<FolderEntry> parent,
      Continuation<? super ItemCount> p1) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super ItemCount>, Object>() {
      @Override
      public Object invoke(Continuation<? super ItemCount> __continuation) {
        return FolderEntryDao_Impl.super.countItemsInRecursive(parent, __continuation);
      }
    }, p1);
  }

  /**
   * Blocking transaction around the superclass walk of nested folders; the resulting array is
   * returned after the transaction has been marked successful.
   */
  @Override
  public DocumentUri[] allNestedDocUris(final Resource<FolderEntry> parent) {
    __db.beginTransaction();
    try {
      DocumentUri[] _result = super.allNestedDocUris(parent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Blocking removal of every row.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the pool even when execution throws.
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

  /**
   * Suspending version of deleteAll; the true flag selects the transaction context and the same
   * shared statement is used.
   */
  @Override
  public Object suspendDeleteAll(Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing after endTransaction keeps the statement held until the commit or rollback
          // has finished.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, p0);
  }

  /**
   * Re-parents the entry named by folderUri under parent and clears its deleted value.
   */
  @Override
  public void updateParent(final Resource<FolderEntry> folderUri, final Resource<FolderEntry> parent) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateParent.acquire();
    // Binding order follows the SQL, not the parameter list: parent fills placeholder 1 even
    // though it is the second argument.
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(parent);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    // folderUri fills the WHERE placeholder; if it converts to null, the comparison with NULL
    // matches no row and nothing changes.
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = __converters.fromResource(folderUri);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    // Arguments are bound before the transaction opens, so a converter failure leaves no
    // transaction open and no statement executed.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateParent.release(_stmt);
    }
  }

  /**
   * Reads the whole FolderEntry table into an array, regardless of user, parent or deleted value.
   */
  @Override
  public FolderEntry[] all() {
    final String _sql = "SELECT * FROM FolderEntry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop; getColumnIndexOrThrow fails at
      // once if an expected column is missing from the result.
      final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
      final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFolderCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCollaborators");
      final int _cursorIndexOfFolderInvitations = CursorUtil.getColumnIndexOrThrow(_cursor, "folderInvitations");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfFolderShareSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "folderShareSettings");
      // The array is sized from getCount and filled in cursor order, so an empty table yields a
      // zero-length array rather than null.
      final FolderEntry[] _result = new FolderEntry[_cursor.getCount()];
      int _index = 0;
      // _index advances once per row, so after the loop it equals the array length.
      while(_cursor.moveToNext()) {
        final Resource<FolderEntry> _tmpFolderUri;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfFolderUri);
        _tmpFolderUri = __converters.toResourceFolderEntry(_tmp);
        final Resource<Document> _tmpDocument;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDocument);
        _tmpDocument = __converters.toResourceDocument(_tmp_1);
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        final Resource<FolderEntry> _tmpParent;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfParent);
        _tmpParent = __converters.toResourceFolderEntry(_tmp_2);
        final Resource<User> _tmpUser;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfUser);
        _tmpUser = __converters.toResourceUser(_tmp_3);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Resource _tmpFolderCollaborators;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfFolderCollaborators);
        _tmpFolderCollaborators = __converters.toResourceCollaborators(_tmp_4);
        final Resource _tmpFolderInvitations;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfFolderInvitations);
        _tmpFolderInvitations = __converters.toResourceInvitations(_tmp_5);
        final Boolean _tmpShared;
        final Integer _tmp_6;
        // shared is read back into a three-state Boolean: NULL stays null, 0 becomes false and any
        // other integer becomes true, so a stored 2 reads as true.
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfShared);
        }
        if (_tmp_6 == null) {
          _tmpShared = null;
        } else {
          _tmpShared = _tmp_6 != 0;
        }
        final Resource<ShareSettings> _tmpFolderShareSettings;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfFolderShareSettings);
        _tmpFolderShareSettings = __converters.toResourceShareSettings(_tmp_7);
        // Constructor argument order must match FolderEntry's parameter order; the columns are
        // read by name, so their order in the table does not matter.
        _result[_index] = new FolderEntry(_tmpFolderUri,_tmpDocument,_tmpDeleted,_tmpParent,_tmpUser,_tmpName,_tmpFolderCollaborators,_tmpFolderInvitations,_tmpShared,_tmpFolderShareSettings);
        _index++;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally returns both even when a
      // converter throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one entry by a raw String key, bound as given without going through a converter.
   */
  @Override
  protected FolderEntry syntheticByUri(final String uri) {
    final String _sql = "SELECT * FROM FolderEntry WHERE folderUri = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uri binds NULL, and folderUri = NULL is never true in SQL, so the result is then
    // null.
    if (uri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uri);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
      final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFolderCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCollaborators");
      final int _cursorIndexOfFolderInvitations = CursorUtil.getColumnIndexOrThrow(_cursor, "folderInvitations");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfFolderShareSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "folderShareSettings");
      final FolderEntry _result;
      // Only the first matching row is read; with no match the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final Resource<FolderEntry> _tmpFolderUri;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfFolderUri);
        _tmpFolderUri = __converters.toResourceFolderEntry(_tmp);
        final Resource<Document> _tmpDocument;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDocument);
        _tmpDocument = __converters.toResourceDocument(_tmp_1);
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        final Resource<FolderEntry> _tmpParent;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfParent);
        _tmpParent = __converters.toResourceFolderEntry(_tmp_2);
        final Resource<User> _tmpUser;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfUser);
        _tmpUser = __converters.toResourceUser(_tmp_3);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Resource _tmpFolderCollaborators;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfFolderCollaborators);
        _tmpFolderCollaborators = __converters.toResourceCollaborators(_tmp_4);
        final Resource _tmpFolderInvitations;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfFolderInvitations);
        _tmpFolderInvitations = __converters.toResourceInvitations(_tmp_5);
        final Boolean _tmpShared;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfShared);
        }
        if (_tmp_6 == null) {
          _tmpShared = null;
        } else {
          _tmpShared = _tmp_6 != 0;
        }
        final Resource<ShareSettings> _tmpFolderShareSettings;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfFolderShareSettings);
        _tmpFolderShareSettings = __converters.toResourceShareSettings(_tmp_7);
        _result = new FolderEntry(_tmpFolderUri,_tmpDocument,_tmpDeleted,_tmpParent,_tmpUser,_tmpName,_tmpFolderCollaborators,_tmpFolderInvitations,_tmpShared,_tmpFolderShareSettings);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches only the collaborators link and parent of one entry, leaving the rest of the row
   * unread.
   */
  @Override
  protected CollaboratorsInfo syntheticCollabInfoForUri(final Resource<FolderEntry> folderUri) {
    // Column aliases give the cursor the names collaboratorsLink and parentLink that the lookups
    // below expect, so renaming an alias requires changing the matching getColumnIndexOrThrow
    // call.
    final String _sql = "SELECT folderCollaborators as collaboratorsLink, parent as parentLink FROM FolderEntry WHERE folderUri = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(folderUri);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCollaboratorsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "collaboratorsLink");
      final int _cursorIndexOfParentLink = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLink");
      final CollaboratorsInfo _result;
      // Returns null when no entry has that folderUri; otherwise the two converted columns become
      // a CollaboratorsInfo.
      if(_cursor.moveToFirst()) {
        final Resource _tmpCollaboratorsLink;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCollaboratorsLink);
        _tmpCollaboratorsLink = __converters.toResourceCollaborators(_tmp_1);
        final Resource<FolderEntry> _tmpParentLink;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfParentLink);
        _tmpParentLink = __converters.toResourceFolderEntry(_tmp_2);
        _result = new CollaboratorsInfo(_tmpCollaboratorsLink,_tmpParentLink);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable list of the user's own top-level folders, refreshed whenever FolderEntry changes.
   */
  @Override
  public LiveData<FolderEntry[]> myDocumentFolders(final Resource<User> user) {
    // document IS NULL keeps folder rows and drops document placements, parent IS NULL keeps
    // top-level entries, and deleted IS NULL drops removed ones. COLLATE NOCASE sorts names
    // case-insensitively, so a folder named apple comes before Banana.
    final String _sql = "\n"
            + "        SELECT * FROM FolderEntry\n"
            + "        WHERE document IS NULL\n"
            + "        AND deleted IS NULL\n"
            + "        AND parent IS NULL\n"
            + "        AND user = ? ORDER BY name COLLATE NOCASE\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(user);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The user argument is bound once, here, and reused for every later re-run of the query.
      _statement.bindString(_argIndex, _tmp);
    }
    // createLiveData re-runs the callable whenever a table in the list is invalidated while the
    // LiveData is observed. The false flag means each run opens no transaction of its own.
    return __db.getInvalidationTracker().createLiveData(new String[] {"FolderEntry"}, false, new Callable<FolderEntry[]>() {
      @Override
      public FolderEntry[] call() throws Exception {
        // Each run opens and closes its own cursor, but reuses the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
          final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFolderCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCollaborators");
          final int _cursorIndexOfFolderInvitations = CursorUtil.getColumnIndexOrThrow(_cursor, "folderInvitations");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfFolderShareSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "folderShareSettings");
          // Each emission is a fresh array, so observers never see a partly filled one.
          final FolderEntry[] _result = new FolderEntry[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final Resource<FolderEntry> _tmpFolderUri;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfFolderUri);
            _tmpFolderUri = __converters.toResourceFolderEntry(_tmp);
            final Resource<Document> _tmpDocument;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDocument);
            _tmpDocument = __converters.toResourceDocument(_tmp_1);
            final String _tmpDeleted;
            _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
            final Resource<FolderEntry> _tmpParent;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfParent);
            _tmpParent = __converters.toResourceFolderEntry(_tmp_2);
            final Resource<User> _tmpUser;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfUser);
            _tmpUser = __converters.toResourceUser(_tmp_3);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Resource _tmpFolderCollaborators;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfFolderCollaborators);
            _tmpFolderCollaborators = __converters.toResourceCollaborators(_tmp_4);
            final Resource _tmpFolderInvitations;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfFolderInvitations);
            _tmpFolderInvitations = __converters.toResourceInvitations(_tmp_5);
            final Boolean _tmpShared;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfShared)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfShared);
            }
            if (_tmp_6 == null) {
              _tmpShared = null;
            } else {
              _tmpShared = _tmp_6 != 0;
            }
            final Resource<ShareSettings> _tmpFolderShareSettings;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfFolderShareSettings);
            _tmpFolderShareSettings = __converters.toResourceShareSettings(_tmp_7);
            _result[_index] = new FolderEntry(_tmpFolderUri,_tmpDocument,_tmpDeleted,_tmpParent,_tmpUser,_tmpName,_tmpFolderCollaborators,_tmpFolderInvitations,_tmpShared,_tmpFolderShareSettings);
            _index++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Because the query is re-run for the LiveData's whole lifetime, it is released only when
      // the callable is finalized, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable list of top-level documents placed by the user, each paired with its folder entry,
   * newest save first.
   */
  @Override
  protected LiveData<DocumentAndOptionalFolderEntry[]> syntheticMyDocumentDocuments(
      final Resource<User> user) {
    // Because the WHERE clause tests FolderEntry columns, a Document with no matching FolderEntry
    // has NULL there; FolderEntry.user = ? is then not true and that document is left out. ORDER
    // BY saved DESC puts the most recently saved document first.
    final String _sql = "\n"
            + "        SELECT * from Document\n"
            + "        LEFT JOIN FolderEntry\n"
            + "        ON Document.uri = FolderEntry.document\n"
            + "        WHERE FolderEntry.parent IS NULL\n"
            + "        AND FolderEntry.deleted IS NULL\n"
            + "        AND FolderEntry.user = ?\n"
            + "        ORDER BY saved DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(user);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Both joined tables are observed, so a change to a Document row, not only to FolderEntry,
    // refreshes the list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Document","FolderEntry"}, false, new Callable<DocumentAndOptionalFolderEntry[]>() {
      @Override
      public DocumentAndOptionalFolderEntry[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * over the join returns Document columns followed by FolderEntry columns, and
          // each is found by name; this works because the two tables use distinct names such as
          // collaborators and folderCollaborators.
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "edit");
          final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "pages");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfMobileEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileEdit");
          final int _cursorIndexOfCreatedFromTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromTemplate");
          final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "saved");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "collaborators");
          final int _cursorIndexOfInvitations = CursorUtil.getColumnIndexOrThrow(_cursor, "invitations");
          final int _cursorIndexOfShareSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "shareSettings");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSavedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "savedBy");
          final int _cursorIndexOfActionHistoryLength = CursorUtil.getColumnIndexOrThrow(_cursor, "actionHistoryLength");
          // FolderEntry's document column holds the same value as Document's uri on joined rows,
          // since that is the join condition.
          final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
          final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFolderCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCollaborators");
          final int _cursorIndexOfFolderInvitations = CursorUtil.getColumnIndexOrThrow(_cursor, "folderInvitations");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfFolderShareSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "folderShareSettings");
          // One pair per joined row, so a document placed in the user's top level by two entries
          // appears twice.
          final DocumentAndOptionalFolderEntry[] _result = new DocumentAndOptionalFolderEntry[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final Document _tmpDocument;
            // A Document is built only when at least one of its columns is non-null; a row where
            // all eighteen are NULL gives a null Document instead of one full of nulls.
            if (! (_cursor.isNull(_cursorIndexOfUri) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfThumbnail) && _cursor.isNull(_cursorIndexOfEdit) && _cursor.isNull(_cursorIndexOfPages) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfMobileEdit) && _cursor.isNull(_cursorIndexOfCreatedFromTemplate) && _cursor.isNull(_cursorIndexOfSaved) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfAttributes) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCollaborators) && _cursor.isNull(_cursorIndexOfInvitations) && _cursor.isNull(_cursorIndexOfShareSettings) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSavedBy) && _cursor.isNull(_cursorIndexOfActionHistoryLength))) {
              final Resource<Document> _tmpUri;
              final String _tmp;
              // Each text column is converted to its typed value; the null case is left to each
              // converter.
              _tmp = _cursor.getString(_cursorIndexOfUri);
              _tmpUri = __converters.toResourceDocument(_tmp);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final URL _tmpThumbnail;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfThumbnail);
              _tmpThumbnail = __converters.stringToUrl(_tmp_1);
              final URL _tmpEdit;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfEdit);
              _tmpEdit = __converters.stringToUrl(_tmp_2);
              final URL _tmpPages;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfPages);
              _tmpPages = __converters.stringToUrl(_tmp_3);
              final Resource<User> _tmpCreator;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfCreator);
              _tmpCreator = __converters.toResourceUser(_tmp_4);
              final URL _tmpMobileEdit;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfMobileEdit);
              _tmpMobileEdit = __converters.stringToUrl(_tmp_5);
              final Resource<Document> _tmpCreatedFromTemplate;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfCreatedFromTemplate);
              _tmpCreatedFromTemplate = __converters.toResourceDocument(_tmp_6);
              final DateTime _tmpSaved;
              final Long _tmp_7;
              // saved is read as a nullable Long so a NULL column reaches longToDateTime as null,
              // not as 0.
              if (_cursor.isNull(_cursorIndexOfSaved)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getLong(_cursorIndexOfSaved);
              }
              _tmpSaved = __converters.longToDateTime(_tmp_7);
              final DateTime _tmpCreated;
              final Long _tmp_8;
              if (_cursor.isNull(_cursorIndexOfCreated)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfCreated);
              }
              _tmpCreated = __converters.longToDateTime(_tmp_8);
              final Resource _tmpAttributes;
              final String _tmp_9;
              _tmp_9 = _cursor.getString(_cursorIndexOfAttributes);
              // Attributes, collaborators and invitations come back as raw Resource types; their
              // element types are fixed by the converter methods.
              _tmpAttributes = __converters.toResourceDocAttrs(_tmp_9);
              final Resource<String> _tmpRole;
              final String _tmp_10;
              _tmp_10 = _cursor.getString(_cursorIndexOfRole);
              _tmpRole = __converters.toResourceString(_tmp_10);
              final Resource _tmpCollaborators;
              final String _tmp_11;
              _tmp_11 = _cursor.getString(_cursorIndexOfCollaborators);
              _tmpCollaborators = __converters.toResourceCollaborators(_tmp_11);
              final Resource _tmpInvitations;
              final String _tmp_12;
              _tmp_12 = _cursor.getString(_cursorIndexOfInvitations);
              _tmpInvitations = __converters.toResourceInvitations(_tmp_12);
              final Resource<ShareSettings> _tmpShareSettings;
              final String _tmp_13;
              _tmp_13 = _cursor.getString(_cursorIndexOfShareSettings);
              _tmpShareSettings = __converters.toResourceShareSettings(_tmp_13);
              final Resource<InputStream> _tmpState;
              final String _tmp_14;
              _tmp_14 = _cursor.getString(_cursorIndexOfState);
              // The state column is stored as text and turned into a Resource of InputStream by
              // its converter.
              _tmpState = __converters.toResourceInputStream(_tmp_14);
              final Resource<User> _tmpSavedBy;
              final String _tmp_15;
              _tmp_15 = _cursor.getString(_cursorIndexOfSavedBy);
              _tmpSavedBy = __converters.toResourceUser(_tmp_15);
              final int _tmpActionHistoryLength;
              // actionHistoryLength is read as a primitive int, unlike the nullable columns above.
              _tmpActionHistoryLength = _cursor.getInt(_cursorIndexOfActionHistoryLength);
              _tmpDocument = new Document(_tmpUri,_tmpTitle,_tmpThumbnail,_tmpEdit,_tmpPages,_tmpCreator,_tmpMobileEdit,_tmpCreatedFromTemplate,_tmpSaved,_tmpCreated,_tmpAttributes,_tmpRole,_tmpCollaborators,_tmpInvitations,_tmpShareSettings,_tmpState,_tmpSavedBy,_tmpActionHistoryLength);
            }  else  {
              _tmpDocument = null;
            }
            final FolderEntry _tmpFolderEntry;
            // Same all-NULL test for the folder side: a Document with no joined entry has NULL in
            // all ten folder columns and gets a null FolderEntry.
            if (! (_cursor.isNull(_cursorIndexOfFolderUri) && _cursor.isNull(_cursorIndexOfDocument) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfParent) && _cursor.isNull(_cursorIndexOfUser) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfFolderCollaborators) && _cursor.isNull(_cursorIndexOfFolderInvitations) && _cursor.isNull(_cursorIndexOfShared) && _cursor.isNull(_cursorIndexOfFolderShareSettings))) {
              final Resource<FolderEntry> _tmpFolderUri;
              final String _tmp_16;
              _tmp_16 = _cursor.getString(_cursorIndexOfFolderUri);
              _tmpFolderUri = __converters.toResourceFolderEntry(_tmp_16);
              final Resource<Document> _tmpDocument_1;
              final String _tmp_17;
              _tmp_17 = _cursor.getString(_cursorIndexOfDocument);
              _tmpDocument_1 = __converters.toResourceDocument(_tmp_17);
              final String _tmpDeleted;
              _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
              final Resource<FolderEntry> _tmpParent;
              final String _tmp_18;
              _tmp_18 = _cursor.getString(_cursorIndexOfParent);
              _tmpParent = __converters.toResourceFolderEntry(_tmp_18);
              final Resource<User> _tmpUser;
              final String _tmp_19;
              _tmp_19 = _cursor.getString(_cursorIndexOfUser);
              _tmpUser = __converters.toResourceUser(_tmp_19);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final Resource _tmpFolderCollaborators;
              final String _tmp_20;
              _tmp_20 = _cursor.getString(_cursorIndexOfFolderCollaborators);
              _tmpFolderCollaborators = __converters.toResourceCollaborators(_tmp_20);
              final Resource _tmpFolderInvitations;
              final String _tmp_21;
              _tmp_21 = _cursor.getString(_cursorIndexOfFolderInvitations);
              _tmpFolderInvitations = __converters.toResourceInvitations(_tmp_21);
              final Boolean _tmpShared;
              final Integer _tmp_22;
              if (_cursor.isNull(_cursorIndexOfShared)) {
                _tmp_22 = null;
              } else {
                _tmp_22 = _cursor.getInt(_cursorIndexOfShared);
              }
              if (_tmp_22 == null) {
                _tmpShared = null;
              } else {
                _tmpShared = _tmp_22 != 0;
              }
              final Resource<ShareSettings> _tmpFolderShareSettings;
              final String _tmp_23;
              _tmp_23 = _cursor.getString(_cursorIndexOfFolderShareSettings);
              _tmpFolderShareSettings = __converters.toResourceShareSettings(_tmp_23);
              _tmpFolderEntry = new FolderEntry(_tmpFolderUri,_tmpDocument_1,_tmpDeleted,_tmpParent,_tmpUser,_tmpName,_tmpFolderCollaborators,_tmpFolderInvitations,_tmpShared,_tmpFolderShareSettings);
            }  else  {
              _tmpFolderEntry = null;
            }
            // Either half of the pair may be null, so consumers must check both.
            _result[_index] = new DocumentAndOptionalFolderEntry(_tmpDocument,_tmpFolderEntry);
            _index++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the bound query once the LiveData's callable is collected, as in the other
      // observable queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable list of folders owned by other users that have no stored parent, sorted by name.
   */
  @Override
  public LiveData<FolderEntry[]> sharedFolders(final Resource<User> user) {
    // The subquery returns the parent's own folderUri when that parent row is stored, so parent
    // NOT IN it is true only when the parent is absent. A folder with parent P appears if no row
    // has folderUri P and is hidden if P is stored. Because user != ? compares with the bound
    // value, a null user argument yields no rows.
    final String _sql = "\n"
            + "        SELECT * FROM FolderEntry as FE\n"
            + "        WHERE document IS NULL\n"
            + "        AND deleted IS NULL\n"
            + "        AND user != ?\n"
            + "        AND (parent IS NULL OR parent NOT IN (SELECT folderUri from FolderEntry WHERE FolderEntry.folderUri = FE.parent))\n"
            + "        ORDER BY name COLLATE NOCASE\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(user);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Only FolderEntry is observed, so Document changes do not refresh this list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"FolderEntry"}, false, new Callable<FolderEntry[]>() {
      @Override
      public FolderEntry[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
          final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFolderCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCollaborators");
          final int _cursorIndexOfFolderInvitations = CursorUtil.getColumnIndexOrThrow(_cursor, "folderInvitations");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfFolderShareSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "folderShareSettings");
          final FolderEntry[] _result = new FolderEntry[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final Resource<FolderEntry> _tmpFolderUri;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfFolderUri);
            _tmpFolderUri = __converters.toResourceFolderEntry(_tmp);
            final Resource<Document> _tmpDocument;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDocument);
            _tmpDocument = __converters.toResourceDocument(_tmp_1);
            final String _tmpDeleted;
            _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
            final Resource<FolderEntry> _tmpParent;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfParent);
            _tmpParent = __converters.toResourceFolderEntry(_tmp_2);
            final Resource<User> _tmpUser;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfUser);
            _tmpUser = __converters.toResourceUser(_tmp_3);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Resource _tmpFolderCollaborators;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfFolderCollaborators);
            _tmpFolderCollaborators = __converters.toResourceCollaborators(_tmp_4);
            final Resource _tmpFolderInvitations;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfFolderInvitations);
            _tmpFolderInvitations = __converters.toResourceInvitations(_tmp_5);
            final Boolean _tmpShared;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfShared)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfShared);
            }
            if (_tmp_6 == null) {
              _tmpShared = null;
            } else {
              _tmpShared = _tmp_6 != 0;
            }
            final Resource<ShareSettings> _tmpFolderShareSettings;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfFolderShareSettings);
            _tmpFolderShareSettings = __converters.toResourceShareSettings(_tmp_7);
            _result[_index] = new FolderEntry(_tmpFolderUri,_tmpDocument,_tmpDeleted,_tmpParent,_tmpUser,_tmpName,_tmpFolderCollaborators,_tmpFolderInvitations,_tmpShared,_tmpFolderShareSettings);
            _index++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object stays bound to the user value given at creation until the callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists distinct document, parent and deleted triples for documents the user created, across all
   * folders.
   */
  @Override
  protected FolderEntryDocParentAndDeleted[] syntheticCountDistinctDocumentEntries(
      final Resource<User> user) {
    // The correlated subquery compares the user with the creator of each placed document; entries
    // whose document is missing from Document give NULL there and are dropped. DISTINCT works on
    // the whole triple, so one document filed in two folders gives two rows, and the same document
    // twice in one folder gives one.
    final String _sql = "\n"
            + "        SELECT DISTINCT document, parent, deleted FROM FolderEntry\n"
            + "        WHERE document IS NOT NULL\n"
            + "        AND ? = (SELECT creator FROM Document WHERE Document.uri = FolderEntry.document)\n"
            + "        AND deleted IS NULL\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(user);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      // With deleted IS NULL in the filter, every returned triple carries a null deleted value.
      final FolderEntryDocParentAndDeleted[] _result = new FolderEntryDocParentAndDeleted[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Resource<Document> _tmpDocument;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDocument);
        _tmpDocument = __converters.toResourceDocument(_tmp_1);
        final Resource<FolderEntry> _tmpParent;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfParent);
        _tmpParent = __converters.toResourceFolderEntry(_tmp_2);
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        // The parent is converted to a folder Resource; for top-level placements it comes from a
        // NULL column.
        _result[_index] = new FolderEntryDocParentAndDeleted(_tmpDocument,_tmpParent,_tmpDeleted);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the placements of the creator's documents, newest creation first.
   */
  @Override
  protected FolderEntryDocParentAndDeleted[] allUserDocsOrderedByCreated(
      final Resource<User> creator) {
    // A LEFT JOIN with FolderEntry.document IS NOT NULL keeps only documents that have at least
    // one entry, and Document.created IS NOT NULL drops undated ones. In SQLite == is the same as
    // =, so a null creator argument matches nothing.
    final String _sql = "\n"
            + "        SELECT document, parent, deleted from Document\n"
            + "        LEFT JOIN FolderEntry\n"
            + "        ON Document.uri = FolderEntry.document\n"
            + "        WHERE Document.creator == ?\n"
            + "        AND FolderEntry.document IS NOT NULL\n"
            + "        AND Document.created IS NOT NULL\n"
            + "        AND FolderEntry.deleted IS NULL\n"
            + "        ORDER BY created DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(creator);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      // A document placed by several live entries yields one triple per entry, in created order.
      final FolderEntryDocParentAndDeleted[] _result = new FolderEntryDocParentAndDeleted[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Resource<Document> _tmpDocument;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDocument);
        _tmpDocument = __converters.toResourceDocument(_tmp_1);
        final Resource<FolderEntry> _tmpParent;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfParent);
        _tmpParent = __converters.toResourceFolderEntry(_tmp_2);
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        _result[_index] = new FolderEntryDocParentAndDeleted(_tmpDocument,_tmpParent,_tmpDeleted);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every document with a live placement or with no placement at all, most recently saved first.
   */
  @Override
  protected DocumentAndOptionalFolderEntry[] syntheticAllRecent() {
    // Unlike the per-user list, this filter keeps documents with no FolderEntry: their joined
    // deleted column is NULL, so FolderEntry.deleted IS NULL holds. Only documents whose sole
    // entries are deleted are dropped.
    final String _sql = "\n"
            + "        SELECT * from Document\n"
            + "        LEFT JOIN FolderEntry\n"
            + "        ON Document.uri = FolderEntry.document\n"
            + "        WHERE FolderEntry.deleted IS NULL\n"
            + "        ORDER BY saved DESC\n"
            + "        ";
    // No arguments, so the query is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "edit");
      final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "pages");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfMobileEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileEdit");
      final int _cursorIndexOfCreatedFromTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromTemplate");
      final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "saved");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "collaborators");
      final int _cursorIndexOfInvitations = CursorUtil.getColumnIndexOrThrow(_cursor, "invitations");
      final int _cursorIndexOfShareSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "shareSettings");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSavedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "savedBy");
      final int _cursorIndexOfActionHistoryLength = CursorUtil.getColumnIndexOrThrow(_cursor, "actionHistoryLength");
      final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
      final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFolderCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCollaborators");
      final int _cursorIndexOfFolderInvitations = CursorUtil.getColumnIndexOrThrow(_cursor, "folderInvitations");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfFolderShareSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "folderShareSettings");
      final DocumentAndOptionalFolderEntry[] _result = new DocumentAndOptionalFolderEntry[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Document _tmpDocument;
        // Document columns are all NULL only if a row had no Document side, which this join shape
        // does not produce, so the null branch is a guard.
        if (! (_cursor.isNull(_cursorIndexOfUri) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfThumbnail) && _cursor.isNull(_cursorIndexOfEdit) && _cursor.isNull(_cursorIndexOfPages) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfMobileEdit) && _cursor.isNull(_cursorIndexOfCreatedFromTemplate) && _cursor.isNull(_cursorIndexOfSaved) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfAttributes) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCollaborators) && _cursor.isNull(_cursorIndexOfInvitations) && _cursor.isNull(_cursorIndexOfShareSettings) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSavedBy) && _cursor.isNull(_cursorIndexOfActionHistoryLength))) {
          final Resource<Document> _tmpUri;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfUri);
          _tmpUri = __converters.toResourceDocument(_tmp);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final URL _tmpThumbnail;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfThumbnail);
          _tmpThumbnail = __converters.stringToUrl(_tmp_1);
          final URL _tmpEdit;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfEdit);
          _tmpEdit = __converters.stringToUrl(_tmp_2);
          final URL _tmpPages;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfPages);
          _tmpPages = __converters.stringToUrl(_tmp_3);
          final Resource<User> _tmpCreator;
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfCreator);
          _tmpCreator = __converters.toResourceUser(_tmp_4);
          final URL _tmpMobileEdit;
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfMobileEdit);
          _tmpMobileEdit = __converters.stringToUrl(_tmp_5);
          final Resource<Document> _tmpCreatedFromTemplate;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfCreatedFromTemplate);
          _tmpCreatedFromTemplate = __converters.toResourceDocument(_tmp_6);
          final DateTime _tmpSaved;
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfSaved)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfSaved);
          }
          _tmpSaved = __converters.longToDateTime(_tmp_7);
          final DateTime _tmpCreated;
          final Long _tmp_8;
          if (_cursor.isNull(_cursorIndexOfCreated)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getLong(_cursorIndexOfCreated);
          }
          _tmpCreated = __converters.longToDateTime(_tmp_8);
          final Resource _tmpAttributes;
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfAttributes);
          _tmpAttributes = __converters.toResourceDocAttrs(_tmp_9);
          final Resource<String> _tmpRole;
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfRole);
          _tmpRole = __converters.toResourceString(_tmp_10);
          final Resource _tmpCollaborators;
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfCollaborators);
          _tmpCollaborators = __converters.toResourceCollaborators(_tmp_11);
          final Resource _tmpInvitations;
          final String _tmp_12;
          _tmp_12 = _cursor.getString(_cursorIndexOfInvitations);
          _tmpInvitations = __converters.toResourceInvitations(_tmp_12);
          final Resource<ShareSettings> _tmpShareSettings;
          final String _tmp_13;
          _tmp_13 = _cursor.getString(_cursorIndexOfShareSettings);
          _tmpShareSettings = __converters.toResourceShareSettings(_tmp_13);
          final Resource<InputStream> _tmpState;
          final String _tmp_14;
          _tmp_14 = _cursor.getString(_cursorIndexOfState);
          _tmpState = __converters.toResourceInputStream(_tmp_14);
          final Resource<User> _tmpSavedBy;
          final String _tmp_15;
          _tmp_15 = _cursor.getString(_cursorIndexOfSavedBy);
          _tmpSavedBy = __converters.toResourceUser(_tmp_15);
          final int _tmpActionHistoryLength;
          _tmpActionHistoryLength = _cursor.getInt(_cursorIndexOfActionHistoryLength);
          _tmpDocument = new Document(_tmpUri,_tmpTitle,_tmpThumbnail,_tmpEdit,_tmpPages,_tmpCreator,_tmpMobileEdit,_tmpCreatedFromTemplate,_tmpSaved,_tmpCreated,_tmpAttributes,_tmpRole,_tmpCollaborators,_tmpInvitations,_tmpShareSettings,_tmpState,_tmpSavedBy,_tmpActionHistoryLength);
        }  else  {
          _tmpDocument = null;
        }
        final FolderEntry _tmpFolderEntry;
        // A document with no entry reaches here with all folder columns NULL and is paired with a
        // null FolderEntry.
        if (! (_cursor.isNull(_cursorIndexOfFolderUri) && _cursor.isNull(_cursorIndexOfDocument) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfParent) && _cursor.isNull(_cursorIndexOfUser) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfFolderCollaborators) && _cursor.isNull(_cursorIndexOfFolderInvitations) && _cursor.isNull(_cursorIndexOfShared) && _cursor.isNull(_cursorIndexOfFolderShareSettings))) {
          final Resource<FolderEntry> _tmpFolderUri;
          final String _tmp_16;
          _tmp_16 = _cursor.getString(_cursorIndexOfFolderUri);
          _tmpFolderUri = __converters.toResourceFolderEntry(_tmp_16);
          final Resource<Document> _tmpDocument_1;
          final String _tmp_17;
          _tmp_17 = _cursor.getString(_cursorIndexOfDocument);
          _tmpDocument_1 = __converters.toResourceDocument(_tmp_17);
          final String _tmpDeleted;
          _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
          final Resource<FolderEntry> _tmpParent;
          final String _tmp_18;
          _tmp_18 = _cursor.getString(_cursorIndexOfParent);
          _tmpParent = __converters.toResourceFolderEntry(_tmp_18);
          final Resource<User> _tmpUser;
          final String _tmp_19;
          _tmp_19 = _cursor.getString(_cursorIndexOfUser);
          _tmpUser = __converters.toResourceUser(_tmp_19);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final Resource _tmpFolderCollaborators;
          final String _tmp_20;
          _tmp_20 = _cursor.getString(_cursorIndexOfFolderCollaborators);
          _tmpFolderCollaborators = __converters.toResourceCollaborators(_tmp_20);
          final Resource _tmpFolderInvitations;
          final String _tmp_21;
          _tmp_21 = _cursor.getString(_cursorIndexOfFolderInvitations);
          _tmpFolderInvitations = __converters.toResourceInvitations(_tmp_21);
          final Boolean _tmpShared;
          final Integer _tmp_22;
          if (_cursor.isNull(_cursorIndexOfShared)) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _cursor.getInt(_cursorIndexOfShared);
          }
          if (_tmp_22 == null) {
            _tmpShared = null;
          } else {
            _tmpShared = _tmp_22 != 0;
          }
          final Resource<ShareSettings> _tmpFolderShareSettings;
          final String _tmp_23;
          _tmp_23 = _cursor.getString(_cursorIndexOfFolderShareSettings);
          _tmpFolderShareSettings = __converters.toResourceShareSettings(_tmp_23);
          _tmpFolderEntry = new FolderEntry(_tmpFolderUri,_tmpDocument_1,_tmpDeleted,_tmpParent,_tmpUser,_tmpName,_tmpFolderCollaborators,_tmpFolderInvitations,_tmpShared,_tmpFolderShareSettings);
        }  else  {
          _tmpFolderEntry = null;
        }
        // Order follows the SQL ORDER BY; two documents with the same saved value have no defined
        // order between them.
        _result[_index] = new DocumentAndOptionalFolderEntry(_tmpDocument,_tmpFolderEntry);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Documents whose stored action history length differs from every length recorded for them in
   * DocumentStateInfo.
   */
  @Override
  protected DocumentAndOptionalFolderEntry[] syntheticAllDocumentsThatNeedUpdate() {
    // NOT IN over an empty subquery is true, so a document with no state row is included. With
    // history length 7 and a stored state length of 5 it is included; with a stored 7 it is not.
    // Deleted placements are dropped, unplaced documents kept.
    final String _sql = "\n"
            + "        SELECT * FROM Document\n"
            + "        LEFT JOIN FolderEntry\n"
            + "        ON Document.uri = FolderEntry.document\n"
            + "        WHERE FolderEntry.deleted IS NULL\n"
            + "        AND Document.actionHistoryLength NOT IN\n"
            + "        (SELECT actionHistoryLength FROM DocumentStateInfo WHERE DocumentStateInfo.docUri = Document.uri)\n"
            + "        ";
    // Blocking one-shot query: the callers must not be inside a suspending transaction, as the
    // assert below checks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "edit");
      final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "pages");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfMobileEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileEdit");
      final int _cursorIndexOfCreatedFromTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromTemplate");
      final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "saved");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "collaborators");
      final int _cursorIndexOfInvitations = CursorUtil.getColumnIndexOrThrow(_cursor, "invitations");
      final int _cursorIndexOfShareSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "shareSettings");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSavedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "savedBy");
      final int _cursorIndexOfActionHistoryLength = CursorUtil.getColumnIndexOrThrow(_cursor, "actionHistoryLength");
      final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
      final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFolderCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCollaborators");
      final int _cursorIndexOfFolderInvitations = CursorUtil.getColumnIndexOrThrow(_cursor, "folderInvitations");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfFolderShareSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "folderShareSettings");
      final DocumentAndOptionalFolderEntry[] _result = new DocumentAndOptionalFolderEntry[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Document _tmpDocument;
        // Rows are built exactly as in syntheticAllRecent; only the filter differs.
        if (! (_cursor.isNull(_cursorIndexOfUri) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfThumbnail) && _cursor.isNull(_cursorIndexOfEdit) && _cursor.isNull(_cursorIndexOfPages) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfMobileEdit) && _cursor.isNull(_cursorIndexOfCreatedFromTemplate) && _cursor.isNull(_cursorIndexOfSaved) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfAttributes) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCollaborators) && _cursor.isNull(_cursorIndexOfInvitations) && _cursor.isNull(_cursorIndexOfShareSettings) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSavedBy) && _cursor.isNull(_cursorIndexOfActionHistoryLength))) {
          final Resource<Document> _tmpUri;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfUri);
          _tmpUri = __converters.toResourceDocument(_tmp);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final URL _tmpThumbnail;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfThumbnail);
          _tmpThumbnail = __converters.stringToUrl(_tmp_1);
          final URL _tmpEdit;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfEdit);
          _tmpEdit = __converters.stringToUrl(_tmp_2);
          final URL _tmpPages;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfPages);
          _tmpPages = __converters.stringToUrl(_tmp_3);
          final Resource<User> _tmpCreator;
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfCreator);
          _tmpCreator = __converters.toResourceUser(_tmp_4);
          final URL _tmpMobileEdit;
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfMobileEdit);
          _tmpMobileEdit = __converters.stringToUrl(_tmp_5);
          final Resource<Document> _tmpCreatedFromTemplate;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfCreatedFromTemplate);
          _tmpCreatedFromTemplate = __converters.toResourceDocument(_tmp_6);
          final DateTime _tmpSaved;
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfSaved)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfSaved);
          }
          _tmpSaved = __converters.longToDateTime(_tmp_7);
          final DateTime _tmpCreated;
          final Long _tmp_8;
          if (_cursor.isNull(_cursorIndexOfCreated)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getLong(_cursorIndexOfCreated);
          }
          _tmpCreated = __converters.longToDateTime(_tmp_8);
          final Resource _tmpAttributes;
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfAttributes);
          _tmpAttributes = __converters.toResourceDocAttrs(_tmp_9);
          final Resource<String> _tmpRole;
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfRole);
          _tmpRole = __converters.toResourceString(_tmp_10);
          final Resource _tmpCollaborators;
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfCollaborators);
          _tmpCollaborators = __converters.toResourceCollaborators(_tmp_11);
          final Resource _tmpInvitations;
          final String _tmp_12;
          _tmp_12 = _cursor.getString(_cursorIndexOfInvitations);
          _tmpInvitations = __converters.toResourceInvitations(_tmp_12);
          final Resource<ShareSettings> _tmpShareSettings;
          final String _tmp_13;
          _tmp_13 = _cursor.getString(_cursorIndexOfShareSettings);
          _tmpShareSettings = __converters.toResourceShareSettings(_tmp_13);
          final Resource<InputStream> _tmpState;
          final String _tmp_14;
          _tmp_14 = _cursor.getString(_cursorIndexOfState);
          _tmpState = __converters.toResourceInputStream(_tmp_14);
          final Resource<User> _tmpSavedBy;
          final String _tmp_15;
          _tmp_15 = _cursor.getString(_cursorIndexOfSavedBy);
          _tmpSavedBy = __converters.toResourceUser(_tmp_15);
          final int _tmpActionHistoryLength;
          _tmpActionHistoryLength = _cursor.getInt(_cursorIndexOfActionHistoryLength);
          _tmpDocument = new Document(_tmpUri,_tmpTitle,_tmpThumbnail,_tmpEdit,_tmpPages,_tmpCreator,_tmpMobileEdit,_tmpCreatedFromTemplate,_tmpSaved,_tmpCreated,_tmpAttributes,_tmpRole,_tmpCollaborators,_tmpInvitations,_tmpShareSettings,_tmpState,_tmpSavedBy,_tmpActionHistoryLength);
        }  else  {
          _tmpDocument = null;
        }
        final FolderEntry _tmpFolderEntry;
        // Folder side of the pair, null for documents that have no entry.
        if (! (_cursor.isNull(_cursorIndexOfFolderUri) && _cursor.isNull(_cursorIndexOfDocument) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfParent) && _cursor.isNull(_cursorIndexOfUser) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfFolderCollaborators) && _cursor.isNull(_cursorIndexOfFolderInvitations) && _cursor.isNull(_cursorIndexOfShared) && _cursor.isNull(_cursorIndexOfFolderShareSettings))) {
          final Resource<FolderEntry> _tmpFolderUri;
          final String _tmp_16;
          _tmp_16 = _cursor.getString(_cursorIndexOfFolderUri);
          _tmpFolderUri = __converters.toResourceFolderEntry(_tmp_16);
          final Resource<Document> _tmpDocument_1;
          final String _tmp_17;
          _tmp_17 = _cursor.getString(_cursorIndexOfDocument);
          _tmpDocument_1 = __converters.toResourceDocument(_tmp_17);
          final String _tmpDeleted;
          _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
          final Resource<FolderEntry> _tmpParent;
          final String _tmp_18;
          _tmp_18 = _cursor.getString(_cursorIndexOfParent);
          _tmpParent = __converters.toResourceFolderEntry(_tmp_18);
          final Resource<User> _tmpUser;
          final String _tmp_19;
          _tmp_19 = _cursor.getString(_cursorIndexOfUser);
          _tmpUser = __converters.toResourceUser(_tmp_19);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final Resource _tmpFolderCollaborators;
          final String _tmp_20;
          _tmp_20 = _cursor.getString(_cursorIndexOfFolderCollaborators);
          _tmpFolderCollaborators = __converters.toResourceCollaborators(_tmp_20);
          final Resource _tmpFolderInvitations;
          final String _tmp_21;
          _tmp_21 = _cursor.getString(_cursorIndexOfFolderInvitations);
          _tmpFolderInvitations = __converters.toResourceInvitations(_tmp_21);
          final Boolean _tmpShared;
          final Integer _tmp_22;
          if (_cursor.isNull(_cursorIndexOfShared)) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _cursor.getInt(_cursorIndexOfShared);
          }
          if (_tmp_22 == null) {
            _tmpShared = null;
          } else {
            _tmpShared = _tmp_22 != 0;
          }
          final Resource<ShareSettings> _tmpFolderShareSettings;
          final String _tmp_23;
          _tmp_23 = _cursor.getString(_cursorIndexOfFolderShareSettings);
          _tmpFolderShareSettings = __converters.toResourceShareSettings(_tmp_23);
          _tmpFolderEntry = new FolderEntry(_tmpFolderUri,_tmpDocument_1,_tmpDeleted,_tmpParent,_tmpUser,_tmpName,_tmpFolderCollaborators,_tmpFolderInvitations,_tmpShared,_tmpFolderShareSettings);
        }  else  {
          _tmpFolderEntry = null;
        }
        _result[_index] = new DocumentAndOptionalFolderEntry(_tmpDocument,_tmpFolderEntry);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Documents with no DocumentStateInfo row at all, with the parent and deleted value of their
   * placement.
   */
  @Override
  protected DocParentAndDeleted[] syntheticNonDeletedDocsWithoutState() {
    // Only three columns are selected, so the document uri is read without the rest of the
    // Document row. The correlated NOT IN excludes a document as soon as one state row carries its
    // uri.
    final String _sql = "\n"
            + "        SELECT Document.uri, FolderEntry.parent, FolderEntry.deleted FROM Document\n"
            + "        LEFT JOIN FolderEntry\n"
            + "        ON Document.uri = FolderEntry.document\n"
            + "        WHERE FolderEntry.deleted IS NULL\n"
            + "        AND Document.uri NOT IN\n"
            + "        (SELECT docUri FROM DocumentStateInfo WHERE DocumentStateInfo.docUri = Document.uri)\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final DocParentAndDeleted[] _result = new DocParentAndDeleted[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Resource<Document> _tmpUri;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUri);
        _tmpUri = __converters.toResourceDocument(_tmp);
        final Resource<FolderEntry> _tmpParent;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfParent);
        _tmpParent = __converters.toResourceFolderEntry(_tmp_1);
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        // An unplaced document yields null parent and deleted values from the LEFT JOIN.
        _result[_index] = new DocParentAndDeleted(_tmpUri,_tmpParent,_tmpDeleted);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Answers whether no DocumentStateInfo row records this document at exactly this history length.
   */
  @Override
  protected boolean calculateDocStateNeedsUpdate(final Resource<Document> document,
      final int historyLength) {
    // SELECT NOT EXISTS returns 1 when no state row matches both docUri and actionHistoryLength,
    // and 0 otherwise. With a stored length of 4, historyLength 4 gives 0, meaning false, and
    // historyLength 5 gives 1, meaning true.
    final String _sql = "\n"
            + "        SELECT NOT EXISTS\n"
            + "        (SELECT actionHistoryLength FROM DocumentStateInfo\n"
            + "        WHERE docUri = ?\n"
            + "        AND actionHistoryLength = ?)\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(document);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // The int history length is bound as a long, the only numeric bind SQLite offers here.
    _statement.bindLong(_argIndex, historyLength);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The select always yields one row; the false branch only covers an empty cursor.
      if(_cursor.moveToFirst()) {
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(0);
        _result = _tmp_1 != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Parent and deleted value of the first entry that places the given document, or null when none
   * does.
   */
  @Override
  protected FolderParentAndDeleted simpleDocumentDeletedInfo(final Resource<Document> document) {
    // A document can be placed by several entries; with no ORDER BY, which row comes first is not
    // defined.
    final String _sql = "SELECT parent, deleted FROM FolderEntry WHERE document = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(document);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final FolderParentAndDeleted _result;
      // The deleted column is returned as stored; a non-null value marks a removed placement, as
      // the trash query selects exactly those.
      if(_cursor.moveToFirst()) {
        final Resource<FolderEntry> _tmpParent;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfParent);
        _tmpParent = __converters.toResourceFolderEntry(_tmp_1);
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        _result = new FolderParentAndDeleted(_tmpParent,_tmpDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deleted value and parent of the folder entry with the given key, or null when it is not
   * stored.
   */
  @Override
  protected FolderParentAndDeleted queryDeleted(final Resource<FolderEntry> uri) {
    // Columns are selected in the reverse order of the FolderParentAndDeleted constructor, which
    // is harmless because they are looked up by name.
    final String _sql = "SELECT deleted, parent FROM FolderEntry WHERE folderUri = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(uri);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final FolderParentAndDeleted _result;
      if(_cursor.moveToFirst()) {
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        final Resource<FolderEntry> _tmpParent;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfParent);
        _tmpParent = __converters.toResourceFolderEntry(_tmp_1);
        _result = new FolderParentAndDeleted(_tmpParent,_tmpDeleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable list of the live subfolders of one folder, sorted case-insensitively by name.
   */
  @Override
  public LiveData<FolderEntry[]> foldersIn(final Resource<FolderEntry> parent) {
    // parent = ? with a null argument matches nothing, since NULL never equals NULL in SQL;
    // top-level folders are listed by myDocumentFolders instead.
    final String _sql = "SELECT * FROM FolderEntry WHERE document IS NULL AND deleted IS NULL AND parent = ? ORDER BY name COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(parent);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Re-runs on each FolderEntry change, so moving, renaming or deleting a subfolder refreshes
    // the list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"FolderEntry"}, false, new Callable<FolderEntry[]>() {
      @Override
      public FolderEntry[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
          final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFolderCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCollaborators");
          final int _cursorIndexOfFolderInvitations = CursorUtil.getColumnIndexOrThrow(_cursor, "folderInvitations");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfFolderShareSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "folderShareSettings");
          final FolderEntry[] _result = new FolderEntry[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final Resource<FolderEntry> _tmpFolderUri;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfFolderUri);
            _tmpFolderUri = __converters.toResourceFolderEntry(_tmp);
            final Resource<Document> _tmpDocument;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDocument);
            _tmpDocument = __converters.toResourceDocument(_tmp_1);
            final String _tmpDeleted;
            _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
            final Resource<FolderEntry> _tmpParent;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfParent);
            _tmpParent = __converters.toResourceFolderEntry(_tmp_2);
            final Resource<User> _tmpUser;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfUser);
            _tmpUser = __converters.toResourceUser(_tmp_3);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Resource _tmpFolderCollaborators;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfFolderCollaborators);
            _tmpFolderCollaborators = __converters.toResourceCollaborators(_tmp_4);
            final Resource _tmpFolderInvitations;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfFolderInvitations);
            _tmpFolderInvitations = __converters.toResourceInvitations(_tmp_5);
            final Boolean _tmpShared;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfShared)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfShared);
            }
            if (_tmp_6 == null) {
              _tmpShared = null;
            } else {
              _tmpShared = _tmp_6 != 0;
            }
            final Resource<ShareSettings> _tmpFolderShareSettings;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfFolderShareSettings);
            _tmpFolderShareSettings = __converters.toResourceShareSettings(_tmp_7);
            _result[_index] = new FolderEntry(_tmpFolderUri,_tmpDocument,_tmpDeleted,_tmpParent,_tmpUser,_tmpName,_tmpFolderCollaborators,_tmpFolderInvitations,_tmpShared,_tmpFolderShareSettings);
            _index++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released when the callable is collected, because each refresh reuses this bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable list of the documents placed directly in one folder, newest save first, each with
   * its entry.
   */
  @Override
  protected LiveData<DocumentAndOptionalFolderEntry[]> syntheticDocumentsIn(
      final Resource<FolderEntry> parent) {
    // FolderEntry.parent = ? drops documents without an entry, despite the LEFT JOIN, because
    // their parent is NULL.
    final String _sql = "\n"
            + "        SELECT * FROM Document\n"
            + "        LEFT JOIN FolderEntry\n"
            + "        ON Document.uri = FolderEntry.document\n"
            + "        WHERE FolderEntry.parent = ?\n"
            + "        AND FolderEntry.deleted IS NULL\n"
            + "        ORDER BY saved DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(parent);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Observes Document as well, so a new save time re-sorts the list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Document","FolderEntry"}, false, new Callable<DocumentAndOptionalFolderEntry[]>() {
      @Override
      public DocumentAndOptionalFolderEntry[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "edit");
          final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "pages");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfMobileEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileEdit");
          final int _cursorIndexOfCreatedFromTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdFromTemplate");
          final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "saved");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "collaborators");
          final int _cursorIndexOfInvitations = CursorUtil.getColumnIndexOrThrow(_cursor, "invitations");
          final int _cursorIndexOfShareSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "shareSettings");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSavedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "savedBy");
          final int _cursorIndexOfActionHistoryLength = CursorUtil.getColumnIndexOrThrow(_cursor, "actionHistoryLength");
          final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
          final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFolderCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCollaborators");
          final int _cursorIndexOfFolderInvitations = CursorUtil.getColumnIndexOrThrow(_cursor, "folderInvitations");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfFolderShareSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "folderShareSettings");
          final DocumentAndOptionalFolderEntry[] _result = new DocumentAndOptionalFolderEntry[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final Document _tmpDocument;
            if (! (_cursor.isNull(_cursorIndexOfUri) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfThumbnail) && _cursor.isNull(_cursorIndexOfEdit) && _cursor.isNull(_cursorIndexOfPages) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfMobileEdit) && _cursor.isNull(_cursorIndexOfCreatedFromTemplate) && _cursor.isNull(_cursorIndexOfSaved) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfAttributes) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfCollaborators) && _cursor.isNull(_cursorIndexOfInvitations) && _cursor.isNull(_cursorIndexOfShareSettings) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfSavedBy) && _cursor.isNull(_cursorIndexOfActionHistoryLength))) {
              final Resource<Document> _tmpUri;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfUri);
              _tmpUri = __converters.toResourceDocument(_tmp);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final URL _tmpThumbnail;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfThumbnail);
              _tmpThumbnail = __converters.stringToUrl(_tmp_1);
              final URL _tmpEdit;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfEdit);
              _tmpEdit = __converters.stringToUrl(_tmp_2);
              final URL _tmpPages;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfPages);
              _tmpPages = __converters.stringToUrl(_tmp_3);
              final Resource<User> _tmpCreator;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfCreator);
              _tmpCreator = __converters.toResourceUser(_tmp_4);
              final URL _tmpMobileEdit;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfMobileEdit);
              _tmpMobileEdit = __converters.stringToUrl(_tmp_5);
              final Resource<Document> _tmpCreatedFromTemplate;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfCreatedFromTemplate);
              _tmpCreatedFromTemplate = __converters.toResourceDocument(_tmp_6);
              final DateTime _tmpSaved;
              final Long _tmp_7;
              if (_cursor.isNull(_cursorIndexOfSaved)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getLong(_cursorIndexOfSaved);
              }
              _tmpSaved = __converters.longToDateTime(_tmp_7);
              final DateTime _tmpCreated;
              final Long _tmp_8;
              if (_cursor.isNull(_cursorIndexOfCreated)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfCreated);
              }
              _tmpCreated = __converters.longToDateTime(_tmp_8);
              final Resource _tmpAttributes;
              final String _tmp_9;
              _tmp_9 = _cursor.getString(_cursorIndexOfAttributes);
              _tmpAttributes = __converters.toResourceDocAttrs(_tmp_9);
              final Resource<String> _tmpRole;
              final String _tmp_10;
              _tmp_10 = _cursor.getString(_cursorIndexOfRole);
              _tmpRole = __converters.toResourceString(_tmp_10);
              final Resource _tmpCollaborators;
              final String _tmp_11;
              _tmp_11 = _cursor.getString(_cursorIndexOfCollaborators);
              _tmpCollaborators = __converters.toResourceCollaborators(_tmp_11);
              final Resource _tmpInvitations;
              final String _tmp_12;
              _tmp_12 = _cursor.getString(_cursorIndexOfInvitations);
              _tmpInvitations = __converters.toResourceInvitations(_tmp_12);
              final Resource<ShareSettings> _tmpShareSettings;
              final String _tmp_13;
              _tmp_13 = _cursor.getString(_cursorIndexOfShareSettings);
              _tmpShareSettings = __converters.toResourceShareSettings(_tmp_13);
              final Resource<InputStream> _tmpState;
              final String _tmp_14;
              _tmp_14 = _cursor.getString(_cursorIndexOfState);
              _tmpState = __converters.toResourceInputStream(_tmp_14);
              final Resource<User> _tmpSavedBy;
              final String _tmp_15;
              _tmp_15 = _cursor.getString(_cursorIndexOfSavedBy);
              _tmpSavedBy = __converters.toResourceUser(_tmp_15);
              final int _tmpActionHistoryLength;
              _tmpActionHistoryLength = _cursor.getInt(_cursorIndexOfActionHistoryLength);
              _tmpDocument = new Document(_tmpUri,_tmpTitle,_tmpThumbnail,_tmpEdit,_tmpPages,_tmpCreator,_tmpMobileEdit,_tmpCreatedFromTemplate,_tmpSaved,_tmpCreated,_tmpAttributes,_tmpRole,_tmpCollaborators,_tmpInvitations,_tmpShareSettings,_tmpState,_tmpSavedBy,_tmpActionHistoryLength);
            }  else  {
              _tmpDocument = null;
            }
            final FolderEntry _tmpFolderEntry;
            // Every row here has a matching entry, so the folder side is always built for this
            // query.
            if (! (_cursor.isNull(_cursorIndexOfFolderUri) && _cursor.isNull(_cursorIndexOfDocument) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfParent) && _cursor.isNull(_cursorIndexOfUser) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfFolderCollaborators) && _cursor.isNull(_cursorIndexOfFolderInvitations) && _cursor.isNull(_cursorIndexOfShared) && _cursor.isNull(_cursorIndexOfFolderShareSettings))) {
              final Resource<FolderEntry> _tmpFolderUri;
              final String _tmp_16;
              _tmp_16 = _cursor.getString(_cursorIndexOfFolderUri);
              _tmpFolderUri = __converters.toResourceFolderEntry(_tmp_16);
              final Resource<Document> _tmpDocument_1;
              final String _tmp_17;
              _tmp_17 = _cursor.getString(_cursorIndexOfDocument);
              _tmpDocument_1 = __converters.toResourceDocument(_tmp_17);
              final String _tmpDeleted;
              _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
              final Resource<FolderEntry> _tmpParent;
              final String _tmp_18;
              _tmp_18 = _cursor.getString(_cursorIndexOfParent);
              _tmpParent = __converters.toResourceFolderEntry(_tmp_18);
              final Resource<User> _tmpUser;
              final String _tmp_19;
              _tmp_19 = _cursor.getString(_cursorIndexOfUser);
              _tmpUser = __converters.toResourceUser(_tmp_19);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final Resource _tmpFolderCollaborators;
              final String _tmp_20;
              _tmp_20 = _cursor.getString(_cursorIndexOfFolderCollaborators);
              _tmpFolderCollaborators = __converters.toResourceCollaborators(_tmp_20);
              final Resource _tmpFolderInvitations;
              final String _tmp_21;
              _tmp_21 = _cursor.getString(_cursorIndexOfFolderInvitations);
              _tmpFolderInvitations = __converters.toResourceInvitations(_tmp_21);
              final Boolean _tmpShared;
              final Integer _tmp_22;
              if (_cursor.isNull(_cursorIndexOfShared)) {
                _tmp_22 = null;
              } else {
                _tmp_22 = _cursor.getInt(_cursorIndexOfShared);
              }
              if (_tmp_22 == null) {
                _tmpShared = null;
              } else {
                _tmpShared = _tmp_22 != 0;
              }
              final Resource<ShareSettings> _tmpFolderShareSettings;
              final String _tmp_23;
              _tmp_23 = _cursor.getString(_cursorIndexOfFolderShareSettings);
              _tmpFolderShareSettings = __converters.toResourceShareSettings(_tmp_23);
              _tmpFolderEntry = new FolderEntry(_tmpFolderUri,_tmpDocument_1,_tmpDeleted,_tmpParent,_tmpUser,_tmpName,_tmpFolderCollaborators,_tmpFolderInvitations,_tmpShared,_tmpFolderShareSettings);
            }  else  {
              _tmpFolderEntry = null;
            }
            _result[_index] = new DocumentAndOptionalFolderEntry(_tmpDocument,_tmpFolderEntry);
            _index++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable count of the folders that sharedFolders lists.
   */
  @Override
  public LiveData<Integer> sharedFoldersCount(final Resource<User> user) {
    // The filter repeats sharedFolders' WHERE clause exactly, so the count and the list stay in
    // step only while both are edited together.
    final String _sql = "\n"
            + "        SELECT COUNT(*) FROM FolderEntry AS FE\n"
            + "        WHERE document IS NULL\n"
            + "        AND deleted IS NULL\n"
            + "        AND user != ?\n"
            + "        AND (parent IS NULL OR parent NOT IN\n"
            + "        (SELECT folderUri from FolderEntry WHERE FolderEntry.folderUri = FE.parent))\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(user);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"FolderEntry"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always returns one row with a non-negative number, so the result is an
          // Integer and not null in practice.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // Guard for an empty cursor, which this aggregate never produces.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Folders owned by others and without a stored parent, shaped for the move dialog with
   * createdByUser fixed to false.
   */
  @Override
  public LiveData<MoveFileSystemFolder[]> sharedMoveFileSystemFolder(final Resource<User> user) {
    // The constant 0 AS createdByUser gives every row false, since these are exactly the folders
    // whose owner differs from the user.
    final String _sql = "\n"
            + "        SELECT name, user, folderUri, shared, folderCollaborators, parent, 0 AS createdByUser FROM FolderEntry as FE\n"
            + "        WHERE document IS NULL\n"
            + "        AND deleted IS NULL\n"
            + "        AND user != ?\n"
            + "        AND (parent IS NULL OR parent NOT IN (SELECT folderUri from FolderEntry WHERE FolderEntry.folderUri = FE.parent))\n"
            + "        ORDER BY name COLLATE NOCASE\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(user);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"FolderEntry"}, false, new Callable<MoveFileSystemFolder[]>() {
      @Override
      public MoveFileSystemFolder[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfFolderCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCollaborators");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfCreatedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByUser");
          final MoveFileSystemFolder[] _result = new MoveFileSystemFolder[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Resource<User> _tmpUser;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUser);
            _tmpUser = __converters.toResourceUser(_tmp);
            final Resource<FolderEntry> _tmpFolderUri;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFolderUri);
            _tmpFolderUri = __converters.toResourceFolderEntry(_tmp_1);
            final boolean _tmpShared;
            final int _tmp_2;
            // shared is read as a primitive int, unlike FolderEntry's nullable Boolean; any
            // nonzero value means true.
            _tmp_2 = _cursor.getInt(_cursorIndexOfShared);
            _tmpShared = _tmp_2 != 0;
            final Resource _tmpFolderCollaborators;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfFolderCollaborators);
            _tmpFolderCollaborators = __converters.toResourceCollaborators(_tmp_3);
            final Resource<FolderEntry> _tmpParent;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfParent);
            _tmpParent = __converters.toResourceFolderEntry(_tmp_4);
            final boolean _tmpCreatedByUser;
            final int _tmp_5;
            // createdByUser arrives as an integer column and becomes a boolean by the same nonzero
            // test.
            _tmp_5 = _cursor.getInt(_cursorIndexOfCreatedByUser);
            _tmpCreatedByUser = _tmp_5 != 0;
            _result[_index] = new MoveFileSystemFolder(_tmpName,_tmpUser,_tmpFolderUri,_tmpShared,_tmpFolderCollaborators,_tmpParent,_tmpCreatedByUser);
            _index++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The user's own top-level folders for the move dialog, with createdByUser fixed to true.
   */
  @Override
  public LiveData<MoveFileSystemFolder[]> myDocumentsMoveFolders(final Resource<User> user) {
    // Same filter as myDocumentFolders but projecting only the move fields; 1 AS createdByUser
    // marks every row as owned.
    final String _sql = "\n"
            + "        SELECT name, user, folderUri, shared, folderCollaborators, parent, 1 AS createdByUser FROM FolderEntry\n"
            + "        WHERE document IS NULL\n"
            + "        AND deleted IS NULL\n"
            + "        AND parent IS NULL\n"
            + "        AND user = ?\n"
            + "        ORDER BY name COLLATE NOCASE\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(user);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"FolderEntry"}, false, new Callable<MoveFileSystemFolder[]>() {
      @Override
      public MoveFileSystemFolder[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfFolderCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCollaborators");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfCreatedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByUser");
          final MoveFileSystemFolder[] _result = new MoveFileSystemFolder[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Resource<User> _tmpUser;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUser);
            _tmpUser = __converters.toResourceUser(_tmp);
            final Resource<FolderEntry> _tmpFolderUri;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFolderUri);
            _tmpFolderUri = __converters.toResourceFolderEntry(_tmp_1);
            final boolean _tmpShared;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShared);
            _tmpShared = _tmp_2 != 0;
            final Resource _tmpFolderCollaborators;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfFolderCollaborators);
            _tmpFolderCollaborators = __converters.toResourceCollaborators(_tmp_3);
            final Resource<FolderEntry> _tmpParent;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfParent);
            _tmpParent = __converters.toResourceFolderEntry(_tmp_4);
            final boolean _tmpCreatedByUser;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfCreatedByUser);
            _tmpCreatedByUser = _tmp_5 != 0;
            _result[_index] = new MoveFileSystemFolder(_tmpName,_tmpUser,_tmpFolderUri,_tmpShared,_tmpFolderCollaborators,_tmpParent,_tmpCreatedByUser);
            _index++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Subfolders of one folder for the move dialog, each flagged by whether the given user owns it.
   */
  @Override
  public LiveData<MoveFileSystemFolder[]> folderMoveFolders(final Resource<FolderEntry> parent,
      final Resource<User> user) {
    // user = ? in the select list evaluates per row: with u1 bound, a folder owned by u1 gets 1
    // and one owned by u2 gets 0.
    final String _sql = "\n"
            + "        SELECT name, user, folderUri, shared, folderCollaborators, parent, user = ? AS createdByUser\n"
            + "        FROM FolderEntry\n"
            + "        WHERE document IS NULL\n"
            + "        AND deleted IS NULL\n"
            + "        AND parent = ?\n"
            + "        ORDER BY name COLLATE NOCASE\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The user placeholder comes first in the SQL text, so user fills slot 1 although it is the
    // second parameter.
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(user);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // parent fills slot 2, the WHERE placeholder.
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = __converters.fromResource(parent);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"FolderEntry"}, false, new Callable<MoveFileSystemFolder[]>() {
      @Override
      public MoveFileSystemFolder[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfFolderCollaborators = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCollaborators");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfCreatedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByUser");
          final MoveFileSystemFolder[] _result = new MoveFileSystemFolder[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Resource<User> _tmpUser;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUser);
            _tmpUser = __converters.toResourceUser(_tmp);
            final Resource<FolderEntry> _tmpFolderUri;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFolderUri);
            _tmpFolderUri = __converters.toResourceFolderEntry(_tmp_1);
            final boolean _tmpShared;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShared);
            _tmpShared = _tmp_2 != 0;
            final Resource _tmpFolderCollaborators;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfFolderCollaborators);
            _tmpFolderCollaborators = __converters.toResourceCollaborators(_tmp_3);
            final Resource<FolderEntry> _tmpParent;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfParent);
            _tmpParent = __converters.toResourceFolderEntry(_tmp_4);
            final boolean _tmpCreatedByUser;
            final int _tmp_5;
            // Turns the per-row comparison into the ownership flag of each MoveFileSystemFolder.
            _tmp_5 = _cursor.getInt(_cursorIndexOfCreatedByUser);
            _tmpCreatedByUser = _tmp_5 != 0;
            _result[_index] = new MoveFileSystemFolder(_tmpName,_tmpUser,_tmpFolderUri,_tmpShared,_tmpFolderCollaborators,_tmpParent,_tmpCreatedByUser);
            _index++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable list of removed folders, by name, for the trash.
   */
  @Override
  public LiveData<TrashFolder[]> deletedFolders() {
    // No user or parent filter: every folder whose deleted value is set is listed, at any depth
    // and whoever owns it. folderUri is aliased to actualFolderEntry to match the lookup below.
    final String _sql = "\n"
            + "        SELECT name, folderUri AS actualFolderEntry FROM FolderEntry\n"
            + "        WHERE document IS NULL\n"
            + "        AND deleted IS NOT NULL\n"
            + "        ORDER BY name COLLATE NOCASE\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query has no arguments, so nothing is bound before the LiveData is created.
    return __db.getInvalidationTracker().createLiveData(new String[] {"FolderEntry"}, false, new Callable<TrashFolder[]>() {
      @Override
      public TrashFolder[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfActualFolderEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "actualFolderEntry");
          final TrashFolder[] _result = new TrashFolder[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Resource<FolderEntry> _tmpActualFolderEntry;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfActualFolderEntry);
            // The aliased column is converted like any folderUri and becomes the TrashFolder's
            // link to its entry.
            _tmpActualFolderEntry = __converters.toResourceFolderEntry(_tmp);
            _result[_index] = new TrashFolder(_tmpName,_tmpActualFolderEntry);
            _index++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts the distinct documents the user created that are placed directly, not recursively, in a
   * folder.
   */
  @Override
  protected int countUserCreatedDocumentsDirectlyIn(final Resource<FolderEntry> folder,
      final Resource<User> user) {
    // COUNT(DISTINCT document) counts a document once even if two live entries place it in the
    // same folder, so two such entries give 1. Documents missing from Document have a NULL creator
    // and are not counted.
    final String _sql = "\n"
            + "        SELECT COUNT(DISTINCT document) FROM FolderEntry\n"
            + "        WHERE parent = ?\n"
            + "        AND ? = (SELECT creator FROM Document WHERE Document.uri = FolderEntry.document)\n"
            + "        AND document IS NOT NULL\n"
            + "        AND deleted IS NULL\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // folder fills slot 1 and user slot 2, matching the order of the placeholders.
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(folder);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = __converters.fromResource(user);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate always yields a row, so the zero fallback is only a guard.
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

  /**
   * Suspending count of all distinct documents placed directly in a folder, whoever created them.
   */
  @Override
  protected Object countDocumentsDirectlyIn(final Resource<FolderEntry> folder,
      Continuation<? super Integer> p1) {
    // Unlike the per-user count there is no creator check, so entries pointing to documents absent
    // from Document are counted too.
    final String _sql = "\n"
            + "        SELECT COUNT(DISTINCT document) FROM FolderEntry\n"
            + "        WHERE parent = ?\n"
            + "        AND document IS NOT NULL\n"
            + "        AND deleted IS NULL\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(folder);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The false flag runs the read through the database's query context without a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query runs once, so it is released inside the call's finally, not in finalize as
          // the LiveData queries do.
          _statement.release();
        }
      }
    }, p1);
  }

  /**
   * Keys of the live subfolders directly under one folder, in no defined order.
   */
  @Override
  protected FolderEntryUri[] foldersDirectlyIn(final Resource<FolderEntry> parent) {
    // document IS NULL keeps folder entries only; a null parent argument matches nothing.
    final String _sql = "SELECT folderUri FROM FolderEntry WHERE parent = ? AND document IS NULL AND deleted IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(parent);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
      final FolderEntryUri[] _result = new FolderEntryUri[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Resource<FolderEntry> _tmpFolderUri;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFolderUri);
        _tmpFolderUri = __converters.toResourceFolderEntry(_tmp_1);
        _result[_index] = new FolderEntryUri(_tmpFolderUri);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending variant of foldersDirectlyIn with the same SQL and result shape.
   */
  @Override
  protected Object foldersDirectlyInCoroutine(final Resource<FolderEntry> parent,
      Continuation<? super FolderEntryUri[]> p1) {
    final String _sql = "SELECT folderUri FROM FolderEntry WHERE parent = ? AND document IS NULL AND deleted IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(parent);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Read without a transaction; callers that need it consistent with other reads must wrap it
    // themselves.
    return CoroutinesRoom.execute(__db, false, new Callable<FolderEntryUri[]>() {
      @Override
      public FolderEntryUri[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
          final FolderEntryUri[] _result = new FolderEntryUri[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final Resource<FolderEntry> _tmpFolderUri;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFolderUri);
            _tmpFolderUri = __converters.toResourceFolderEntry(_tmp_1);
            _result[_index] = new FolderEntryUri(_tmpFolderUri);
            _index++;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, as in countDocumentsDirectlyIn.
          _statement.release();
        }
      }
    }, p1);
  }

  /**
   * Keys of documents placed directly in one folder that are also stored in Document.
   */
  @Override
  protected DocumentUri[] documentsDirectlyIn(final Resource<FolderEntry> parent) {
    // document IN (SELECT uri FROM Document) drops entries whose document row is absent. There is
    // no DISTINCT, so a document placed twice in the same folder is returned twice.
    final String _sql = "\n"
            + "        SELECT document FROM FolderEntry\n"
            + "        WHERE parent = ?\n"
            + "        AND document IS NOT NULL\n"
            + "        AND deleted IS NULL\n"
            + "        AND document IN (SELECT uri FROM Document)\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.fromResource(parent);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
      // The array length equals the number of matching entries, not the number of distinct
      // documents.
      final DocumentUri[] _result = new DocumentUri[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Resource<Document> _tmpDocument;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDocument);
        _tmpDocument = __converters.toResourceDocument(_tmp_1);
        _result[_index] = new DocumentUri(_tmpDocument);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
