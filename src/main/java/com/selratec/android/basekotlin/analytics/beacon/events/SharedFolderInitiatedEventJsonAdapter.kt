/*
 * Converts SharedFolderInitiatedEvent objects to and from JSON objects with nine named keys,
 * through Moshi. Each property is read and written by a per-type adapter fetched from the Moshi
 * instance once, at construction. The String and Long adapters are each shared by three
 * properties. fromJson collects values into nullable locals and builds the event only after the
 * whole object is read. toJson writes every property back under the same key names.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

public class SharedFolderInitiatedEventJsonAdapter(moshi: Moshi) : JsonAdapter<SharedFolderInitiatedEvent>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the when
   * branches 0 to 8 in fromJson; reordering names without reordering branches would store values
   * in the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("flowId", "userId", "folderId",
      "recipient", "channel", "permissions", "folderCount", "documentCount", "method")

  /**
   * Reused for flowId, folderId and recipient.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "flowId")

  /**
   * Reused for userId, folderCount and documentCount.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "userId")

  private val sharedChannelAdapter: JsonAdapter<SharedChannel> =
      moshi.adapter(SharedChannel::class.java, emptySet(), "channel")

  private val permissionsAdapter: JsonAdapter<Permissions> = moshi.adapter(Permissions::class.java,
      emptySet(), "permissions")

  private val sharedDocumentInitiatedMethodAdapter:
      JsonAdapter<SharedDocumentInitiatedMethod> =
      moshi.adapter(SharedDocumentInitiatedMethod::class.java, emptySet(), "method")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SharedFolderInitiatedEvent").append(')')
  }

  /**
   * An explicit JSON null for any known key throws at once. A key that never appears throws only
   * after the object ends. A key seen twice keeps its last value, because each branch overwrites
   * its local.
   */
  public override fun fromJson(reader: JsonReader): SharedFolderInitiatedEvent {
    var flowId: String? = null
    var userId: Long? = null
    var folderId: String? = null
    var recipient: String? = null
    var channel: SharedChannel? = null
    var permissions: Permissions? = null
    var folderCount: Long? = null
    var documentCount: Long? = null
    var method: SharedDocumentInitiatedMethod? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the matching index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> flowId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flowId", "flowId",
            reader)
        1 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        2 -> folderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folderId",
            "folderId", reader)
        3 -> recipient = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recipient",
            "recipient", reader)
        4 -> channel = sharedChannelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
            "channel", reader)
        5 -> permissions = permissionsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("permissions", "permissions", reader)
        6 -> folderCount = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("folderCount", "folderCount", reader)
        7 -> documentCount = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("documentCount", "documentCount", reader)
        8 -> method = sharedDocumentInitiatedMethodAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("method", "method", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone leaves the reader before the value, so without this call the next loop
          // pass would misread that value as a name.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before any missing-key check. For example, {"flowId":"a"}
    // passes this line and then fails on userId, the first absent argument in order.
    reader.endObject()
    return SharedFolderInitiatedEvent(
        flowId = flowId ?: throw Util.missingProperty("flowId", "flowId", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        folderId = folderId ?: throw Util.missingProperty("folderId", "folderId", reader),
        recipient = recipient ?: throw Util.missingProperty("recipient", "recipient", reader),
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
        permissions = permissions ?: throw Util.missingProperty("permissions", "permissions",
            reader),
        folderCount = folderCount ?: throw Util.missingProperty("folderCount", "folderCount",
            reader),
        documentCount = documentCount ?: throw Util.missingProperty("documentCount",
            "documentCount", reader),
        method = method ?: throw Util.missingProperty("method", "method", reader)
    )
  }

  /**
   * Writes all nine keys in the same order as options, although fromJson matches keys by name and
   * does not depend on that order.
   */
  public override fun toJson(writer: JsonWriter, value_: SharedFolderInitiatedEvent?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flowId")
    stringAdapter.toJson(writer, value_.flowId)
    writer.name("userId")
    longAdapter.toJson(writer, value_.userId)
    writer.name("folderId")
    stringAdapter.toJson(writer, value_.folderId)
    writer.name("recipient")
    stringAdapter.toJson(writer, value_.recipient)
    writer.name("channel")
    sharedChannelAdapter.toJson(writer, value_.channel)
    writer.name("permissions")
    permissionsAdapter.toJson(writer, value_.permissions)
    writer.name("folderCount")
    longAdapter.toJson(writer, value_.folderCount)
    writer.name("documentCount")
    longAdapter.toJson(writer, value_.documentCount)
    writer.name("method")
    sharedDocumentInitiatedMethodAdapter.toJson(writer, value_.method)
    writer.endObject()
  }
}
