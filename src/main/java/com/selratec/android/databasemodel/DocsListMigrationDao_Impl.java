/*
 * Rewrites domain substrings inside stored document and folder-entry columns with SQLite
 * replace(), so stored references move from one document domain and one user domain to another.
 * migrateDocumentList runs the superclass's version of itself inside a single suspending Room
 * transaction, so the updates it triggers commit or roll back together. migrateDocuments and
 * migrateFolderEntries each follow the same steps. They acquire a shared prepared statement, bind
 * the old/new pairs in placeholder order, execute it in a nested transaction and release the
 * statement. Both run through CoroutinesRoom.execute and report completion through the passed
 * Continuation.
 */
package com.selratec.android.databasemodel;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocsListMigrationDao_Impl extends DocsListMigrationDao {
  private final RoomDatabase __db;

  // Reused compiled UPDATE statements; every acquire() is paired with a release() in a finally
  // block so the statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfMigrateDocuments;

  private final SharedSQLiteStatement __preparedStmtOfMigrateFolderEntries;

  public DocsListMigrationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfMigrateDocuments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every Document row is rewritten. replace() swaps each
        // occurrence of the old text anywhere in the value, not just a prefix: replace('a/old/b',
        // 'old', 'new') gives 'a/new/b'. Placeholders 1 and 2 take the document domain for uri,
        // and 3 and 4 take the user domain for creator. In SQLite a NULL argument makes replace()
        // return NULL, so a null domain sets the column to NULL.
        final String _query = "\n"
                + "            UPDATE Document \n"
                + "            SET uri = replace(uri, ?, ?),\n"
                + "            creator = replace(creator, ?, ?)\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfMigrateFolderEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three columns use the document domain and only user uses the user domain. The binding
        // code therefore feeds the old/new document pair three times (placeholders 1 to 6) and the
        // user pair once (7 and 8).
        final String _query = "\n"
                + "            UPDATE FolderEntry\n"
                + "            SET folderUri = replace(folderUri, ?, ?),\n"
                + "            document = replace(document, ?, ?),\n"
                + "            parent = replace(parent, ?, ?),\n"
                + "            user = replace(user, ?, ?)\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public Object migrateDocumentList(final String oldDocDomain, final String newDocDomain,
      final String oldUserDomain, final String newUserDomain,
      Continuation<? super Unit> $completion) {
    // withTransaction keeps one transaction open across the suspending superclass call, so the
    // beginTransaction calls in the methods below nest in it rather than committing on their own.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.migrateDocumentList(oldDocDomain, newDocDomain, oldUserDomain, newUserDomain, __cont), $completion);
  }

  @Override
  protected Object migrateDocuments(final String oldDocDomain, final String newDocDomain,
      final String oldUserDomain, final String newUserDomain,
      Continuation<? super Unit> $completion) {
    // Passing true marks the block as transactional, so Room dispatches it to the database's
    // transaction dispatcher unless it already runs inside a Room transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMigrateDocuments.acquire();
        int _argIndex = 1;
        if (oldDocDomain == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, oldDocDomain);
        }
        _argIndex = 2;
        if (newDocDomain == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, newDocDomain);
        }
        _argIndex = 3;
        if (oldUserDomain == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, oldUserDomain);
        }
        _argIndex = 4;
        if (newUserDomain == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, newUserDomain);
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the update back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMigrateDocuments.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  protected Object migrateFolderEntries(final String oldDocDomain, final String newDocDomain,
      final String oldUserDomain, final String newUserDomain,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMigrateFolderEntries.acquire();
        int _argIndex = 1;
        if (oldDocDomain == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, oldDocDomain);
        }
        _argIndex = 2;
        if (newDocDomain == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, newDocDomain);
        }
        // oldDocDomain and newDocDomain are bound again here because document and parent take the
        // same replacement as folderUri.
        _argIndex = 3;
        if (oldDocDomain == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, oldDocDomain);
        }
        _argIndex = 4;
        if (newDocDomain == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, newDocDomain);
        }
        _argIndex = 5;
        if (oldDocDomain == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, oldDocDomain);
        }
        _argIndex = 6;
        if (newDocDomain == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, newDocDomain);
        }
        _argIndex = 7;
        if (oldUserDomain == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, oldUserDomain);
        }
        _argIndex = 8;
        if (newUserDomain == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, newUserDomain);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMigrateFolderEntries.release(_stmt);
        }
      }
    }, $completion);
  }
}
