/*
 * Reads and writes UpdateCollaboratorPermissions as JSON for Moshi. fromJson matches each name
 * against options and decodes its value with the adapter for its type, clearing a bit in mask for
 * each defaulted field it sees. It then builds the object through the class's synthetic defaults
 * constructor, which it looks up once and caches. toJson writes all five properties in declaration
 * order.
 */
package com.selratec.android.clients.model.collaborators

import com.selratec.android.basekotlin.Roles
import com.selratec.android.network.Resource
import com.selratec.android.network.model.Collaborator
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateCollaboratorPermissionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateCollaboratorPermissions>() {
  /**
   * Each name's index here is its branch number in fromJson's when, so both must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("role",
      "sendEmail",
      "message",
      "user",
      "group")

  private val rolesAdapter: JsonAdapter<Roles> = moshi.adapter(Roles::class.java, emptySet(),
      "role")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "sendEmail")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * One adapter serves both user and group, since they share the type Resource<Collaborator>?.
   */
  private val nullableResourceOfCollaboratorAdapter: JsonAdapter<Resource<Collaborator>?> =
      moshi.adapter(Types.newParameterizedType(Resource::class.java,
      Collaborator::class.java), emptySet(), "user")

  /**
   * Volatile so other threads see the cached constructor; two threads racing here only repeat the
   * same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UpdateCollaboratorPermissions>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("UpdateCollaboratorPermissions").append(')') }

  override fun fromJson(reader: JsonReader): UpdateCollaboratorPermissions {
    var role: Roles? = null
    var sendEmail: Boolean? = false
    var message: String? = null
    var user: Resource<Collaborator>? = null
    var group: Resource<Collaborator>? = null
    // Bit i set means parameter i takes its default, and each field that is present clears its
    // bit. Bit 0 is never cleared because role has no default. Example: JSON with only role and
    // message gives -1 and 0xfffffffb, so bits 1, 3 and 4 stay set, and sendEmail, user and group
    // become false, null and null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> role = rolesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role",
            reader)
        1 -> {
          sendEmail = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sendEmail", "sendEmail", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
              reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null is accepted and still clears the bit, so null is passed explicitly rather
          // than defaulted.
          user = nullableResourceOfCollaboratorAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          group = nullableResourceOfCollaboratorAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    var localConstructor = this.constructorRef
    if (localConstructor == null) {
      localConstructor = UpdateCollaboratorPermissions::class.java.getDeclaredConstructor(Roles::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Resource::class.java,
          Resource::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    }
    // A missing role throws only here, after the whole object is read. The trailing null fills the
    // marker parameter of the defaults constructor.
    return localConstructor.newInstance(
      role ?: throw Util.missingProperty("role", "role", reader),
      sendEmail,
      message,
      user,
      group,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdateCollaboratorPermissions?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("role")
    rolesAdapter.toJson(writer, value.role)
    writer.name("sendEmail")
    booleanAdapter.toJson(writer, value.sendEmail)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("user")
    nullableResourceOfCollaboratorAdapter.toJson(writer, value.user)
    writer.name("group")
    nullableResourceOfCollaboratorAdapter.toJson(writer, value.group)
    writer.endObject()
  }
}
