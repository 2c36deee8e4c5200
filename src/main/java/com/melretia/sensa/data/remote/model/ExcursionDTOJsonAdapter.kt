/*
 * Converts between JSON objects and ExcursionDTO using Moshi's streaming reader and writer. Four
 * delegate adapters are looked up once from the Moshi instance when the adapter is built, and each
 * is reused for every property of its type: strings, doubles, ints and a list of ints. fromJson
 * stores each of the ten keys in a local nullable slot and builds the DTO only after the object
 * closes, so every property is required. toJson writes all ten keys back in one fixed order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExcursionDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ExcursionDTO>() {
  /**
   * selectName returns a key's position in this list, and that position is the number each branch
   * of fromJson matches. Reordering or inserting a name here shifts every case below; for example,
   * moving "id" to the front would send id values into the description branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "geoloclat", "geoloclong", "icon",
      "id", "mapstep", "name", "picture", "region", "services")

  /**
   * This one instance serves all five string properties; "description" only names the property the
   * lookup is made for.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(),
      "geoloclat")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

  /**
   * The element type is the boxed Integer because a generic List cannot hold primitives.
   */
  private val integerListAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "services")

  override fun fromJson(reader: JsonReader): ExcursionDTO {
    var description: String? = null
    var geoloclat: Double? = null
    var geoloclong: Double? = null
    var icon: String? = null
    var id: Int? = null
    var mapstep: Int? = null
    var name: String? = null
    var picture: String? = null
    var region: String? = null
    var services: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice in the input, it is read again and the later value replaces the
      // earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null for any of these non-null properties fails at once with
        // unexpectedNull, naming the property and the reader path.
        0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description",
            reader)
        1 -> geoloclat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoloclat", "geoloclat", reader)
        2 -> geoloclong = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoloclong", "geoloclong",
            reader)
        3 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
        4 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        5 -> mapstep = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mapstep", "mapstep", reader)
        6 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        7 -> picture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("picture", "picture", reader)
        8 -> region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region", reader)
        9 -> services = integerListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("services", "services",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader on the next key, so extra
          // fields in the input never stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its slot null and fails here with missingProperty. If
    // several keys are absent, the first one in this argument order is reported, because each
    // elvis throws as soon as it is evaluated.
    return ExcursionDTO(description = description ?: throw Util.missingProperty("description", "description", reader),
        geoloclat = geoloclat ?: throw Util.missingProperty("geoloclat", "geoloclat", reader),
        geoloclong = geoloclong ?: throw Util.missingProperty("geoloclong", "geoloclong", reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader), id = id ?: throw Util.missingProperty("id",
        "id", reader), mapstep = mapstep ?: throw Util.missingProperty("mapstep", "mapstep", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader), picture = picture ?: throw
        Util.missingProperty("picture", "picture", reader), region = region ?: throw Util.missingProperty("region",
        "region", reader), services = services ?: throw Util.missingProperty("services", "services", reader))
  }

  override fun toJson(writer: JsonWriter, value: ExcursionDTO?) {
    if (value == null) {
      // The adapter cannot write a null object itself; callers that may pass null need the
      // nullSafe wrapper named in the message.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("geoloclat")
    doubleAdapter.toJson(writer, value.geoloclat)
    writer.name("geoloclong")
    doubleAdapter.toJson(writer, value.geoloclong)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("mapstep")
    intAdapter.toJson(writer, value.mapstep)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("picture")
    stringAdapter.toJson(writer, value.picture)
    writer.name("region")
    stringAdapter.toJson(writer, value.region)
    writer.name("services")
    integerListAdapter.toJson(writer, value.services)
    writer.endObject()
  }

  /**
   * The capacity 34 is the exact length of the label: 21 characters of prefix, 12 for ExcursionDTO
   * and the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("ExcursionDTO").append(')')
  }
}
