/*
 * Reads and writes GeometryFeature objects, passing the nested geometry to whatever adapter the
 * Moshi instance returns for Geometry. Only type is mandatory: geometry, geometry_name and id may
 * be absent or JSON null and then stay null, while type must be present and non-null. Unknown keys
 * are skipped, and toJson emits all four keys in a fixed order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeometryFeatureJsonAdapter(moshi: Moshi) : JsonAdapter<GeometryFeature>() {
  private val options: JsonReader.Options = JsonReader.Options.of("geometry", "geometry_name", "id", "type")

  private val geometryAdapter: JsonAdapter<Geometry> = moshi.adapter(Geometry::class.java, emptySet(), "geometry")

  /**
   * Shared by geometry_name and id; its nullable type lets an explicit null through instead of
   * throwing.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "geometry_name")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): GeometryFeature {
    var geometry: Geometry? = null
    var geometryName: String? = null
    var id: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so a missing or null geometry gives a feature whose
        // geometry is null.
        0 -> geometry = geometryAdapter.fromJson(reader)
        1 -> geometryName = stringAdapter.fromJson(reader)
        2 -> id = stringAdapter.fromJson(reader)
        3 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GeometryFeature(geometry = geometry, geometry_name = geometryName, id = id, type = type ?:
        throw Util.missingProperty("type", "type", reader))
  }

  override fun toJson(writer: JsonWriter, value: GeometryFeature?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("geometry")
    geometryAdapter.toJson(writer, value.geometry)
    writer.name("geometry_name")
    stringAdapter.toJson(writer, value.geometry_name)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /**
   * The capacity 37 equals the label length: 21 prefix characters, 15 for GeometryFeature and one
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("GeometryFeature").append(')')
  }
}
