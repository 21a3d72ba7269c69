/*
 * Tells Moshi how to write a SendBeaconAction; reading is refused, since fromJson always throws.
 * toJson picks one of two layouts based on the action's type. A BeaconEvent becomes an object with
 * a "name" from its data and an "object" member that holds the send time, metadata fields and data
 * fields side by side. Any other action becomes a single object that holds "sent" next to the
 * action's own fields.
 */
package com.selratec.android.basekotlin.analytics.beacon

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import org.joda.time.DateTime

/**
 * This class defines how to serialize/deserialize a [SendBeaconAction].
 * This class is used by moshi when serializing [SendBeaconAction].
 */
class SendBeaconActionJsonAdapter {
  @FromJson
  fun fromJson(jsonReader: JsonReader): SendBeaconAction {
    // Reading is not supported.
    throw JsonDataException("Cannot read SendBeaconAction")
  }

  /**
   * Moshi fills in the four adapter parameters from its registry. actionAdapter is used only for
   * non-event actions, and the metadata and object adapters only for events.
   */
  @ToJson
  fun toJson(
    jsonWriter: JsonWriter,
    sendAction: SendBeaconAction,
    dateTimeAdapter: JsonAdapter<DateTime>,
    actionAdapter: JsonAdapter<BeaconAction>,
    metadataAdapter: JsonAdapter<BeaconEventMetadata>,
    objectAdapter: JsonAdapter<Any>
  ) {
    when (sendAction.action) {
      is BeaconEvent -> encodeBeaconEvent(
          jsonWriter, sendAction.sent, sendAction.action,
          dateTimeAdapter, metadataAdapter, objectAdapter
      )
      else -> encodeOtherBeaconActions(jsonWriter, sendAction, dateTimeAdapter, actionAdapter)
    }
  }

  private fun encodeBeaconEvent(
    jsonWriter: JsonWriter,
    timeSent: DateTime,
    beaconEvent: BeaconEvent,
    dateTimeAdapter: JsonAdapter<DateTime>,
    eventMetadataAdapter: JsonAdapter<BeaconEventMetadata>,
    objectAdapter: JsonAdapter<Any>
  ) {
    jsonWriter.beginObject()

    // Building the event name
    jsonWriter.name("name").value(beaconEvent.data.name)

    // The value for "object" is the flattened object written by writeFlattenedEventData.
    jsonWriter.name("object")

    // flatten metadata.
    writeFlattenedEventData(jsonWriter, timeSent, beaconEvent, dateTimeAdapter,
        eventMetadataAdapter, objectAdapter)

    jsonWriter.endObject()
  }

  private fun writeFlattenedEventData(
    jsonWriter: JsonWriter,
    timeSent: DateTime,
    beaconEvent: BeaconEvent,
    dateTimeAdapter: JsonAdapter<DateTime>,
    eventMetadataAdapter: JsonAdapter<BeaconEventMetadata>,
    objectAdapter: JsonAdapter<Any>
  ) {
    jsonWriter.beginObject()

    // Write the sent time, metadata and data fields into one object rather than nesting them.
    val proxy = jsonWriter.beginFlatten()

    jsonWriter.name("sent")
    dateTimeAdapter.toJson(jsonWriter, timeSent)
    // The metadata adapter opens its own object, but inside the flatten that begin/end pair is
    // suppressed, so its fields sit next to "sent".
    eventMetadataAdapter.toJson(jsonWriter, beaconEvent.metadata)

    // data goes through the Any adapter, which serializes it by its runtime class; its fields are
    // merged the same way as the metadata's.
    objectAdapter.toJson(jsonWriter, beaconEvent.data)
    // The proxy from beginFlatten must be passed back here to restore the writer's flattening
    // state before endObject closes the merged object.
    jsonWriter.endFlatten(proxy)

    jsonWriter.endObject()
  }

  private fun encodeOtherBeaconActions(
    jsonWriter: JsonWriter,
    sendBeaconAction: SendBeaconAction,
    dateTimeAdapter: JsonAdapter<DateTime>,
    beaconActionAdapter: JsonAdapter<BeaconAction>
  ) {
    jsonWriter.beginObject()

    // Flattening merges the object the action adapter writes into this one, so the output is
    // "sent" followed directly by the action's fields rather than a nested object.
    val proxy = jsonWriter.beginFlatten()

    jsonWriter.name("sent")
    dateTimeAdapter.toJson(jsonWriter, sendBeaconAction.sent)

    beaconActionAdapter.toJson(jsonWriter, sendBeaconAction.action)

    jsonWriter.endFlatten(proxy)

    jsonWriter.endObject()
  }
}
