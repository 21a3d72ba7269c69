/*
 * Converts MobileDeepLinkFolderUri to and from a JSON object with the single key folderUri,
 * passing that key's value to a Resource<FolderEntry> adapter taken from the Moshi instance at
 * construction. Reading walks the object's names once, keeps the last folderUri value seen, skips
 * other names, and fails if the key is absent or its value is null. Writing emits exactly that one
 * key.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MobileDeepLinkFolderUriJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MobileDeepLinkFolderUri>() {
    private val options: JsonReader.Options = JsonReader.Options.of("folderUri")

    private val resourceOfFolderEntryAdapter: JsonAdapter<Resource<FolderEntry>> =
        moshi.adapter(
            Types.newParameterizedType(Resource::class.java, FolderEntry::class.java),
            emptySet(),
            "folderUri"
        )

    /**
     * Capacity 45 is the exact length of the result: 21 prefix characters, 23 for the class name
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("MobileDeepLinkFolderUri").append(')')
    }

    override fun fromJson(reader: JsonReader): MobileDeepLinkFolderUri {
        var folderUri: Resource<FolderEntry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is the position of folderUri in options, and a JSON null throws at once
                // rather than leaving the field unset.
                0 -> folderUri = resourceOfFolderEntryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("folderUri", "folderUri", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MobileDeepLinkFolderUri(
            folderUri = folderUri ?: throw Util.missingProperty("folderUri", "folderUri", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MobileDeepLinkFolderUri?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("folderUri")
        resourceOfFolderEntryAdapter.toJson(writer, value.folderUri)
        writer.endObject()
    }
}
