/*
 * Converts a SecMessageLog to and from a JSON object with seven keys. fromJson decodes matched
 * keys into nullable locals and skips unknown ones. After endObject it requires every key except
 * content, which may be absent or null. Adapters for Long, Boolean, Int and String values are
 * obtained once from the Moshi instance and shared across keys of the same type. toJson writes the
 * keys in the same order as the options table.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SecMessageLogJsonAdapter(moshi: Moshi) : JsonAdapter<SecMessageLog>() {
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SecMessageLog").append(')') }


  /**
   * The order here fixes the numbers 0 to 6 used by the when branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("localId", "received", "receivedBySat", "receivedDate",
      "transmissionType", "type", "content")

  private val localIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "localId")

  /**
   * Shared by received and receivedBySat.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "received")

  private val receivedDateAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "receivedDate")

  /**
   * Shared by transmissionType and type, both plain ints.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "transmissionType")

  /**
   * A separate nullable String adapter, because content, unlike receivedDate, may be null.
   */
  private val contentAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "content")

  /**
   * Locals start null to mark keys not yet seen; a repeated key keeps its last value.
   */
  public override fun fromJson(reader: JsonReader): SecMessageLog {
    var localId: Long? = null
    var received: Boolean? = null
    var receivedBySat: Boolean? = null
    var receivedDate: String? = null
    var transmissionType: Int? = null
    var type: Int? = null
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Null is rejected per key as soon as it is read, so the error names the offending key.
        0 -> localId = localIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localId",
            "localId", reader)

        1 -> received = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("received",
            "received", reader)

        2 -> receivedBySat = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "receivedBySat", "receivedBySat", reader)

        3 -> receivedDate = receivedDateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("receivedDate", "receivedDate", reader)

        4 -> transmissionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "transmissionType", "transmissionType", reader)

        5 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)

        // No null check: a missing or null content leaves the log's content null.
        6 -> content = contentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required local that is still null here means its key never appeared; an object lacking
    // only type fails on type.
    return SecMessageLog(
        localId = localId ?: throw Util.missingProperty("localId", "localId", reader),
        received = received ?: throw Util.missingProperty("received", "received", reader),
        receivedBySat = receivedBySat ?: throw Util.missingProperty("receivedBySat",
            "receivedBySat", reader),
        receivedDate = receivedDate ?: throw Util.missingProperty("receivedDate", "receivedDate",
            reader),
        transmissionType = transmissionType ?: throw Util.missingProperty("transmissionType",
            "transmissionType", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        content = content,
    )
  }

  /**
   * Null input throws instead of writing JSON null.
   */
  public override fun toJson(writer: JsonWriter, `value`: SecMessageLog?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("localId")
    localIdAdapter.toJson(writer, `value`.localId)
    writer.name("received")
    booleanAdapter.toJson(writer, `value`.received)
    writer.name("receivedBySat")
    booleanAdapter.toJson(writer, `value`.receivedBySat)
    writer.name("receivedDate")
    receivedDateAdapter.toJson(writer, `value`.receivedDate)
    writer.name("transmissionType")
    intAdapter.toJson(writer, `value`.transmissionType)
    writer.name("type")
    intAdapter.toJson(writer, `value`.type)
    writer.name("content")
    contentAdapter.toJson(writer, `value`.content)
    writer.endObject()
  }
}
