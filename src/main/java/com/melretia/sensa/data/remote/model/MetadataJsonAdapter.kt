/*
 * Converts Metadata to and from a JSON object. description is optional and may be null, while id,
 * ref, name, imageUrl and category are required and must not be null. fromJson fills one local per
 * key and skips unknown keys. It checks the required keys only after endObject, so a missing key
 * is reported once the whole object has been consumed. toJson writes all six keys in constructor
 * order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MetadataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Metadata>() {
  /**
   * Indices 0 to 5 follow this order and must stay in step with the branches of the when in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "id", "ref", "name", "imageUrl",
      "category")

  private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * Shared by the four required string fields id, name, imageUrl and category.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val refAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "ref")

  override fun fromJson(reader: JsonReader): Metadata {
    var description: String? = null
    var id: String? = null
    var ref: Long? = null
    var name: String? = null
    var imageUrl: String? = null
    var category: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch order does not matter here, because each selectName result matches one branch. For
      // example, {"id": null} throws unexpectedNull at once, while an object lacking "category"
      // reaches endObject and then throws missingProperty.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // description is the only field where null is accepted, so {"description": null} leaves it
        // null without error.
        0 -> description = descriptionAdapter.fromJson(reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> ref = refAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        4 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "imageUrl", reader)
        5 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
      }
    }
    reader.endObject()
    return Metadata(
        description = description,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        ref = ref ?: throw Util.missingProperty("ref", "ref", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Metadata?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    descriptionAdapter.toJson(writer, value.description)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("ref")
    refAdapter.toJson(writer, value.ref)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.name("category")
    stringAdapter.toJson(writer, value.category)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Metadata").append(')') }
}
