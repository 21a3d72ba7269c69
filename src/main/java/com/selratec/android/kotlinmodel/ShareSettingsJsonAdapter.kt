/*
 * Converts ShareSettings to and from a JSON object with nine fixed keys. The constructor gets one
 * delegate adapter per field type from the given Moshi instance. fromJson matches each key to its
 * index in options and hands the value to the matching delegate, and toJson writes all nine keys
 * in that same order. Only uri and account may be null or absent. The other seven must appear with
 * non-null values, or reading throws.
 */
package com.selratec.android.kotlinmodel

import com.selratec.android.network.Resource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShareSettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShareSettings>() {
  /**
   * The position of each name here is the case number in fromJson's when. Reordering or inserting
   * a name shifts every branch, so the list and the when must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uri", "allowPublish",
      "allowSharingLinks", "allowSocial", "restrictSharingOutsideWhitelist",
      "restrictSharingWhitelist", "updatedLinkSharing", "restrictSharingLinksToAccount", "account")

  /**
   * The trailing string names the property in Moshi's error messages for this delegate.
   */
  private val nullableResourceOfShareSettingsAdapter: JsonAdapter<Resource<ShareSettings>?> =
      moshi.adapter(Types.newParameterizedType(Resource::class.java, ShareSettings::class.java),
      emptySet(), "uri")

  /**
   * This single boolean adapter serves all five boolean keys, even though its field name mentions
   * only the first one.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "allowPublish")

  private val restrictSharingOutsideDomainsAdapter: JsonAdapter<RestrictSharingOutsideDomains> =
      moshi.adapter(RestrictSharingOutsideDomains::class.java, emptySet(),
      "restrictSharingOutsideWhitelist")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "restrictSharingWhitelist")

  private val nullableShareSettingsAccountAdapter: JsonAdapter<ShareSettingsAccount?> =
      moshi.adapter(ShareSettingsAccount::class.java, emptySet(), "account")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ShareSettings").append(')') }

  /**
   * Every local starts as null, so a null after the loop means the key never appeared. An explicit
   * JSON null for a required key throws at once through unexpectedNull. A key seen twice keeps its
   * last value.
   */
  override fun fromJson(reader: JsonReader): ShareSettings {
    var uri: Resource<ShareSettings>? = null
    var allowPublish: Boolean? = null
    var allowSharingLinks: Boolean? = null
    var allowSocial: Boolean? = null
    var restrictSharingOutsideWhitelist: RestrictSharingOutsideDomains? = null
    var restrictSharingWhitelist: List<String>? = null
    var updatedLinkSharing: Boolean? = null
    var restrictSharingLinksToAccount: Boolean? = null
    var account: ShareSettingsAccount? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        // The uri and account branches accept JSON null, unlike the other branches.
        0 -> uri = nullableResourceOfShareSettingsAdapter.fromJson(reader)
        1 -> allowPublish = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("allowPublish", "allowPublish", reader)
        2 -> allowSharingLinks = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("allowSharingLinks", "allowSharingLinks", reader)
        3 -> allowSocial = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("allowSocial", "allowSocial", reader)
        4 -> restrictSharingOutsideWhitelist =
            restrictSharingOutsideDomainsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "restrictSharingOutsideWhitelist", "restrictSharingOutsideWhitelist", reader)
        5 -> restrictSharingWhitelist = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("restrictSharingWhitelist", "restrictSharingWhitelist",
            reader)
        6 -> updatedLinkSharing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "updatedLinkSharing", "updatedLinkSharing", reader)
        7 -> restrictSharingLinksToAccount = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("restrictSharingLinksToAccount",
            "restrictSharingLinksToAccount", reader)
        8 -> account = nullableShareSettingsAccountAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown name's value must be skipped as well, otherwise the reader would sit on a
          // value when the loop expects the next name. For example, in
          // {"x":5,"allowPublish":true}, both "x" and 5 are skipped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent required keys are reported here in argument order. For example, {"uri":null} fails on
    // allowPublish first.
    return ShareSettings(
        uri = uri,
        allowPublish = allowPublish ?: throw Util.missingProperty("allowPublish", "allowPublish",
            reader),
        allowSharingLinks = allowSharingLinks ?: throw Util.missingProperty("allowSharingLinks",
            "allowSharingLinks", reader),
        allowSocial = allowSocial ?: throw Util.missingProperty("allowSocial", "allowSocial",
            reader),
        restrictSharingOutsideWhitelist = restrictSharingOutsideWhitelist ?:
            throw Util.missingProperty("restrictSharingOutsideWhitelist",
            "restrictSharingOutsideWhitelist", reader),
        restrictSharingWhitelist = restrictSharingWhitelist ?: throw Util.missingProperty(
            "restrictSharingWhitelist", "restrictSharingWhitelist", reader),
        updatedLinkSharing = updatedLinkSharing ?: throw Util.missingProperty("updatedLinkSharing",
            "updatedLinkSharing", reader),
        restrictSharingLinksToAccount = restrictSharingLinksToAccount ?:
            throw Util.missingProperty("restrictSharingLinksToAccount",
            "restrictSharingLinksToAccount", reader),
        account = account
    )
  }

  /**
   * A null value is rejected, so callers must wrap this adapter with nullSafe. uri and account are
   * passed to their adapters even when they are null, so every object written has all nine keys.
   */
  override fun toJson(writer: JsonWriter, value: ShareSettings?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uri")
    nullableResourceOfShareSettingsAdapter.toJson(writer, value.uri)
    writer.name("allowPublish")
    booleanAdapter.toJson(writer, value.allowPublish)
    writer.name("allowSharingLinks")
    booleanAdapter.toJson(writer, value.allowSharingLinks)
    writer.name("allowSocial")
    booleanAdapter.toJson(writer, value.allowSocial)
    writer.name("restrictSharingOutsideWhitelist")
    restrictSharingOutsideDomainsAdapter.toJson(writer, value.restrictSharingOutsideWhitelist)
    writer.name("restrictSharingWhitelist")
    listOfStringAdapter.toJson(writer, value.restrictSharingWhitelist)
    writer.name("updatedLinkSharing")
    booleanAdapter.toJson(writer, value.updatedLinkSharing)
    writer.name("restrictSharingLinksToAccount")
    booleanAdapter.toJson(writer, value.restrictSharingLinksToAccount)
    writer.name("account")
    nullableShareSettingsAccountAdapter.toJson(writer, value.account)
    writer.endObject()
  }
}
