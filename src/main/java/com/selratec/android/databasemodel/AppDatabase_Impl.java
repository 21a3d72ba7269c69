/*
 * Opens the Room database that holds two queued-job tables, Beacon and GenericAnalyticsAction.
 * createOpenHelper puts a delegate inside the open helper, and that delegate creates, drops and
 * validates both tables. On open, the delegate stores the opened database and starts the
 * invalidation tracker before any registered callback runs. clearAllTables empties both tables in
 * one transaction. The two DAO getters build their DAO on first use and return that same instance
 * on every later call.
 */
package com.selratec.android.databasemodel;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import com.selratec.android.databasemodel.queuedjobs.BeaconDao;
import com.selratec.android.databasemodel.queuedjobs.BeaconDao_Impl;
import com.selratec.android.databasemodel.queuedjobs.GenericAnalyticsActionDao;
import com.selratec.android.databasemodel.queuedjobs.GenericAnalyticsActionDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
	/**
	 * The DAO is written once under the lock in beaconDao and read without the lock. volatile
	 * makes a DAO set by one thread visible to other threads on the unlocked fast path.
	 */
	private volatile BeaconDao _beaconDao;
	private volatile GenericAnalyticsActionDao _genericAnalyticsActionDao;

	/**
	 * Builds a RoomOpenHelper around the schema delegate below, then wraps that helper into a
	 * SupportSQLiteOpenHelper using the factory from the configuration.
	 */
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
		SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(databaseConfiguration,
				new RoomOpenHelper.Delegate(34) {

					public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
						// Each statement uses IF NOT EXISTS, so it leaves an existing table
						// unchanged.
						supportSQLiteDatabase.execSQL(
								"CREATE TABLE IF NOT EXISTS `Beacon` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bootstrapUrl` TEXT NOT NULL, `data` TEXT NOT NULL)");
						supportSQLiteDatabase.execSQL(
								"CREATE TABLE IF NOT EXISTS `GenericAnalyticsAction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `bootstrapUrl` TEXT NOT NULL, `data` TEXT NOT NULL)");
						supportSQLiteDatabase.execSQL(
								"CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
						// The stored identity hash must equal the first hash passed to
						// RoomOpenHelper below, because the open helper checks the stored row
						// against that value.
						supportSQLiteDatabase.execSQL(
								"INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '98e5361e4a937442bafae82fa43bb375')");
					}

					// Only the two app tables are dropped; room_master_table stays. Registered
					// callbacks are then told through onDestructiveMigration, in list order.
					public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
						supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `Beacon`");
						supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `GenericAnalyticsAction`");
						if (AppDatabase_Impl.this.mCallbacks != null) {
							int N = AppDatabase_Impl.this.mCallbacks.size();
							for (int i = 0; i < N; i++) {
								((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i))
										.onDestructiveMigration(supportSQLiteDatabase);
							}
						}
					}

					protected void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
						if (AppDatabase_Impl.this.mCallbacks != null) {
							int N = AppDatabase_Impl.this.mCallbacks.size();
							for (int i = 0; i < N; i++) {
								((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i))
										.onCreate(supportSQLiteDatabase);
							}
						}
					}

					// The database is stored and the invalidation tracker is initialised before
					// the callbacks run. This way a callback that uses this database finds both
					// ready.
					public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
						AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
						AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
						if (AppDatabase_Impl.this.mCallbacks != null) {
							int N = AppDatabase_Impl.this.mCallbacks.size();
							for (int i = 0; i < N; i++) {
								((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i))
										.onOpen(supportSQLiteDatabase);
							}
						}
					}

					// Removes FTS sync triggers before any migration step runs.
					public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
						DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
					}

					public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
					}

					// Checks the live schema one table at a time. It returns a failure for the
					// first table whose columns, foreign keys or indices differ, with the expected
					// and found descriptions in the message. It reports success only when both
					// tables match.
					protected RoomOpenHelper.ValidationResult onValidateSchema(
							SupportSQLiteDatabase supportSQLiteDatabase) {
						HashMap hashMap = new HashMap(3);
						// Each Column gets a name, a type, a not-null flag, a primary-key position
						// (1 for id, 0 for columns outside the key) and no default value.
						hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
						hashMap.put("bootstrapUrl", new TableInfo.Column("bootstrapUrl", "TEXT", true, 0, null, 1));
						hashMap.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
						// The two empty sets mean the table is expected to have no foreign keys
						// and no indices.
						HashSet hashSet = new HashSet(0);
						HashSet hashSet2 = new HashSet(0);
						TableInfo tableInfo = new TableInfo("Beacon", hashMap, hashSet, hashSet2);
						TableInfo read = TableInfo.read(supportSQLiteDatabase, "Beacon");
						if (!tableInfo.equals(read)) {
							return new RoomOpenHelper.ValidationResult(false,
									"Beacon(com.selratec.android.databasemodel.queuedjobs.Beacon).\n Expected:\n"
											+ tableInfo + "\n Found:\n" + read);
						}
						HashMap hashMap2 = new HashMap(4);
						hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
						hashMap2.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
						hashMap2.put("bootstrapUrl", new TableInfo.Column("bootstrapUrl", "TEXT", true, 0, null, 1));
						hashMap2.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
						HashSet hashSet3 = new HashSet(0);
						HashSet hashSet4 = new HashSet(0);
						TableInfo tableInfo2 = new TableInfo("GenericAnalyticsAction", hashMap2, hashSet3, hashSet4);
						TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "GenericAnalyticsAction");
						if (!tableInfo2.equals(read2)) {
							return new RoomOpenHelper.ValidationResult(false,
									"GenericAnalyticsAction(com.selratec.android.databasemodel.queuedjobs.GenericAnalyticsAction).\n Expected:\n"
											+ tableInfo2 + "\n Found:\n" + read2);
						}
						return new RoomOpenHelper.ValidationResult(true, null);
					}
				}, "98e5361e4a937442bafae82fa43bb375", "b5571dbf81d09872ea1d980c954f8aa3");

		// The RoomOpenHelper built above becomes the callback of the configuration, together with
		// the database name from the incoming configuration.
		Configuration.Builder builder = Configuration.builder(databaseConfiguration.context);
		builder.name(databaseConfiguration.name);
		Configuration.Builder callback2 = builder.callback(callback);
		return databaseConfiguration.sqliteOpenHelperFactory.create(callback2.build());
	}

	@Override
	public void clearAllTables() {
		// Throws if called on the main thread, since deleting rows and vacuuming block.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			// Both DELETEs share one transaction. If the second fails, the first is rolled back,
			// so neither table is left half cleared.
			super.beginTransaction();
			_db.execSQL("DELETE FROM `Beacon`");
			_db.execSQL("DELETE FROM `GenericAnalyticsAction`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// This runs even when a DELETE throws. The FULL checkpoint copies the WAL log back
			// into the database file. VACUUM is skipped while an outer transaction is still open,
			// because SQLite refuses to VACUUM inside a transaction.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			if (!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}

	protected InvalidationTracker createInvalidationTracker() {
		// No shadow tables or views are mapped, so observers are notified only about changes to
		// these two tables.
		return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Beacon", "GenericAnalyticsAction");
	}

	/**
	 * Uses double-checked locking. The unlocked read returns an existing DAO quickly, and the
	 * second null check inside the lock stops two threads that both saw null from creating two
	 * instances.
	 */
	public BeaconDao beaconDao() {
		BeaconDao beaconDao;
		if (this._beaconDao != null) {
			return this._beaconDao;
		}
		synchronized (this) {
			if (this._beaconDao == null) {
				this._beaconDao = new BeaconDao_Impl(this);
			}
			beaconDao = this._beaconDao;
		}
		return beaconDao;
	}

	/**
	 * Creates the analytics DAO lazily under the same lock, just as beaconDao does.
	 */
	public GenericAnalyticsActionDao genericAnalyticsActionDao() {
		GenericAnalyticsActionDao genericAnalyticsActionDao;
		if (this._genericAnalyticsActionDao != null) {
			return this._genericAnalyticsActionDao;
		}
		synchronized (this) {
			if (this._genericAnalyticsActionDao == null) {
				this._genericAnalyticsActionDao = new GenericAnalyticsActionDao_Impl(this);
			}
			genericAnalyticsActionDao = this._genericAnalyticsActionDao;
		}
		return genericAnalyticsActionDao;
	}

}
