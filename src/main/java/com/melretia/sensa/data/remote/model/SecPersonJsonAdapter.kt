/*
 * Converts a SecPerson to and from a JSON object with Moshi. fromJson walks the object's names
 * through options and decodes each value with its child adapter into a nullable local. It
 * constructs SecPerson after endObject. toJson writes all eight fields in the same order as
 * options. The six fields id, semId, firstName, lastName, email and isStaff are required and must
 * not be null, while location and lastLocationDate may be missing or null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SecPersonJsonAdapter(moshi: Moshi) : JsonAdapter<SecPerson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "semId", "firstName",
      "lastName", "email", "isStaff", "location", "lastLocationDate")

  /**
   * Shared by the five required String fields; lastLocationDate has its own adapter because it may
   * be null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val isStaffAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isStaff")

  /**
   * location is decoded by whatever adapter Moshi resolves for Geometry, and an exception thrown
   * inside it propagates out of fromJson.
   */
  private val locationAdapter: JsonAdapter<Geometry?> = moshi.adapter(Geometry::class.java,
      emptySet(), "location")

  private val lastLocationDateAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastLocationDate")

  override fun fromJson(reader: JsonReader): SecPerson {
    var id: String? = null
    var semId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var isStaff: Boolean? = null
    var location: Geometry? = null
    var lastLocationDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> semId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("semId", "semId",
            reader)
        2 -> firstName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("firstName", "firstName", reader)
        3 -> lastName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastName", "lastName", reader)
        4 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        5 -> isStaff = isStaffAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isStaff", "isStaff", reader)
        // There are no null checks here: a JSON null and an absent key both leave location and
        // lastLocationDate null, and lastLocationDate is kept as the raw string without parsing.
        6 -> location = locationAdapter.fromJson(reader)
        7 -> lastLocationDate = lastLocationDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in constructor order, so an object with neither id nor email
    // reports id as missing.
    return SecPerson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        semId = semId ?: throw Util.missingProperty("semId", "semId", reader),
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        isStaff = isStaff ?: throw Util.missingProperty("isStaff", "isStaff", reader),
        location = location,
        lastLocationDate = lastLocationDate
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecPerson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("semId")
    stringAdapter.toJson(writer, value_.semId)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("isStaff")
    isStaffAdapter.toJson(writer, value_.isStaff)
    writer.name("location")
    locationAdapter.toJson(writer, value_.location)
    writer.name("lastLocationDate")
    lastLocationDateAdapter.toJson(writer, value_.lastLocationDate)
    writer.endObject()
  }

  /**
   * 31 is 21 characters for the prefix, 9 for SecPerson and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SecPerson").append(')') }
}
