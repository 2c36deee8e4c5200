/*
 * Converts MaplayersDTO to and from a JSON object with "fauna", "flora" and "heritage" arrays of
 * SpecieDTO. Each key is optional and may be null, so {"flora": []} decodes to null fauna, an
 * empty flora list and null heritage. Unrecognised keys are skipped, and a repeated key keeps its
 * last value.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MaplayersDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MaplayersDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fauna", "flora", "heritage")

  /**
   * A single list adapter decodes and encodes all three keys, since they share the type
   * List<SpecieDTO>; the "fauna" label does not limit it to that key.
   */
  private val speciesListAdapter: JsonAdapter<List<SpecieDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SpecieDTO::class.java), emptySet(),
      "fauna")

  override fun fromJson(reader: JsonReader): MaplayersDTO {
    var fauna: List<SpecieDTO>? = null
    var flora: List<SpecieDTO>? = null
    var heritage: List<SpecieDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fauna = speciesListAdapter.fromJson(reader)
        1 -> flora = speciesListAdapter.fromJson(reader)
        2 -> heritage = speciesListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MaplayersDTO(
        fauna = fauna,
        flora = flora,
        heritage = heritage
    )
  }

  /**
   * The three keys are written in a fixed order, and a null list is passed to the adapter as JSON
   * null.
   */
  override fun toJson(writer: JsonWriter, value: MaplayersDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fauna")
    speciesListAdapter.toJson(writer, value.fauna)
    writer.name("flora")
    speciesListAdapter.toJson(writer, value.flora)
    writer.name("heritage")
    speciesListAdapter.toJson(writer, value.heritage)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MaplayersDTO").append(')') }
}
