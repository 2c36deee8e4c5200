/*
 * Reads and writes SecEventResponse as a JSON object with total and items. Each element of items
 * goes through the SecEvent adapter. Both keys are required, and unknown keys are skipped.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SecEventResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SecEventResponse>() {
  /**
   * Index 0 is total and index 1 is items. The branch numbers in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "items")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

  /**
   * A parameterized List<SecEvent> type makes Moshi return a list adapter that parses each element
   * with the SecEvent adapter.
   */
  private val eventListAdapter: JsonAdapter<List<SecEvent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecEvent::class.java), emptySet(),
      "items")

  /**
   * 38 = 21 prefix characters + 16 for the type name + 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SecEventResponse").append(')') }

  public override fun fromJson(reader: JsonReader): SecEventResponse {
    var total: Int? = null
    var items: List<SecEvent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
            reader)
        // An empty array gives an empty list. A parse failure in any single event fails the whole
        // response.
        1 -> items = eventListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // total and the size of items are not compared, so {"total":10,"items":[]} parses without
    // error.
    return SecEventResponse(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SecEventResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    // total is written first, then items as a JSON array, whatever order they had when read.
    intAdapter.toJson(writer, value_.total)
    writer.name("items")
    eventListAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
