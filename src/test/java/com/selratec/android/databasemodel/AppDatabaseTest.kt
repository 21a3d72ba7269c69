/*
 * Robolectric tests of AppDatabase as getInstance opens it. One opens a new file and finds version
 * 34 with only the Beacon and GenericAnalyticsAction tables. The other opens a file left at
 * version 26 and checks that the migrations end with the same two tables. A @Before step drops the
 * process-wide instance so each test gets its own database. Both tests then check that an
 * analytics action can be stored and read back.
 */
package com.selratec.android.databasemodel

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.selratec.android.databasemodel.queuedjobs.AnalyticsActionType
import com.selratec.android.databasemodel.queuedjobs.GenericAnalyticsAction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val url = URL("http://127.0.0.1:1/bootstrap")

    /** getInstance keeps its database for the process; each test opens its own file. */
    @Before
    fun forgetOpenedDatabase() {
        // The open instance is closed before the static field is cleared, so the old connection is
        // released and getInstance builds a new database.
        val field = AppDatabase::class.java.getDeclaredField("database").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
    }

    /**
     * Lists only the app's own tables: SQLite internals and the android_metadata and
     * room_master_table tables are left out. Names are sorted so the expected lists can be
     * compared in order.
     */
    private fun tables(db: AppDatabase): List<String> =
        db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name NOT IN ('android_metadata', 'room_master_table') ORDER BY name")
            .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    /**
     * single() fails the test unless exactly one row comes back for this URL and type. The data
     * map must come back equal to what was stored.
     */
    private fun storesAnAnalyticsAction(db: AppDatabase) = runBlocking {
        db.genericAnalyticsActionDao().insertAction(GenericAnalyticsAction(0, AnalyticsActionType.STATS, url, mapOf("operation" to "x")))
        val stored = db.genericAnalyticsActionDao().analyticsToSend(url, AnalyticsActionType.STATS, 100).single()
        assertEquals(mapOf("operation" to "x"), stored.data)
    }

    @Test
    fun opensFreshAtVersion34() {
        val db = AppDatabase.getInstance(ctx)

        // A new database has just these two tables.
        assertEquals(listOf("Beacon", "GenericAnalyticsAction"), tables(db))
        assertEquals(34, db.openHelper.readableDatabase.version)
        storesAnAnalyticsAction(db)
    }

    @Test
    fun migratesAVersion26File() {
        // The tables of version 26 as the 26 to 28 steps read them, with one row holding the NULL
        // title that 27 to 28 replaces.
        SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("lucid.db").apply { parentFile!!.mkdirs() }, null).use { old ->
            old.execSQL("CREATE TABLE Document (uri TEXT PRIMARY KEY NOT NULL, title TEXT, thumbnail TEXT NOT NULL, edit TEXT NOT NULL, pages TEXT NOT NULL, creator TEXT NOT NULL, mobileEdit TEXT NOT NULL, createdFromTemplate TEXT, saved INTEGER NOT NULL, attributes TEXT NOT NULL, role TEXT NOT NULL, collaborators TEXT NOT NULL, invitations TEXT NOT NULL, state TEXT NOT NULL, savedBy TEXT NOT NULL, actionHistoryLength INTEGER NOT NULL)")
            old.execSQL("CREATE TABLE FolderEntry (folderUri TEXT PRIMARY KEY, document TEXT, deleted TEXT, parent TEXT, user TEXT NOT NULL, name TEXT, folderCollaborators TEXT NOT NULL, folderInvitations TEXT NOT NULL, shared INTEGER)")
            old.execSQL("CREATE TABLE Template (docUri TEXT PRIMARY KEY NOT NULL, system INTEGER, category TEXT, name TEXT, thumb TEXT, plugins TEXT)")
            old.execSQL("CREATE TABLE DocumentStateInfo (docUri TEXT PRIMARY KEY NOT NULL, actionHistoryLength INTEGER, modifiedAt INTEGER, size INTEGER, attributes TEXT, role INTEGER, creator TEXT, savedBy TEXT)")
            // The title is NULL, the case the 27 to 28 step has to handle.
            old.execSQL(
                "INSERT INTO Document VALUES (?, NULL, '', ?, '', '', '', NULL, 0, '', 'owner', '', '', '', '', 0)",
                arrayOf<Any>("http://127.0.0.1:1/documents/1", "http://127.0.0.1:1/documents/1/edit")
            )
            old.execSQL("INSERT INTO FolderEntry (folderUri, user, folderCollaborators, folderInvitations) VALUES (?, ?, '', '')", arrayOf<Any>("http://127.0.0.1:1/folders/1", "http://127.0.0.1:1/users/1"))
            // Setting the version to 26 makes the open below run every migration from 26 up to the
            // current version.
            old.version = 26
        }

        // Opening runs the migrations. The old tables must be gone, leaving the same tables a new
        // database has.
        val db = AppDatabase.getInstance(ctx)

        assertEquals(listOf("Beacon", "GenericAnalyticsAction"), tables(db))
        storesAnAnalyticsAction(db)
    }
}
