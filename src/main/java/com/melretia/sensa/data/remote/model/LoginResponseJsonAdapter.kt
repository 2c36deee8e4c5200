/*
 * Converts a LoginResponse to and from a JSON object with an integer "result" and a "message"
 * object. Both keys are optional, so an absent or null key gives null, and unknown keys are
 * skipped. Decoding of the message is delegated to whatever adapter the supplied Moshi instance
 * returns for LoginMessage, and that adapter decides which subtype is produced.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result", "message")

  /**
   * The boxed Integer type is looked up so that a JSON null result can decode to null.
   */
  private val resultAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "result")

  private val messageAdapter: JsonAdapter<LoginMessage?> = moshi.adapter(LoginMessage::class.java,
      emptySet(), "message")

  override fun fromJson(reader: JsonReader): LoginResponse {
    var result: Int? = null
    var message: LoginMessage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> result = resultAdapter.fromJson(reader)
        1 -> message = messageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginResponse(
        result = result,
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value: LoginResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value.result)
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }
}
