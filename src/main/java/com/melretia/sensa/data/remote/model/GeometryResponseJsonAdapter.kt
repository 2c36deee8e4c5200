/*
 * Parses and writes the top-level object that carries the feature list. Each element of features
 * goes through the list adapter, which uses the GeometryFeature adapter that Moshi supplies, so
 * one call here drives the parsing of every feature and its geometry. features and type are
 * required and reject null; totalFeatures is optional and may be absent or null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GeometryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GeometryResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("features", "totalFeatures", "type")

  /**
   * The parameterized List<GeometryFeature> type makes Moshi return a collection adapter that
   * reads a JSON array element by element.
   */
  private val featuresAdapter: JsonAdapter<List<GeometryFeature>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      GeometryFeature::class.java), emptySet(), "features")

  /**
   * The boxed Integer class is used, unlike the primitive int in the excursion adapter, so this
   * adapter can return null for a JSON null.
   */
  private val totalFeaturesAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "totalFeatures")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): GeometryResponse {
    var features: List<GeometryFeature>? = null
    var totalFeatures: Int? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> features = featuresAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features", "features", reader)
        // An absent or null totalFeatures stays null without error; for example,
        // {"features":[],"type":"X"} parses with totalFeatures null.
        1 -> totalFeatures = totalFeaturesAdapter.fromJson(reader)
        2 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GeometryResponse(features = features ?: throw Util.missingProperty("features", "features", reader),
        totalFeatures = totalFeatures, type = type ?: throw Util.missingProperty("type", "type", reader))
  }

  override fun toJson(writer: JsonWriter, value: GeometryResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("features")
    featuresAdapter.toJson(writer, value.features)
    writer.name("totalFeatures")
    totalFeaturesAdapter.toJson(writer, value.totalFeatures)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /**
   * 38 is the label length: 21 prefix characters, 16 for GeometryResponse and one parenthesis.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("GeometryResponse").append(')')
  }
}
