package com.selratec.android.appmigrator

import com.selratec.android.basekotlin.Failure
import com.selratec.android.basekotlin.PossibleResult
import com.selratec.android.basekotlin.Success
import com.selratec.android.basekotlin.extensions.error
import com.selratec.android.databasemodel.DocumentStateInfo
import com.selratec.android.databasemodel.DocumentStateInfoMigrationDao
import com.selratec.android.logging.Logger
import com.selratec.android.sharedmodel.lucidresult.Unknown
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * DocumentStateInfoMigrator is responsible for migrating document state info data during domain migration.
 */
class DocumentStateInfoMigrator(
    val db: DocumentStateInfoMigrationDao,
    val logger: Logger
) {

    private val logTag = DocumentStateInfoMigrator::class.java.simpleName

    /**
     * This runs a database migration for the DocumentStateInfoMigrationDao
     */
    suspend fun migrateDocumentStateInfo(
        data: ReplacementData
    ): PossibleResult<Unit> {
        // The whole read, rewrite and write runs on the IO dispatcher, so callers on the main
        // thread are never blocked by database work.
        return withContext(Dispatchers.IO) {
            val result = try {
                // Any exception from reading, rewriting or writing is caught here and becomes a
                // Failure instead of propagating to the caller.
                val rawDocumentStateInfos = db.allDocumentStateInfo()
                val migratedDocumentStateInfos = rawDocumentStateInfos.map {
                    migrateSingleDocStateInfo(
                        docStateInfo = it,
                        data = data
                    )
                }.toTypedArray()

                // All rewritten rows are handed over in one call after every entry has been
                // mapped, so an exception while mapping writes nothing.
                db.migrateAll(migratedDocumentStateInfos)
                Success(Unit)
            } catch (e: Exception) {
                Failure(Unknown(e))
            }

            // Only failures are logged; the result is returned unchanged either way.
            if (result is Failure) {
                logger.error("Failed to migrate doc state", result.err, logTag)
            }
            result
        }
    }

    /**
     * A single DocumentStateInfo has to be migrated
     */
    private fun migrateSingleDocStateInfo(docStateInfo: DocumentStateInfo, data: ReplacementData): DocumentStateInfo {
        // Start with a size from the actual info and get the size of the doc uri and attributes
        val docUriAndAttributeSize = DocumentStateInfo.calculateSizeOfUriAndAttributes(
            docUri = docStateInfo.docUri,
            attributes = docStateInfo.attributes
        )

        // Assume all other information is the same and only the uri and attributes are different.
        // So find difference in size of incoming info and old info to add to actual size of new info
        val differenceInSize = docStateInfo.size - docUriAndAttributeSize

        // Attribute URIs go through the same replacement as the document URI so the stored entry
        // stays consistent.
        val newDocUri = data.replaceIn(docStateInfo.docUri)
        val newAttributes = docStateInfo.attributes.map { info ->
            info.withUri(data.replaceIn(info.uri()))
        }.toTypedArray()

        // The stored size is kept as the untouched remainder plus the new URI and attribute size.
        // For example, a size of 500 with 120 for URI and attributes leaves 380; if the new ones
        // total 130, the new size is 510.
        val newDocUriAttributesSize = DocumentStateInfo.calculateSizeOfUriAndAttributes(
            docUri = newDocUri,
            attributes = newAttributes
        )

        // Add the difference in size from the incoming to the new doc uri and attributes
        return docStateInfo.copy(
            docUri = newDocUri,
            size = newDocUriAttributesSize + differenceInSize,
            attributes = newAttributes
        )
    }

}
