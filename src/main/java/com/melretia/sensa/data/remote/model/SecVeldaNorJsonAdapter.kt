/*
 * Converts a SecVeldaNor, an object with one required log string, to and from JSON with Moshi.
 * fromJson skips every other key and keeps the last log value if the key repeats. It throws if log
 * is absent or null after the object closes. toJson writes exactly one name.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SecVeldaNorJsonAdapter(moshi: Moshi) : JsonAdapter<SecVeldaNor>() {
  private val options: JsonReader.Options = JsonReader.Options.of("log")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "log")

  override fun fromJson(reader: JsonReader): SecVeldaNor {
    var log: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing key is reported only after endObject, but a JSON null for log fails right here
        // while the reader is still inside the object.
        0 -> log = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("log", "log", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SecVeldaNor(
        log = log ?: throw Util.missingProperty("log", "log", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecVeldaNor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("log")
    stringAdapter.toJson(writer, value_.log)
    writer.endObject()
  }

  /**
   * 35 = 21 + 13 for "SecVeldaNor" + 1.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SecVeldaNor").append(')') }
}
