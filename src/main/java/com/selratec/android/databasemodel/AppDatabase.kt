/*
 * Defines the Room database for the Beacon and GenericAnalyticsAction tables at schema version 34,
 * and hands out one lazily built instance per process. It also carries a chain of hand-written
 * migrations from version 26 upward. Each Migration runs raw SQL on the open database, and Room
 * links them by their start and end versions, so a database at 27 passes through 27→28 and every
 * later step in turn. The tables rebuilt by 27→28 are later dropped by 32→33 and 33→34, which
 * leaves only the two entity tables.
 */
package com.selratec.android.databasemodel

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.selratec.android.databasemodel.queuedjobs.Beacon
import com.selratec.android.databasemodel.queuedjobs.BeaconDao
import com.selratec.android.databasemodel.queuedjobs.GenericAnalyticsAction
import com.selratec.android.databasemodel.queuedjobs.GenericAnalyticsActionDao

/**
 * After migrating to 34, Room checks the schema against these entities, so the CREATE TABLE
 * strings in 28→29 and 30→31 must match their column names, types and nullability.
 */
@Database(
    entities = [
        Beacon::class,
        GenericAnalyticsAction::class,
    ],
    version = 34,
    autoMigrations = [],
)
/**
 * Converters lets URLs, BeaconAction values, maps and AnalyticsActionType values be stored in TEXT
 * columns.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase: RoomDatabase() {

    abstract fun beaconDao(): BeaconDao

    abstract fun genericAnalyticsActionDao(): GenericAnalyticsActionDao

    companion object {
        /**
         * Cached instance, read and written only inside the synchronized getInstance.
         */
        private var database: AppDatabase? = null

        /**
         * Creates the DocumentChanges table and its `docUri` index.
         */
        private val MIGRATION_26_27 = object: Migration(26, 27) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The columns start out nullable here, and the 27→28 step rebuilds this table with
                // NOT NULL on every column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DocumentChanges` (`docUri` TEXT, `userId` INTEGER NOT NULL, `baseRevision` INTEGER NOT NULL, `committed` INTEGER NOT NULL, `created` INTEGER, `changes` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // Dropping the table in the 27→28 rebuild also drops this index, which is why that
                // step creates it again.
                db.execSQL("CREATE INDEX `index_DocumentChanges_docUri` ON `DocumentChanges` (`docUri`)")
            }
        }

        /**
         * Replaces null values and rebuilds the Document, FolderEntry, Template,
         * DocumentStateInfo and DocumentChanges tables with NOT NULL constraints.
         */
        private val MIGRATION_27_28 = object : Migration(27, 28) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // This must run before the rebuilds, because copying a NULL title, name or
                // category into the new NOT NULL columns would fail the INSERT; a Document row
                // with a NULL title is first set to "".
                noNulls(db)
                migrateDocument27To28(db)
                migrateFolderEntry27To28(db)
                migrateTemplate27To28(db)
                migrateDocumentStateInfo27To28(db)
                migrateDocumentChanges27To28(db)
            }
        }

        /**
         * Creates a Beacon room table
         */
        private val MIGRATION_28_29 = object: Migration(28, 29) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Needs to match the Beacon entity exactly, or Room's schema check after migration
                // fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Beacon` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bootstrapUrl` TEXT NOT NULL, `data` TEXT NOT NULL)")
            }
        }

        /**
         * Adds shareSettings columns to Document and FolderEntry tables
         */
        private val MIGRATION_29_30 = object: Migration(29, 30) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite refuses ADD COLUMN ... NOT NULL without a non-null default, so an empty
                // default is given and then overwritten below.
                db.execSQL("ALTER TABLE Document ADD COLUMN shareSettings TEXT NOT NULL DEFAULT \"\"")
                db.execSQL("ALTER TABLE FolderEntry ADD COLUMN folderShareSettings TEXT NOT NULL DEFAULT \"\"")
                // The value is built by appending to the row's uri, so a uri ending in docs/7 gets
                // shareSettings docs/7/shareSettings.
                db.execSQL("UPDATE Document SET shareSettings = uri || \"/shareSettings\"")
                db.execSQL("UPDATE FolderEntry SET folderShareSettings = folderUri || \"/shareSettings\"")
            }
        }

        /**
         * Creates a GenericAnalyticsAction room table.
         */
        private val MIGRATION_30_31 = object: Migration(30, 31) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `GenericAnalyticsAction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `bootstrapUrl` TEXT NOT NULL, `data` TEXT NOT NULL)")
            }
        }

        /**
         * Adds a created column to Document table
         */
        private val MIGRATION_31_32 = object: Migration(31, 32) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column is nullable, so no default is needed and existing rows read NULL.
                db.execSQL("ALTER TABLE `Document` ADD COLUMN `created` INTEGER")
            }
        }

        /**
         * Drop DocumentChanges table.
         */
        private val MIGRATION_32_33 = object: Migration(32, 33) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF EXISTS keeps this step from failing when the table is already absent.
                db.execSQL("DROP TABLE IF EXISTS `DocumentChanges`")
            }
        }

        /**
         * Drop the Document, FolderEntry, Template and DocumentStateInfo tables
         */
        private val MIGRATION_33_34 = object: Migration(33, 34) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // After these drops, only Beacon and GenericAnalyticsAction remain, matching the
                // @Database entities.
                db.execSQL("DROP TABLE IF EXISTS `Document`")
                db.execSQL("DROP TABLE IF EXISTS `FolderEntry`")
                db.execSQL("DROP TABLE IF EXISTS `Template`")
                db.execSQL("DROP TABLE IF EXISTS `DocumentStateInfo`")
            }
        }

        /**
         * Room finds migrations by their version pair, not by their position here. Each new schema
         * version needs its step added here, or the destructive fallback in getInstance wipes
         * existing data.
         */
        private val allMigrations: Array<Migration> = arrayOf(
            MIGRATION_26_27,
            MIGRATION_27_28,
            MIGRATION_28_29,
            MIGRATION_29_30,
            MIGRATION_30_31,
            MIGRATION_31_32,
            MIGRATION_32_33,
            MIGRATION_33_34,
        )

        /**
         * Gets an array of all implemented migrations.
         */
        fun getAllMigrations() = allMigrations

        /**
         * Only these three columns are cleared of NULLs; they are the ones that become NOT NULL in
         * the 27→28 rebuild.
         */
        private fun noNulls(database: SupportSQLiteDatabase) {
            database.execSQL("UPDATE Document SET title=\"\" WHERE title IS NULL")
            database.execSQL("UPDATE Template SET name=\"\" WHERE name IS NULL")
            database.execSQL("UPDATE Template SET category=\"\" WHERE category IS NULL")
        }

        /**
         * Alters Document table.
         *
         * * `title` column now has NOT NULL attribute.
         */
        private fun migrateDocument27To28(database: SupportSQLiteDatabase) {
            // SQLite cannot add NOT NULL to an existing column, so each 27→28 helper creates a
            // temp table with the new constraints, copies the rows, drops the old table and
            // renames the temp one.
            database.execSQL(
                """CREATE TABLE temp_Document(
    `uri` TEXT NOT NULL,
    `title` TEXT NOT NULL,
    `thumbnail` TEXT NOT NULL,
    `edit` TEXT NOT NULL,
    `pages` TEXT NOT NULL,
    `creator` TEXT NOT NULL,
    `mobileEdit` TEXT NOT NULL,
    `createdFromTemplate` TEXT,
    `saved` INTEGER NOT NULL,
    `attributes` TEXT NOT NULL,
    `role` TEXT NOT NULL,
    `collaborators` TEXT NOT NULL,
    `invitations` TEXT NOT NULL,
    `state` TEXT NOT NULL,
    `savedBy` TEXT NOT NULL,
    `actionHistoryLength` INTEGER NOT NULL,
    PRIMARY KEY(`uri`)
)""")
            // Any remaining NULL in a NOT NULL column makes this INSERT throw, and the exception
            // propagates out of the migration.
            database.execSQL(
                """INSERT INTO temp_Document (
    uri,
    title,
    thumbnail,
    edit,
    pages,
    creator,
    mobileEdit,
    createdFromTemplate,
    saved,
    attributes,
    role,
    collaborators,
    invitations,
    state,
    savedBy,
    actionHistoryLength
)
SELECT
    uri,
    title,
    thumbnail,
    edit,
    pages,
    creator,
    mobileEdit,
    createdFromTemplate,
    saved,
    attributes,
    role,
    collaborators,
    invitations,
    state,
    savedBy,
    actionHistoryLength
FROM Document"""
            )
            // Drop comes before the rename so that the name Document is free; 29→30 and 31→32
            // later alter the table under that name.
            database.execSQL("DROP TABLE Document")
            database.execSQL("ALTER TABLE temp_Document RENAME TO Document")
        }

        /**
         * Alters FolderEntry table.
         *
         * * NOT NULL constraint on `folderUri` column.
         */
        private fun migrateFolderEntry27To28(database: SupportSQLiteDatabase) {
            // Here only folderUri and user become NOT NULL; the other columns keep their
            // nullability.
            database.execSQL("""CREATE TABLE temp_FolderEntry (
    `folderUri` TEXT NOT NULL,
    `document` TEXT,
    `deleted` TEXT,
    `parent` TEXT,
    `user` TEXT NOT NULL,
    `name` TEXT,
    `folderCollaborators` TEXT NOT NULL,
    `folderInvitations` TEXT NOT NULL,
    `shared` INTEGER,
    PRIMARY KEY(`folderUri`)
)""")
            // Copies the old rows into the new layout before the old table is dropped.
            database.execSQL("""INSERT INTO temp_FolderEntry (
    folderUri,
    document,
    deleted,
    parent,
    user,
    name,
    folderCollaborators,
    folderInvitations,
    shared,
    folderUri
)
SELECT
    folderUri,
    document,
    deleted,
    parent,
    user,
    name,
    folderCollaborators,
    folderInvitations,
    shared,
    folderUri
FROM FolderEntry""")
            database.execSQL("DROP TABLE FolderEntry")
            database.execSQL("ALTER TABLE temp_FolderEntry RENAME TO FolderEntry")
        }

        /**
         * Alters Template table.
         *
         * * NOT NULL constraint for all columns
         */
        private fun migrateTemplate27To28(database: SupportSQLiteDatabase) {
            // Every column becomes NOT NULL; category and name were cleared of NULLs by noNulls
            // beforehand.
            database.execSQL(
                """CREATE TABLE temp_Template (
    `docUri` TEXT NOT NULL,
    `system` INTEGER NOT NULL,
    `category` TEXT NOT NULL,
    `name` TEXT NOT NULL,
    `thumb` TEXT NOT NULL,
    `plugins` TEXT NOT NULL,
     PRIMARY KEY(`docUri`)
 )"""
            )
            database.execSQL(
                """INSERT INTO temp_Template (
    docUri,
    system,
    category,
    name,
    thumb,
    plugins,
    docUri
)
SELECT
    docUri,
    system,
    category,
    name,
    thumb,
    plugins,
    docUri
FROM Template"""
            )
            database.execSQL("DROP TABLE Template")
            database.execSQL("ALTER TABLE temp_Template RENAME TO Template")
        }

        /**
         * Alters DocumentStateInfo table.
         *
         * * NOT NULL constraint for all columns except `creator`, `savedBy`
         */
        private fun migrateDocumentStateInfo27To28(database: SupportSQLiteDatabase) {
            // creator and savedBy stay nullable, and all other columns gain NOT NULL.
            database.execSQL(
                """CREATE TABLE temp_DocumentStateInfo (
    `docUri` TEXT NOT NULL,
    `actionHistoryLength` INTEGER NOT NULL,
    `modifiedAt` INTEGER NOT NULL,
    `size` INTEGER NOT NULL,
    `attributes` TEXT NOT NULL,
    `role` INTEGER NOT NULL,
    `creator` TEXT,
    `savedBy` TEXT,
    PRIMARY KEY(`docUri`)
)"""
            )
            database.execSQL(
                """INSERT INTO temp_DocumentStateInfo (
    docUri,
    actionHistoryLength,
    modifiedAt,
    size,
    attributes,
    role,
    creator,
    savedBy,
    docUri
)
SELECT
    docUri,
    actionHistoryLength,
    modifiedAt,
    size,
    attributes,
    role,
    creator,
    savedBy,
    docUri
FROM DocumentStateInfo"""
            )
            database.execSQL("DROP TABLE DocumentStateInfo")
            database.execSQL("ALTER TABLE temp_DocumentStateInfo RENAME TO DocumentStateInfo")
        }

        /**
         * Alters DocumentChanges table.
         *
         * * NOT NULL constraint for all columns
         */
        private fun migrateDocumentChanges27To28(database: SupportSQLiteDatabase) {
            // id is copied explicitly below, so existing rows keep their ids under AUTOINCREMENT.
            database.execSQL(
                """CREATE TABLE temp_DocumentChanges (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `docUri` TEXT NOT NULL,
    `userId` INTEGER NOT NULL,
    `baseRevision` INTEGER NOT NULL,
    `committed` INTEGER NOT NULL,
    `created` INTEGER NOT NULL,
    `changes` TEXT NOT NULL
)"""
            )
            database.execSQL(
                """INSERT INTO temp_DocumentChanges (
    id,
    docUri,
    userId,
    baseRevision,
    committed,
    created,
    changes
)
SELECT
    id,
    docUri,
    userId,
    baseRevision,
    committed,
    created,
    changes
FROM DocumentChanges"""
            )
            database.execSQL("DROP TABLE DocumentChanges")
            database.execSQL("ALTER TABLE temp_DocumentChanges RENAME TO DocumentChanges")
            // The rebuilt table has no index until this runs, because the DROP TABLE above removed
            // the old one.
            database.execSQL("CREATE INDEX `index_DocumentChanges_docUri` ON `DocumentChanges` (`docUri`)")
        }

        /**
         * Returns the shared database instance, building it on first use with all
         * migrations and a destructive fallback for missing migration paths.
         */
        @Synchronized
        fun getInstance(application: Context): AppDatabase {
            // Combined with @Synchronized, this check ensures only one builder ever runs, even
            // when callers race on first use.
            if (database == null) {
                // fallbackToDestructiveMigration drops and recreates the tables when no migration
                // chain reaches 34 from the stored version, for example a database older than 26.
                database = Room.databaseBuilder(
                    application,
                    AppDatabase::class.java,
                    "lucid.db"
                )
                    .addMigrations(*getAllMigrations())
                    .fallbackToDestructiveMigration()
                    .build()
            }
            return database as AppDatabase
        }
    }
}
