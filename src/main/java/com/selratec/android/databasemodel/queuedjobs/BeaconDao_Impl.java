/*
 * Stores, fetches, counts and deletes Beacon rows for one RoomDatabase. Converters turn each row's
 * bootstrap URL and data payload into text on write and parse them back on read. Inserts and
 * deletes run inside a transaction through CoroutinesRoom.execute. The two queries bind their
 * arguments on the calling thread, run the select inside the callable, and release the pooled
 * query once the cursor is closed.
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

public final class BeaconDao_Impl extends BeaconDao {
	private final RoomDatabase __db;
	/**
	 * Converts URL and data values to and from the TEXT columns, in both directions.
	 */
	private final Converters __converters = new Converters();
	private final EntityInsertionAdapter<Beacon> __insertionAdapterOfBeacon;
	private final EntityDeletionOrUpdateAdapter<Beacon> __deletionAdapterOfBeacon;

	public BeaconDao_Impl(RoomDatabase roomDatabase) {
		this.__db = roomDatabase;
		this.__insertionAdapterOfBeacon = new EntityInsertionAdapter<Beacon>(roomDatabase) {
			public String createQuery() {
				// nullif turns an id of 0 into NULL, so AUTOINCREMENT assigns a fresh id. A Beacon
				// with id 0 becomes a new row, while one with id 5 replaces row 5 because of OR
				// REPLACE.
				return "INSERT OR REPLACE INTO `Beacon` (`id`,`bootstrapUrl`,`data`) VALUES (nullif(?, 0),?,?)";
			}

			public void bind(SupportSQLiteStatement supportSQLiteStatement, Beacon beacon) {
				supportSQLiteStatement.bindLong(1, beacon.getId());
				String fromUrl = BeaconDao_Impl.this.__converters.fromUrl(beacon.getBootstrapUrl());
				// A null from the converter is bound as SQL NULL, and the NOT NULL column then
				// rejects the insert with a constraint error.
				if (fromUrl == null) {
					supportSQLiteStatement.bindNull(2);
				} else {
					supportSQLiteStatement.bindString(2, fromUrl);
				}
				String fromBeaconAction = BeaconDao_Impl.this.__converters.fromBeaconAction(beacon.getData());
				if (fromBeaconAction == null) {
					supportSQLiteStatement.bindNull(3);
				} else {
					supportSQLiteStatement.bindString(3, fromBeaconAction);
				}
			}
		};
		// Deletes match on id alone; a Beacon whose id has no row deletes nothing.
		this.__deletionAdapterOfBeacon = new EntityDeletionOrUpdateAdapter<Beacon>(roomDatabase) {
			public String createQuery() {
				return "DELETE FROM `Beacon` WHERE `id` = ?";
			}

			public void bind(SupportSQLiteStatement supportSQLiteStatement, Beacon beacon) {
				supportSQLiteStatement.bindLong(1, beacon.getId());
			}
		};
	}

	/**
	 * Returns whatever CoroutinesRoom.execute returns for this continuation. The true flag marks
	 * the work as a write transaction, and the explicit begin/end makes the single insert atomic.
	 */
	public Object insertAction(final Beacon beacon, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
			public Unit call() throws Exception {
				BeaconDao_Impl.this.__db.beginTransaction();
				try {
					BeaconDao_Impl.this.__insertionAdapterOfBeacon.insert(beacon);
					BeaconDao_Impl.this.__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					BeaconDao_Impl.this.__db.endTransaction();
				}
			}
		}, continuation);
	}

	/**
	 * handleMultiple runs one DELETE per element, all inside this transaction. An empty array runs
	 * no statement, and a throw rolls back every delete in the call.
	 */
	public Object delete(final Beacon[] processedBeaconArr, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
			public Unit call() throws Exception {
				BeaconDao_Impl.this.__db.beginTransaction();
				try {
					BeaconDao_Impl.this.__deletionAdapterOfBeacon.handleMultiple(processedBeaconArr);
					BeaconDao_Impl.this.__db.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					BeaconDao_Impl.this.__db.endTransaction();
				}
			}
		}, continuation);
	}

	/**
	 * The arguments are bound here, before execute, so the callable only reads the cursor. The
	 * LIMIT is bound from i: with i = 10, at most 10 rows come back, and SQLite treats a negative
	 * limit as no limit.
	 */
	public Object beaconDataToSend(URL url, int i, Continuation<? super Beacon[]> continuation) {
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(
				"SELECT * FROM Beacon WHERE bootstrapUrl=? LIMIT ?", 2);
		String fromUrl = this.__converters.fromUrl(url);
		if (fromUrl == null) {
			acquire.bindNull(1);
		} else {
			acquire.bindString(1, fromUrl);
		}
		acquire.bindLong(2, i);
		return CoroutinesRoom.execute(this.__db, false, new Callable<Beacon[]>() {
			public Beacon[] call() throws Exception {
				Cursor query = DBUtil.query(BeaconDao_Impl.this.__db, acquire, false, null);
				try {
					int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
					int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "bootstrapUrl");
					int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "data");
					// The array is sized from the cursor's row count, so the loop fills every slot
					// with no gaps.
					Beacon[] beaconArr = new Beacon[query.getCount()];
					int i = 0;
					while (query.moveToNext()) {
						beaconArr[i] = new Beacon(query.getInt(columnIndexOrThrow),
								BeaconDao_Impl.this.__converters
										.stringToUrl(query.getString(columnIndexOrThrow2)),
								BeaconDao_Impl.this.__converters
										.toBeaconAction(query.getString(columnIndexOrThrow3)));
						i++;
					}
					return beaconArr;
				} finally {
					query.close();
					// The cursor is closed first, then the query is returned to the pool. acquire
					// must not be used after release.
					acquire.release();
				}
			}
		}, continuation);
	}

	/**
	 * Counts the rows for one bootstrap URL without loading them.
	 */
	public Object remainingToProcess(URL url, Continuation<? super Integer> continuation) {
		final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(
				"SELECT COUNT(*) FROM Beacon WHERE bootstrapUrl=?", 1);
		String fromUrl = this.__converters.fromUrl(url);
		if (fromUrl == null) {
			acquire.bindNull(1);
		} else {
			acquire.bindString(1, fromUrl);
		}
		return CoroutinesRoom.execute(this.__db, false, new Callable<Integer>() {
			public Integer call() throws Exception {
				Cursor query = DBUtil.query(BeaconDao_Impl.this.__db, acquire, false, null);
				try {
					// COUNT(*) yields exactly one row, so null comes back only if the cursor is
					// somehow empty or the value is NULL; otherwise the count is returned, 0
					// included.
					return (!query.moveToFirst() || query.isNull(0)) ? null : Integer
							.valueOf(query.getInt(0));
				} finally {
					query.close();
					acquire.release();
				}
			}
		}, continuation);
	}
}
