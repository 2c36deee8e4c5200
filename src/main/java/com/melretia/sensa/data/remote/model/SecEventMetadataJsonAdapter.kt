/*
 * Reads and writes SecEventMetadata as a two-key JSON object. Both keys must be present and
 * non-null in input. Unknown keys are skipped, and duplicate keys keep the last value.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SecEventMetadataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SecEventMetadata>() {
  /**
   * Index 0 is name and index 1 is iconPath. This order must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "iconPath")

  /**
   * A single String adapter serves both name and iconPath.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * 38 = 21 prefix characters + 16 for the type name + 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SecEventMetadata").append(')') }

  public override fun fromJson(reader: JsonReader): SecEventMetadata {
    var name: String? = null
    var iconPath: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> iconPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconPath",
            "iconPath", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"name":"x"} is read completely and then fails here with a missing-property
    // error for iconPath.
    return SecEventMetadata(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        iconPath = iconPath ?: throw Util.missingProperty("iconPath", "iconPath", reader)
    )
  }

  /**
   * Null is rejected, so callers must use nullSafe to write it. Output always lists name before
   * iconPath.
   */
  public override fun toJson(writer: JsonWriter, value_: SecEventMetadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("iconPath")
    stringAdapter.toJson(writer, value_.iconPath)
    writer.endObject()
  }
}
