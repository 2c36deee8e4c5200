/*
 * Converts between a JSON object and MetadataResponse, with park_id feeding parkId and the four
 * list keys feeding their same-named fields. fromJson stores each matched key in a local through
 * one of two delegate adapters fetched from Moshi at construction, skips unknown keys, and builds
 * the result after the object closes. Every field is optional, so absent keys and JSON nulls both
 * end as null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@OptIn(ExperimentalStdlibApi::class)
class MetadataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetadataResponse>() {
  /**
   * Key order sets what selectName returns: alerts is 0, park_id is 1, and so on through unsafe at
   * 4, so the when branches in fromJson must follow this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alerts", "park_id", "poaching",
      "traffic", "unsafe")

  private val nullableListOfMetadataAdapter: JsonAdapter<List<Metadata>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Metadata::class.java),
      emptySet(), "alerts")

  /**
   * javaObjectType asks for the boxed Integer adapter, which accepts a JSON null and returns null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "park_id")

  /**
   * Capacity 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
   * closing bracket.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MetadataResponse").append(')') }

  override fun fromJson(reader: JsonReader): MetadataResponse {
    var alerts: List<Metadata>? = null
    var parkId: Int? = null
    var poaching: List<Metadata>? = null
    var traffic: List<Metadata>? = null
    var unsafe: List<Metadata>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> alerts = nullableListOfMetadataAdapter.fromJson(reader)
        1 -> parkId = nullableIntAdapter.fromJson(reader)
        2 -> poaching = nullableListOfMetadataAdapter.fromJson(reader)
        3 -> traffic = nullableListOfMetadataAdapter.fromJson(reader)
        4 -> unsafe = nullableListOfMetadataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MetadataResponse(
        alerts = alerts,
        parkId = parkId,
        poaching = poaching,
        traffic = traffic,
        unsafe = unsafe
    )
  }

  override fun toJson(writer: JsonWriter, value: MetadataResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alerts")
    nullableListOfMetadataAdapter.toJson(writer, value.alerts)
    writer.name("park_id")
    nullableIntAdapter.toJson(writer, value.parkId)
    writer.name("poaching")
    nullableListOfMetadataAdapter.toJson(writer, value.poaching)
    writer.name("traffic")
    nullableListOfMetadataAdapter.toJson(writer, value.traffic)
    writer.name("unsafe")
    nullableListOfMetadataAdapter.toJson(writer, value.unsafe)
    writer.endObject()
  }
}
