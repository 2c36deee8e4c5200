/*
 * Converts SecDbMessageLog objects to and from JSON objects with thirteen keys. Each value is
 * handed to a Moshi adapter chosen by its Kotlin type. fromJson reads keys in any order into local
 * holders and skips unknown keys. It builds the object only after the whole JSON object has been
 * consumed, so a missing required key is reported at construction. toJson writes every key in one
 * fixed order. The per-type adapters are looked up once in the constructor and reused on every
 * call.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SecDbMessageLogJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SecDbMessageLog>() {
  /**
   * selectName returns a position in this list, so the order here must match the numbered branches
   * in fromJson. A new key has to be appended here and given a branch with the same index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("localId", "type", "senderId",
      "parkId", "transmissionType", "creationDate", "sendDate", "latitude", "longitude", "rockstarId",
      "iridiumId", "conversationId", "remoteId")

  /**
   * Only localId uses this adapter. The trailing name argument only labels Moshi's lookup errors
   * and does not tie the adapter to that property.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "localId")

  /**
   * The one Int adapter serves type, parkId and transmissionType.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "senderId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  /**
   * javaObjectType requests the boxed Long adapter, which accepts JSON null. rockstarId,
   * conversationId and remoteId all share it.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "rockstarId")

  /**
   * This asks for the same String type as stringAdapter. Only the declared nullability differs,
   * which lets iridiumId hold a JSON null instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iridiumId")

  /**
   * The capacity of 37 is the exact length of the label: 21 characters for the prefix, 15 for the
   * type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SecDbMessageLog").append(')') }

  /**
   * Each holder stays null until its key is read, so null means "not seen yet". If a key appears
   * twice, the later value overwrites the earlier one.
   */
  public override fun fromJson(reader: JsonReader): SecDbMessageLog {
    var localId: Long? = null
    var type: Int? = null
    var senderId: String? = null
    var parkId: Int? = null
    var transmissionType: Int? = null
    var creationDate: String? = null
    var sendDate: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var rockstarId: Long? = null
    var iridiumId: String? = null
    var conversationId: Long? = null
    var remoteId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For a required field, an explicit JSON null fails at once with an error naming the field
        // and the reader path. It is not stored and checked later.
        0 -> localId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localId",
            "localId", reader)
        1 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> senderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderId",
            "senderId", reader)
        3 -> parkId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parkId", "parkId",
            reader)
        4 -> transmissionType = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("transmissionType", "transmissionType", reader)
        5 -> creationDate = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("creationDate", "creationDate", reader)
        6 -> sendDate = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sendDate", "sendDate", reader)
        7 -> latitude = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("latitude", "latitude", reader)
        8 -> longitude = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("longitude", "longitude", reader)
        // For optional fields, a JSON null and an absent key both leave null. After parsing, the
        // two cases cannot be told apart.
        9 -> rockstarId = nullableLongAdapter.fromJson(reader)
        10 -> iridiumId = nullableStringAdapter.fromJson(reader)
        11 -> conversationId = nullableLongAdapter.fromJson(reader)
        12 -> remoteId = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips a whole nested object or array, so unknown structured fields do
          // not stop parsing.
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace, which leaves the reader positioned for the next value when
    // this object sits inside an array or another object.
    reader.endObject()
    // Required arguments are checked in this order. For example, {"localId":5,"x":[1]} skips x,
    // keeps localId and then throws a missing-property error for type, the first absent required
    // key.
    return SecDbMessageLog(
        localId = localId ?: throw Util.missingProperty("localId", "localId", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        senderId = senderId ?: throw Util.missingProperty("senderId", "senderId", reader),
        parkId = parkId ?: throw Util.missingProperty("parkId", "parkId", reader),
        transmissionType = transmissionType ?:
            throw Util.missingProperty("transmissionType", "transmissionType", reader),
        creationDate = creationDate ?:
            throw Util.missingProperty("creationDate", "creationDate", reader),
        sendDate = sendDate ?: throw Util.missingProperty("sendDate", "sendDate", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        rockstarId = rockstarId,
        iridiumId = iridiumId,
        conversationId = conversationId,
        remoteId = remoteId
    )
  }

  /**
   * Null input is rejected because the class body never writes JSON null itself. Callers must wrap
   * the adapter with nullSafe to accept null.
   */
  public override fun toJson(writer: JsonWriter, value_: SecDbMessageLog?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in declaration order, whatever order they had when read.
    writer.beginObject()
    writer.name("localId")
    longAdapter.toJson(writer, value_.localId)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("senderId")
    stringAdapter.toJson(writer, value_.senderId)
    writer.name("parkId")
    intAdapter.toJson(writer, value_.parkId)
    writer.name("transmissionType")
    intAdapter.toJson(writer, value_.transmissionType)
    writer.name("creationDate")
    stringAdapter.toJson(writer, value_.creationDate)
    writer.name("sendDate")
    stringAdapter.toJson(writer, value_.sendDate)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("rockstarId")
    // Whether a null optional value produces a key at all depends on the writer's serializeNulls
    // setting.
    nullableLongAdapter.toJson(writer, value_.rockstarId)
    writer.name("iridiumId")
    nullableStringAdapter.toJson(writer, value_.iridiumId)
    writer.name("conversationId")
    nullableLongAdapter.toJson(writer, value_.conversationId)
    writer.name("remoteId")
    nullableLongAdapter.toJson(writer, value_.remoteId)
    writer.endObject()
  }
}
