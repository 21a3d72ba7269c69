/*
 * Stores, fetches, counts and deletes GenericAnalyticsAction rows, filtered by bootstrap URL and
 * by action type. Converters turn the type, URL and data map into text columns on write and parse
 * them back on read. Inserts and deletes wrap the adapter call in an explicit transaction inside
 * CoroutinesRoom.execute. The two queries bind their arguments on the caller's thread, read the
 * cursor inside the callable, and always close the cursor and release the pooled query in that
 * order.
 */
package com.selratec.android.databasemodel.queuedjobs;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selratec.android.databasemodel.Converters;

import java.net.URL;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GenericAnalyticsActionDao_Impl extends GenericAnalyticsActionDao {
	private final RoomDatabase __db;
	/**
	 * This converter instance is shared by both adapters and all queries. It maps
	 * AnalyticsActionType, URL and the data map to and from text.
	 */
	private final Converters __converters = new Converters();
	private final EntityInsertionAdapter<GenericAnalyticsAction> __insertionAdapterOfGenericAnalyticsAction;
	private final EntityDeletionOrUpdateAdapter<GenericAnalyticsAction> __deletionAdapterOfGenericAnalyticsAction;

	public GenericAnalyticsActionDao_Impl(RoomDatabase roomDatabase) {
		this.__db = roomDatabase;
		this.__insertionAdapterOfGenericAnalyticsAction = new EntityInsertionAdapter<GenericAnalyticsAction>(roomDatabase) {
			public String createQuery() {
				// The id 0 is bound through nullif as NULL, so AUTOINCREMENT picks a new id. Any
				// other id replaces the existing row with that id, or inserts one with it if none
				// exists.
				return "INSERT OR REPLACE INTO `GenericAnalyticsAction` (`id`,`type`,`bootstrapUrl`,`data`) VALUES (nullif(?, 0),?,?,?)";
			}

			public void bind(SupportSQLiteStatement supportSQLiteStatement,
					GenericAnalyticsAction genericAnalyticsAction) {
				supportSQLiteStatement.bindLong(1, genericAnalyticsAction.getId());
				// Each converted value is bound at its column's position (type 2, URL 3, data 4).
				// A null result is bound as NULL, which the NOT NULL columns reject.
				String fromAnalyticsActionType = GenericAnalyticsActionDao_Impl.this.__converters.fromAnalyticsActionType(genericAnalyticsAction.getType());
				if (fromAnalyticsActionType == null) {
					supportSQLiteStatement.bindNull(2);
				} else {
					supportSQLiteStatement.bindString(2, fromAnalyticsActionType);
				}
				String fromUrl = GenericAnalyticsActionDao_Impl.this.__converters.fromUrl(genericAnalyticsAction.getBootstrapUrl());
				if (fromUrl == null) {
					supportSQLiteStatement.bindNull(3);
				} else {
					supportSQLiteStatement.bindString(3, fromUrl);
				}
				String fromJsonMap = GenericAnalyticsActionDao_Impl.this.__converters.fromJsonMap(genericAnalyticsAction.getData());
				if (fromJsonMap == null) {
					supportSQLiteStatement.bindNull(4);
				} else {
					supportSQLiteStatement.bindString(4, fromJsonMap);
				}
			}
		};
		// Only the id is bound, so a delete removes the row with that id whatever its type, URL or
		// data now hold.
		this.__deletionAdapterOfGenericAnalyticsAction = new EntityDeletionOrUpdateAdapter<GenericAnalyticsAction>(roomDatabase) {
			public String createQuery() {
				return "DELETE FROM `GenericAnalyticsAction` WHERE `id` = ?";
			}

			public void bind(SupportSQLiteStatement supportSQLiteStatement,
					GenericAnalyticsAction genericAnalyticsAction) {
				supportSQLiteStatement.bindLong(1, genericAnalyticsAction.getId());
			}
		};
	}

	/**
	 * The single insert runs in its own transaction, committed only if insert returns normally.
	 * The result is whatever CoroutinesRoom.execute returns for the continuation.
	 */
	public Object insertAction(final GenericAnalyticsAction genericAnalyticsAction,
			Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
			public Unit call() throws Exception {
				GenericAnalyticsActionDao_Impl.this.__db.beginTransaction();
				try {
					GenericAnalyticsActionDao_Impl.this.__insertionAdapterOfGenericAnalyticsAction.insert(genericAnalyticsAction);
					GenericAnalyticsActionDao_Impl.this.__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					GenericAnalyticsActionDao_Impl.this.__db.endTransaction();
				}
			}
		}, continuation);
	}

	/**
	 * Every element is deleted inside one transaction. An empty array changes nothing, and an
	 * exception on any element rolls back the whole call.
	 */
	public Object delete(final GenericAnalyticsAction[] processedAnalyticsAction,
			Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
			public Unit call() throws Exception {
				GenericAnalyticsActionDao_Impl.this.__db.beginTransaction();
				try {
					GenericAnalyticsActionDao_Impl.this.__deletionAdapterOfGenericAnalyticsAction.handleMultiple(processedAnalyticsAction);
					GenericAnalyticsActionDao_Impl.this.__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					GenericAnalyticsActionDao_Impl.this.__db.endTransaction();
				}
			}
		}, continuation);
	}

	/**
	 * Selects up to i rows that match both the URL and the type. Example: url U, type T and i = 50
	 * return at most 50 rows where bootstrapUrl is U and type is T. Binding NULL for either
	 * argument matches no row, because = never matches NULL in SQL.
	 */
	public Object analyticsToSend(URL url, AnalyticsActionType analyticsActionType, int i,
			Continuation<? super GenericAnalyticsAction[]> continuation) {
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(
				"SELECT * FROM GenericAnalyticsAction WHERE bootstrapUrl=? AND type = ? LIMIT ?", 3);
		String fromUrl = this.__converters.fromUrl(url);
		if (fromUrl == null) {
			acquire.bindNull(1);
		} else {
			acquire.bindString(1, fromUrl);
		}
		String fromAnalyticsActionType = this.__converters.fromAnalyticsActionType(analyticsActionType);
		if (fromAnalyticsActionType == null) {
			acquire.bindNull(2);
		} else {
			acquire.bindString(2, fromAnalyticsActionType);
		}
		// The limit is bound as the third argument, after URL and type, to match the order of the
		// placeholders in the SQL.
		acquire.bindLong(3, i);
		return CoroutinesRoom.execute(this.__db, false, new Callable<GenericAnalyticsAction[]>() {
			public GenericAnalyticsAction[] call() throws Exception {
				Cursor query = DBUtil.query(GenericAnalyticsActionDao_Impl.this.__db,
						acquire, false, null);
				try {
					int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
					int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "type");
					int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(
							query, "bootstrapUrl");
					int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "data");
					// The cursor's row count fixes the array length, so an empty result yields an
					// empty array, not null.
					GenericAnalyticsAction[] genericAnalyticsActionArr = new GenericAnalyticsAction[query.getCount()];
					int i = 0;
					while (query.moveToNext()) {
						// Each row's id is read with getInt, then the type, URL and data text are
						// parsed back through the same converters used on insert.
						genericAnalyticsActionArr[i] = new GenericAnalyticsAction(query.getInt(
								columnIndexOrThrow), GenericAnalyticsActionDao_Impl.this.__converters.toAnalyticsActionType(query.getString(columnIndexOrThrow2)), GenericAnalyticsActionDao_Impl.this.__converters.stringToUrl(query.getString(columnIndexOrThrow3)), GenericAnalyticsActionDao_Impl.this.__converters.toJsonMap(query.getString(columnIndexOrThrow4)));
						i++;
					}
					return genericAnalyticsActionArr;
				} finally {
					query.close();
					// The query is released only after the cursor closes; the pooled object may be
					// reused once it is released.
					acquire.release();
				}
			}
		}, continuation);
	}

	/**
	 * Counts the rows matching both URL and type, with arguments bound in the same order as in
	 * analyticsToSend.
	 */
	public Object remainingToProcess(URL url, AnalyticsActionType analyticsActionType, Continuation<? super Integer> continuation) {
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(
				"SELECT COUNT(*) FROM GenericAnalyticsAction WHERE bootstrapUrl=? AND type = ?", 2);
		String fromUrl = this.__converters.fromUrl(url);
		if (fromUrl == null) {
			acquire.bindNull(1);
		} else {
			acquire.bindString(1, fromUrl);
		}
		String fromAnalyticsActionType = this.__converters.fromAnalyticsActionType(analyticsActionType);
		if (fromAnalyticsActionType == null) {
			acquire.bindNull(2);
		} else {
			acquire.bindString(2, fromAnalyticsActionType);
		}
		return CoroutinesRoom.execute(this.__db, false, new Callable<Integer>() {
			public Integer call() throws Exception {
				Cursor query = DBUtil.query(GenericAnalyticsActionDao_Impl.this.__db, acquire, false, null);
				try {
					// The single COUNT row gives the count, including 0. null appears only if the
					// cursor has no row or the value is NULL.
					return (!query.moveToFirst() || query.isNull(0)) ? null : Integer.valueOf(query.getInt(0));
				} finally {
					query.close();
					acquire.release();
				}
			}
		}, continuation);
	}

}
