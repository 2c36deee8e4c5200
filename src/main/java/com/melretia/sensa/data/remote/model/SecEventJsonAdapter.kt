/*
 * Reads and writes SecEvent as a JSON object with eight keys. The list of people and the two
 * messages are delegated to adapters that Moshi resolves for those types. Unknown keys are
 * skipped. Required keys are checked only after the closing brace is read. lastMessage and
 * firstMessage are the only optional values.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SecEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SecEvent>() {
  /**
   * Each index returned by selectName maps to the branch with the same number in fromJson, so this
   * order and those branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "eid", "from",
      "type", "lastMessage", "firstMessage", "closed")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * newParameterizedType builds the List<SecPerson> type. Moshi then supplies a list adapter that
   * hands each element to the SecPerson adapter.
   */
  private val personListAdapter: JsonAdapter<List<SecPerson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SecPerson::class.java), emptySet(), "from")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  /**
   * This adapter is declared nullable, so both message fields can hold null. One instance serves
   * lastMessage and firstMessage.
   */
  private val messageAdapter: JsonAdapter<SecMessage?> = moshi.adapter(SecMessage::class.java,
      emptySet(), "lastMessage")

  /**
   * The primitive Boolean adapter needs a JSON true or false. closed has no default, so an absent
   * key fails at construction.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "closed")

  /**
   * 30 = 21 prefix characters + 8 for the type name + 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("SecEvent").append(')') }

  public override fun fromJson(reader: JsonReader): SecEvent {
    var id: String? = null
    var name: String? = null
    var eid: String? = null
    var from: List<SecPerson>? = null
    var type: Int? = null
    var lastMessage: SecMessage? = null
    var firstMessage: SecMessage? = null
    var closed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> eid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eid", "eid", reader)
        // An empty JSON array is accepted and yields an empty list. Only null or a missing key
        // fails.
        3 -> from = personListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from",
            reader)
        4 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        // Both a JSON null and an absent key leave the message null.
        5 -> lastMessage = messageAdapter.fromJson(reader)
        6 -> firstMessage = messageAdapter.fromJson(reader)
        7 -> closed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closed",
            "closed", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"a","name":"b","eid":"c","from":[],"type":1} parses every field but then
    // throws a missing-property error for closed.
    return SecEvent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        eid = eid ?: throw Util.missingProperty("eid", "eid", reader),
        from = from ?: throw Util.missingProperty("from", "from", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        lastMessage = lastMessage,
        firstMessage = firstMessage,
        closed = closed ?: throw Util.missingProperty("closed", "closed", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SecEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("eid")
    stringAdapter.toJson(writer, value_.eid)
    writer.name("from")
    // The list is written as a JSON array in its element order.
    personListAdapter.toJson(writer, value_.from)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("lastMessage")
    messageAdapter.toJson(writer, value_.lastMessage)
    writer.name("firstMessage")
    messageAdapter.toJson(writer, value_.firstMessage)
    writer.name("closed")
    booleanAdapter.toJson(writer, value_.closed)
    writer.endObject()
  }
}
