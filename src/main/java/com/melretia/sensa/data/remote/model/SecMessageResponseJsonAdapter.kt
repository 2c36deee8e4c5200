/*
 * Reads and writes a SecMessageResponse as a JSON object with total and items. fromJson needs both
 * keys, non-null. Each element of items is decoded through Moshi's adapter for SecMessage, so an
 * error in any one message propagates and fails the whole response. Unknown keys are skipped.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SecMessageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SecMessageResponse>() {
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SecMessageResponse").append(')') }


  /**
   * Position 0 is total and 1 is items, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "items")

  private val totalAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "total")

  private val itemsAdapter: JsonAdapter<List<SecMessage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecMessage::class.java), emptySet(),
      "items")

  /**
   * total is taken as given and is not compared with the length of items.
   */
  public override fun fromJson(reader: JsonReader): SecMessageResponse {
    var total: Int? = null
    var items: List<SecMessage>? = null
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
    // Checked after the object closes, so {"items":[]} fails here for total.
    return SecMessageResponse(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader),
    )
  }

  /**
   * Null input throws rather than being written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, `value`: SecMessageResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    totalAdapter.toJson(writer, `value`.total)
    writer.name("items")
    itemsAdapter.toJson(writer, `value`.items)
    writer.endObject()
  }
}
