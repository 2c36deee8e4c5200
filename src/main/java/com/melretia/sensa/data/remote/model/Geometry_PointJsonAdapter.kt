/*
 * Reads and writes the Point geometry, which is a type string plus one flat list of numbers. Both
 * keys are required and non-null, and they may arrive in either order. Unknown keys are skipped,
 * and toJson writes type before coordinates.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Geometry_PointJsonAdapter(moshi: Moshi) : JsonAdapter<Geometry.Point>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * A single List of boxed Double. Its length is not checked, so [1.0,2.0] and [1.0,2.0,3.0] both
   * parse.
   */
  private val coordinatesAdapter: JsonAdapter<List<Double>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "coordinates")

  override fun fromJson(reader: JsonReader): Geometry.Point {
    var type: String? = null
    var coordinates: List<Double>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The type value is kept as given; this adapter does not check that it names a point.
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> coordinates = coordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates",
            "coordinates", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Geometry.Point(type = type ?: throw Util.missingProperty("type", "type", reader), coordinates = coordinates
        ?: throw Util.missingProperty("coordinates", "coordinates", reader))
  }

  override fun toJson(writer: JsonWriter, value: Geometry.Point?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("coordinates")
    coordinatesAdapter.toJson(writer, value.coordinates)
    writer.endObject()
  }

  /**
   * 36 is the label length: 21 prefix characters, 14 for Geometry.Point and one parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("Geometry.Point").append(')')
  }
}
