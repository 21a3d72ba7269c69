/*
 * Rewrites the document domain inside every DocumentChanges.docUri value with SQLite replace(), as
 * a suspending call. The single shared UPDATE statement is acquired, bound with the old and new
 * domain, run inside a transaction and released in a finally block.
 */
package com.selratec.android.databasemodel;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentChangesMigrationDao_Impl extends DocumentChangesMigrationDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfMigrateDomainOfDocumentChanges;

  public DocumentChangesMigrationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfMigrateDomainOfDocumentChanges = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so all rows are rewritten. Each occurrence of the old text anywhere in
        // docUri is replaced, and a null argument makes replace() yield NULL for every row.
        final String _query = "UPDATE DocumentChanges SET docUri = replace(docUri, ?, ?)";
        return _query;
      }
    };
  }

  @Override
  public Object migrateDomainOfDocumentChanges(final String oldDocDomain,
      final String newDocDomain, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMigrateDomainOfDocumentChanges.acquire();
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
        // setTransactionSuccessful is reached only when the update succeeds; otherwise
        // endTransaction rolls the change back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMigrateDomainOfDocumentChanges.release(_stmt);
        }
      }
    }, $completion);
  }
}
