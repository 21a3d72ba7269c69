/*
 * Reads and writes FolderEntryJson as a JSON object. At construction it asks the Moshi instance
 * for one delegate adapter per property type. fromJson matches each key against a fixed table of
 * names, stores the decoded value in a local, and builds the FolderEntryJson only after the object
 * is closed, so required fields can be checked. toJson writes the same ten keys back in a fixed
 * order through the same delegates.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.databasemodel.Document
import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.kotlinmodel.FolderEntryType
import com.selratec.android.kotlinmodel.ShareSettings
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Collaborator
import com.selratec.android.network.model.Invitation
import com.selratec.android.network.model.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FolderEntryJsonJsonAdapter(moshi: Moshi) : JsonAdapter<FolderEntryJson>() {
    /**
     * selectName returns a position in this list, so the order here must match the 0 to 9 branches
     * in fromJson; reordering the names would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uri", "document", "deleted",
            "parent", "user", "name", "folderEntryUsers", "invitations", "shareSettings",
            "entryType")
    /**
     * The last argument only names the property in error messages. The delegate itself does not
     * enforce non-null; the checks in fromJson do that.
     */
    private val resourceOfFolderEntryAdapter: JsonAdapter<Resource<FolderEntry>> =
            moshi.adapter<Resource<FolderEntry>>(Types.newParameterizedType(Resource::class.java,
                    FolderEntry::class.java), emptySet(), "folderUri")
    private val nullableResourceOfDocumentAdapter: JsonAdapter<Resource<Document>?> =
            moshi.adapter<Resource<Document>?>(Types.newParameterizedType(Resource::class.java,
                    Document::class.java), emptySet(), "document")
    /**
     * This one String adapter reads and writes both "deleted" and "name".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "deleted")
    private val nullableResourceOfFolderEntryAdapter: JsonAdapter<Resource<FolderEntry>?> =
            moshi.adapter<Resource<FolderEntry>?>(Types.newParameterizedType(Resource::class.java,
                    FolderEntry::class.java), emptySet(), "parent")
    private val resourceOfUserAdapter: JsonAdapter<Resource<User>> =
            moshi.adapter<Resource<User>>(Types.newParameterizedType(Resource::class.java,
                    User::class.java), emptySet(), "user")
    /**
     * Types.arrayOf builds the Collaborator[] element type, so the delegate decodes a Resource
     * whose type argument is an array.
     */
    private val resourceOfArrayOfCollaboratorAdapter: JsonAdapter<Resource<Array<Collaborator>>> =
            moshi.adapter<Resource<Array<Collaborator>>>(Types.newParameterizedType(Resource::class.java,
                    Types.arrayOf(Collaborator::class.java)), emptySet(), "folderCollaborators")
    private val resourceOfArrayOfInvitationAdapter:
            JsonAdapter<Resource<Array<Invitation>>> =
            moshi.adapter<Resource<Array<Invitation>>>(Types.newParameterizedType(Resource::class.java,
                    Types.arrayOf(Invitation::class.java)), emptySet(), "folderInvitations")
    private val resourceOfShareSettingsAdapter: JsonAdapter<Resource<ShareSettings>> =
            moshi.adapter<Resource<ShareSettings>>(Types.newParameterizedType(Resource::class.java,
                    ShareSettings::class.java), emptySet(), "folderShareSettings")
    private val nullableFolderEntryTypeAdapter: JsonAdapter<FolderEntryType?> =
            moshi.adapter<FolderEntryType?>(FolderEntryType::class.java, emptySet(), "entryType")

    /**
     * The 37 only presizes the builder; the result is "GeneratedJsonAdapter(FolderEntryJson)".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FolderEntryJson").append(')')
    }

    override fun fromJson(reader: JsonReader): FolderEntryJson {
        // Every local starts as null, so after the loop a null required field means its key never
        // appeared.
        var folderUri: Resource<FolderEntry>? = null
        var document: Resource<Document>? = null
        var deleted: String? = null
        var parent: Resource<FolderEntry>? = null
        var user: Resource<User>? = null
        var name: String? = null
        var folderCollaborators: Resource<Array<Collaborator>>? = null
        var folderInvitations: Resource<Array<Invitation>>? = null
        var folderShareSettings: Resource<ShareSettings>? = null
        var entryType: FolderEntryType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unrecognised key gives -1. If a key appears twice, the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once with unexpectedNull; a
                // missing key is caught only after the loop.
                0 -> folderUri = resourceOfFolderEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folderUri",
                        "uri", reader)
                // Nullable fields accept JSON null and simply keep null.
                1 -> document = nullableResourceOfDocumentAdapter.fromJson(reader)
                2 -> deleted = nullableStringAdapter.fromJson(reader)
                3 -> parent = nullableResourceOfFolderEntryAdapter.fromJson(reader)
                4 -> user = resourceOfUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                5 -> name = nullableStringAdapter.fromJson(reader)
                6 -> folderCollaborators = resourceOfArrayOfCollaboratorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folderCollaborators",
                        "folderEntryUsers", reader)
                7 -> folderInvitations = resourceOfArrayOfInvitationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folderInvitations",
                        "invitations", reader)
                8 -> folderShareSettings = resourceOfShareSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folderShareSettings",
                        "shareSettings", reader)
                9 -> entryType = nullableFolderEntryTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: skipping only the name would leave its value as the
                    // next token, and the loop would misread it as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing required key throws missingProperty here, checked in argument order. For
        // example, an object with no "uri" and no "invitations" reports folderUri, because that
        // check comes first.
        return FolderEntryJson(
                folderUri = folderUri ?: throw Util.missingProperty("folderUri", "uri", reader),
                document = document,
                deleted = deleted,
                parent = parent,
                user = user ?: throw Util.missingProperty("user", "user", reader),
                name = name,
                folderCollaborators = folderCollaborators ?: throw Util.missingProperty("folderCollaborators",
                        "folderEntryUsers", reader),
                folderInvitations = folderInvitations ?: throw Util.missingProperty("folderInvitations",
                        "invitations", reader),
                folderShareSettings = folderShareSettings ?: throw Util.missingProperty("folderShareSettings",
                        "shareSettings", reader),
                entryType = entryType
        )
    }

    override fun toJson(writer: JsonWriter, value: FolderEntryJson?) {
        // A null top-level value is rejected; to allow it, the adapter must be wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under their JSON names, not the Kotlin names, so fromJson can read the
        // output back. Null values pass to the delegates, and whether they appear depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("uri")
        resourceOfFolderEntryAdapter.toJson(writer, value.folderUri)
        writer.name("document")
        nullableResourceOfDocumentAdapter.toJson(writer, value.document)
        writer.name("deleted")
        nullableStringAdapter.toJson(writer, value.deleted)
        writer.name("parent")
        nullableResourceOfFolderEntryAdapter.toJson(writer, value.parent)
        writer.name("user")
        resourceOfUserAdapter.toJson(writer, value.user)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("folderEntryUsers")
        resourceOfArrayOfCollaboratorAdapter.toJson(writer, value.folderCollaborators)
        writer.name("invitations")
        resourceOfArrayOfInvitationAdapter.toJson(writer, value.folderInvitations)
        writer.name("shareSettings")
        resourceOfShareSettingsAdapter.toJson(writer, value.folderShareSettings)
        writer.name("entryType")
        nullableFolderEntryTypeAdapter.toJson(writer, value.entryType)
        writer.endObject()
    }
}
