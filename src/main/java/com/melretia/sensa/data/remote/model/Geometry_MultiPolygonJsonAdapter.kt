/*
 * Reads and writes the MultiPolygon geometry, whose coordinates are four levels of lists ending in
 * numbers. Both type and coordinates are required and non-null. The type string is stored as read
 * and is not compared with any expected value. Unknown keys are skipped, and toJson writes type
 * and then coordinates.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Geometry_MultiPolygonJsonAdapter(moshi: Moshi) : JsonAdapter<Geometry.MultiPolygon>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * Four nested List types with boxed Double at the bottom. For example, [[[[1.0,2.0],[3.0,4.0]]]]
   * parses as one element at each of the two outer levels holding two innermost number lists.
   */
  private val coordinatesAdapter: JsonAdapter<List<List<List<List<Double>>>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
          Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
          Double::class.javaObjectType)))), emptySet(), "coordinates")

  override fun fromJson(reader: JsonReader): Geometry.MultiPolygon {
    var type: String? = null
    var coordinates: List<List<List<List<Double>>>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        // An empty array is accepted; only a JSON null fails, because the check is purely for
        // null.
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
    return Geometry.MultiPolygon(type = type ?: throw Util.missingProperty("type", "type", reader),
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader))
  }

  override fun toJson(writer: JsonWriter, value: Geometry.MultiPolygon?) {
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
   * 43 is the label length: 21 prefix characters, 21 for Geometry.MultiPolygon and one
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("Geometry.MultiPolygon").append(')')
  }
}
