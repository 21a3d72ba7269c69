/*
 * Converts TemplateJson to and from a JSON object with four required keys, mapping the JSON key
 * "document" to the docUri property. fromJson reads the keys in any order into nullable locals and
 * skips unknown keys. It then builds the object, throwing if any key was missing or held null.
 * toJson writes the four keys in a fixed order, delegating each value to an adapter obtained from
 * Moshi when this adapter is constructed.
 */
package com.selratec.android.databasemodel.moshi

import com.selratec.android.basekotlin.TemplateLevel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.net.URL

class TemplateJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TemplateJson>() {
  /**
   * The order of the names here fixes the branch numbers 0 to 3 in fromJson, so reordering them
   * requires changing those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("document", "system", "category",
      "levelsRequired")

  private val uRLAdapter: JsonAdapter<URL> = moshi.adapter<URL>(URL::class.java, emptySet(),
      "docUri")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "system")

  private val templateCategoryJsonAdapter: JsonAdapter<TemplateCategoryJson> =
      moshi.adapter<TemplateCategoryJson>(TemplateCategoryJson::class.java, emptySet(), "category")

  /**
   * A parameterized List type is requested so that each list element is decoded by whatever
   * adapter Moshi has for TemplateLevel.
   */
  private val listOfTemplateLevelAdapter: JsonAdapter<List<TemplateLevel>> =
      moshi.adapter<List<TemplateLevel>>(Types.newParameterizedType(List::class.java,
      TemplateLevel::class.java), emptySet(), "levelsRequired")

  /**
   * The capacity of 34 is the 21 + 12 + 1 characters appended, so the builder never grows.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TemplateJson").append(')') }

  override fun fromJson(reader: JsonReader): TemplateJson {
    var docUri: URL? = null
    var system: Boolean? = null
    var category: TemplateCategoryJson? = null
    var levelsRequired: List<TemplateLevel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             docUri = uRLAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docUri",
                 "document", reader) 
        }
        1 -> {
             // A JSON null for "system" throws instead of defaulting to false.
             system = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("system",
                 "system", reader) 
        }
        2 -> {
             category = templateCategoryJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                 "category", reader) 
        }
        3 -> {
             levelsRequired = listOfTemplateLevelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("levelsRequired",
                 "levelsRequired", reader) 
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Kotlin evaluates the arguments left to right, so when several keys are missing, the error
    // names the first missing one in the order document, system, category, levelsRequired.
    return TemplateJson(
        docUri = docUri ?: throw Util.missingProperty("docUri", "document", reader),
        system = system ?: throw Util.missingProperty("system", "system", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader),
        levelsRequired = levelsRequired ?: throw Util.missingProperty("levelsRequired",
            "levelsRequired", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TemplateJson?) {
    // A null value is rejected here rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output key order is fixed no matter what order the input used.
    writer.beginObject()
    writer.name("document")
    uRLAdapter.toJson(writer, value.docUri)
    writer.name("system")
    booleanAdapter.toJson(writer, value.system)
    writer.name("category")
    templateCategoryJsonAdapter.toJson(writer, value.category)
    writer.name("levelsRequired")
    listOfTemplateLevelAdapter.toJson(writer, value.levelsRequired)
    writer.endObject()
  }
}
