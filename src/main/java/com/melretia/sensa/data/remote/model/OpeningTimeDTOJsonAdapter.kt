/*
 * Reads and writes OpeningTimeDTO as a JSON object keyed from, name, open_from, open_to and to.
 * fromJson collects each key into a nullable local and then builds the DTO once the object ends,
 * so keys can arrive in any order. The from and to keys stay optional, while name, open_from and
 * open_to must be present and non-null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class OpeningTimeDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpeningTimeDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("from", "name", "open_from",
      "open_to", "to")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "from")

  /**
   * One non-null String adapter is reused for name, open_from and open_to.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OpeningTimeDTO").append(')') }

  override fun fromJson(reader: JsonReader): OpeningTimeDTO {
    var from: String? = null
    // Locals start null, so after the loop a null local means its key never appeared.
    var name: String? = null
    var openFrom: String? = null
    var openTo: String? = null
    var to: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> from = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for a required key fails here with unexpectedNull, before the
        // object is finished; a repeated key just overwrites the earlier value.
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        2 -> {
          openFrom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_from",
              "open_from", reader)
        }
        3 -> {
          openTo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_to", "open_to",
              reader)
        }
        4 -> to = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys missing entirely are caught only now, by missingProperty; for example, an object with
    // just name and open_from fails on open_to.
    return OpeningTimeDTO(
        from = from,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        openFrom = openFrom ?: throw Util.missingProperty("open_from", "open_from", reader),
        openTo = openTo ?: throw Util.missingProperty("open_to", "open_to", reader),
        to = to
    )
  }

  override fun toJson(writer: JsonWriter, value: OpeningTimeDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from")
    nullableStringAdapter.toJson(writer, value.from)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("open_from")
    stringAdapter.toJson(writer, value.openFrom)
    writer.name("open_to")
    stringAdapter.toJson(writer, value.openTo)
    writer.name("to")
    nullableStringAdapter.toJson(writer, value.to)
    writer.endObject()
  }
}
