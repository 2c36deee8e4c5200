/*
 * Converts LoginMessage.LoginError to and from a JSON object whose only known key is "value", a
 * required string; other keys are skipped. A JSON null for "value" throws right away, while a
 * missing key throws only after the whole object has been read, and in either case no LoginError
 * is built.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginMessage_LoginErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginMessage.LoginError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val valueAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  override fun fromJson(reader: JsonReader): LoginMessage.LoginError {
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value_ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginMessage.LoginError(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  /**
   * A null LoginError is rejected here rather than written as JSON null, so callers that need null
   * must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: LoginMessage.LoginError?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    valueAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("LoginMessage.LoginError").append(')') }
}
