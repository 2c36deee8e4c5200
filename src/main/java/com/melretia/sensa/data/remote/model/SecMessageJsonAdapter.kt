/*
 * Reads and writes a SecMessage as a JSON object of eight keys. fromJson collects each recognised
 * key into a nullable local and rejects an explicit null for every key but metadata. Once the
 * object closes, it checks that the seven required keys all appeared before building the message.
 * Field adapters are resolved once from the supplied Moshi instance and shared between keys of the
 * same type. toJson emits all eight keys in the order of the options table.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SecMessageJsonAdapter(moshi: Moshi) : JsonAdapter<SecMessage>() {
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SecMessage").append(')') }


  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must follow this exact order; a new key is appended here and given a branch with the
   * next index.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "read", "received", "receivedAt", "content", "images", "template",
      "metadata")

  /**
   * Used for both id and receivedAt, as both are non-null strings.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * One adapter for the read, received and images lists, which all decode as List<String>.
   */
  private val stringListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "read")

  private val contentAdapter: JsonAdapter<SecMessageContent> =
      moshi.adapter(SecMessageContent::class.java, emptySet(), "content")

  private val templateAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "template")

  /**
   * The only nullable field adapter here; a missing or null metadata key leaves the message's
   * metadata null.
   */
  private val metadataAdapter: JsonAdapter<SecEventMetadata?> =
      moshi.adapter(SecEventMetadata::class.java, emptySet(), "metadata")

  /**
   * A duplicate key overwrites the earlier value, so the last occurrence wins.
   */
  public override fun fromJson(reader: JsonReader): SecMessage {
    var id: String? = null
    var read: List<String>? = null
    var received: List<String>? = null
    var receivedAt: String? = null
    var content: SecMessageContent? = null
    var images: List<String>? = null
    var template: Int? = null
    var metadata: SecEventMetadata? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails at once and names the key; an absent key
        // is caught later by the missingProperty checks.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> read = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read", "read",
            reader)

        2 -> received = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("received",
            "received", reader)

        3 -> receivedAt = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receivedAt",
            "receivedAt", reader)

        4 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)

        5 -> images = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images",
            "images", reader)

        6 -> template = templateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template",
            "template", reader)

        7 -> metadata = metadataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unmatched name and its whole value, including any nested object or array, are
          // consumed so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs after endObject, so a required key is reported missing only once the whole object has
    // been read; an object with every key but images throws here for images.
    return SecMessage(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        read = read ?: throw Util.missingProperty("read", "read", reader),
        received = received ?: throw Util.missingProperty("received", "received", reader),
        receivedAt = receivedAt ?: throw Util.missingProperty("receivedAt", "receivedAt", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        images = images ?: throw Util.missingProperty("images", "images", reader),
        template = template ?: throw Util.missingProperty("template", "template", reader),
        metadata = metadata,
    )
  }

  /**
   * A null message is refused rather than written as JSON null; a caller that wants JSON null must
   * use the nullSafe wrapper the message names.
   */
  public override fun toJson(writer: JsonWriter, `value`: SecMessage?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, `value`.id)
    writer.name("read")
    stringListAdapter.toJson(writer, `value`.read)
    writer.name("received")
    stringListAdapter.toJson(writer, `value`.received)
    writer.name("receivedAt")
    idAdapter.toJson(writer, `value`.receivedAt)
    writer.name("content")
    contentAdapter.toJson(writer, `value`.content)
    writer.name("images")
    stringListAdapter.toJson(writer, `value`.images)
    writer.name("template")
    templateAdapter.toJson(writer, `value`.template)
    writer.name("metadata")
    metadataAdapter.toJson(writer, `value`.metadata)
    writer.endObject()
  }
}
