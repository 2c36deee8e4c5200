/*
 * Converts a SecParkInfoPage to and from JSON with Moshi, using a map adapter for description and
 * a string adapter for picturePreview. Because both fields are nullable, fromJson has no null or
 * missing-key checks. An empty object yields a page with both fields null, and a JSON null for
 * either key stores null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SecParkInfoPageJsonAdapter(moshi: Moshi) : JsonAdapter<SecParkInfoPage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description", "picturePreview")

  private val descriptionAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "description")

  private val picturePreviewAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "picturePreview")

  override fun fromJson(reader: JsonReader): SecParkInfoPage {
    var description: Map<String, String>? = null
    var picturePreview: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped name first, then value, because selectName leaves an unmatched
      // name unread; a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> description = descriptionAdapter.fromJson(reader)
        1 -> picturePreview = picturePreviewAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SecParkInfoPage(
        description = description,
        picturePreview = picturePreview
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecParkInfoPage?) {
    // A null page is rejected here; only its fields may be null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    descriptionAdapter.toJson(writer, value_.description)
    writer.name("picturePreview")
    picturePreviewAdapter.toJson(writer, value_.picturePreview)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SecParkInfoPage").append(')') }
}
