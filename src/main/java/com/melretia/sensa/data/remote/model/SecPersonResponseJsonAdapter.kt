/*
 * Converts a SecPersonResponse, a total count plus a list of SecPerson, to and from JSON with
 * Moshi. The list adapter comes from Moshi for List<SecPerson>, so each element goes through the
 * SecPerson adapter Moshi resolves. Any item that lacks a required field makes the whole fromJson
 * throw. Keys may arrive in any order; both are required and non-null, and they are checked after
 * the object closes.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SecPersonResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SecPersonResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total", "items")

  private val totalAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "total")

  private val itemsAdapter: JsonAdapter<List<SecPerson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecPerson::class.java),
      emptySet(), "items")

  override fun fromJson(reader: JsonReader): SecPersonResponse {
    var total: Int? = null
    var items: List<SecPerson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> total = totalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
            reader)
        // A key sent twice overwrites the earlier value, so two items arrays keep only the second
        // list.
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
    return SecPersonResponse(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecPersonResponse?) {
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

  /**
   * 39 is 21 for the prefix, 17 for SecPersonResponse and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SecPersonResponse").append(')') }
}
