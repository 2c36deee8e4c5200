/*
 * Converts a SecParkInfo to and from a JSON object with Moshi. The constructor gets one child
 * adapter per value type from the given Moshi, and both directions reuse those adapters. fromJson
 * streams the object's names and matches each one against options by index. It stores each decoded
 * value in a local nullable slot and builds SecParkInfo only after the closing brace. toJson
 * writes every field in a fixed order. Only vulgarisName may be absent or null; every other field
 * must be present and non-null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SecParkInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SecParkInfo>() {
  /**
   * The position of each name here is the branch number in fromJson's when, so reordering or
   * inserting a name means renumbering those branches; toJson writes names as literal strings and
   * does not use this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "secId", "type",
      "scientificName", "vulgarisName", "alienSpecie", "endangeredSpecie", "iconPreview", "pages")

  /**
   * One adapter serves id, type, scientificName and iconPreview, since all four are plain Strings
   * with no qualifier annotations.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "secId")

  private val stringMapAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "vulgarisName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "alienSpecie")

  private val pagesListAdapter: JsonAdapter<List<SecParkInfoPage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecParkInfoPage::class.java),
      emptySet(), "pages")

  override fun fromJson(reader: JsonReader): SecParkInfo {
    var id: String? = null
    var secId: Long? = null
    var type: String? = null
    var scientificName: String? = null
    var vulgarisName: Map<String, String>? = null
    var alienSpecie: Boolean? = null
    var endangeredSpecie: Boolean? = null
    var iconPreview: String? = null
    var pages: List<SecParkInfoPage>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option index for a known name and -1 otherwise. If a key repeats,
      // the later value overwrites the earlier one, so {"id":"a","id":"b"} leaves id as "b".
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> secId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secId", "secId",
            reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> scientificName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scientificName", "scientificName", reader)
        // vulgarisName is the only field with no null check, so a JSON null leaves it null just as
        // a missing key does.
        4 -> vulgarisName = stringMapAdapter.fromJson(reader)
        5 -> alienSpecie = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("alienSpecie", "alienSpecie", reader)
        6 -> endangeredSpecie = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("endangeredSpecie", "endangeredSpecie", reader)
        7 -> iconPreview = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("iconPreview", "iconPreview", reader)
        8 -> pages = pagesListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages",
            "pages", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after endObject, so a missing key is reported once the
    // whole object has been read, starting with id in constructor order.
    reader.endObject()
    return SecParkInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        secId = secId ?: throw Util.missingProperty("secId", "secId", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        scientificName = scientificName ?: throw Util.missingProperty("scientificName",
            "scientificName", reader),
        vulgarisName = vulgarisName,
        alienSpecie = alienSpecie ?: throw Util.missingProperty("alienSpecie", "alienSpecie",
            reader),
        endangeredSpecie = endangeredSpecie ?: throw Util.missingProperty("endangeredSpecie",
            "endangeredSpecie", reader),
        iconPreview = iconPreview ?: throw Util.missingProperty("iconPreview", "iconPreview",
            reader),
        pages = pages ?: throw Util.missingProperty("pages", "pages", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecParkInfo?) {
    if (value_ == null) {
      // Writing null needs the nullSafe wrapper named in the message; this adapter rejects it
      // before writing anything.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("secId")
    longAdapter.toJson(writer, value_.secId)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("scientificName")
    stringAdapter.toJson(writer, value_.scientificName)
    writer.name("vulgarisName")
    stringMapAdapter.toJson(writer, value_.vulgarisName)
    writer.name("alienSpecie")
    booleanAdapter.toJson(writer, value_.alienSpecie)
    writer.name("endangeredSpecie")
    booleanAdapter.toJson(writer, value_.endangeredSpecie)
    writer.name("iconPreview")
    stringAdapter.toJson(writer, value_.iconPreview)
    writer.name("pages")
    pagesListAdapter.toJson(writer, value_.pages)
    writer.endObject()
  }

  /**
   * The capacity 33 is 21 characters for the prefix, plus 11 for SecParkInfo, plus 1 for the
   * closing parenthesis, so the builder never has to grow.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SecParkInfo").append(')') }
}
