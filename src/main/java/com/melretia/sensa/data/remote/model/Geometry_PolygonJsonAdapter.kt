/*
 * Reads and writes a Geometry.Polygon as a JSON object with a string "type" and a "coordinates"
 * list of lists of lists of numbers. fromJson matches each key against options, decodes known keys
 * with the two field adapters and skips any other key. It builds the polygon only after the object
 * is closed. Both fields are required: an explicit null fails at once, and an absent key fails
 * after endObject. toJson writes both keys in a fixed order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Geometry_PolygonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Geometry.Polygon>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Three nested List types wrap a boxed Double, so [[[1.0, 2.0]]] decodes to one list holding one
   * list holding [1.0, 2.0].
   */
  private val coordinatesAdapter: JsonAdapter<List<List<List<Double>>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
      Double::class.javaObjectType))), emptySet(), "coordinates")

  override fun fromJson(reader: JsonReader): Geometry.Polygon {
    var type: String? = null
    var coordinates: List<List<List<Double>>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "type", 1 for "coordinates" and -1 for any other key; a repeated
      // key overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> coordinates = coordinatesAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("coordinates", "coordinates", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Geometry.Polygon(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Geometry.Polygon?) {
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

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Geometry.Polygon").append(')') }
}
