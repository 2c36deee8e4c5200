/*
 * Converts a SecParkInfoResponse, a total count plus a list of SecParkInfo, to and from JSON with
 * Moshi. fromJson reads the keys in any order into nullable locals and builds the response after
 * the object closes. itemsAdapter is obtained from Moshi for List<SecParkInfo>, so each item is
 * decoded by the adapter Moshi holds for SecParkInfo. Both keys are required and non-null, and an
 * exception thrown while decoding any single item fails the whole response.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SecParkInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SecParkInfoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total", "items")

  private val totalAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "total")

  private val itemsAdapter: JsonAdapter<List<SecParkInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecParkInfo::class.java),
      emptySet(), "items")

  override fun fromJson(reader: JsonReader): SecParkInfoResponse {
    var total: Int? = null
    var items: List<SecParkInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> total = totalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
            reader)
        1 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // total is not compared with items.size; both are kept as received, for example a total of 40
    // with 20 items.
    return SecParkInfoResponse(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecParkInfoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    totalAdapter.toJson(writer, value_.total)
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SecParkInfoResponse").append(')')
      }
}
