/*
 * Converts LoginMessage.LoginSuccess to and from a JSON object with four string keys and a "trips"
 * array of TripDTO. Every field is optional: an absent key and a JSON null both leave the field
 * null, so decoding never fails for missing data. Unknown keys are skipped, and a duplicate key
 * keeps the last value read.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LoginMessage_LoginSuccessJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginMessage.LoginSuccess>() {
  private val options: JsonReader.Options = JsonReader.Options.of("travellerid", "firstname", "lastname", "email", "trips")

  /**
   * One String adapter serves travellerid, firstname, lastname and email; the "travellerid" label
   * given at lookup does not limit which keys it decodes.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "travellerid")

  private val tripsAdapter: JsonAdapter<List<TripDTO>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      TripDTO::class.java), emptySet(), "trips")

  override fun fromJson(reader: JsonReader): LoginMessage.LoginSuccess {
    var travellerid: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var email: String? = null
    var trips: List<TripDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> travellerid = stringAdapter.fromJson(reader)
        1 -> firstname = stringAdapter.fromJson(reader)
        2 -> lastname = stringAdapter.fromJson(reader)
        3 -> email = stringAdapter.fromJson(reader)
        4 -> trips = tripsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginMessage.LoginSuccess(
        travellerid = travellerid,
        firstname = firstname,
        lastname = lastname,
        email = email,
        trips = trips
    )
  }

  /**
   * All five names are written in a fixed order; null fields reach the child adapters as JSON
   * null, which the writer may drop depending on its serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: LoginMessage.LoginSuccess?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("travellerid")
    stringAdapter.toJson(writer, value.travellerid)
    writer.name("firstname")
    stringAdapter.toJson(writer, value.firstname)
    writer.name("lastname")
    stringAdapter.toJson(writer, value.lastname)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("trips")
    tripsAdapter.toJson(writer, value.trips)
    writer.endObject()
  }

  /**
   * The capacity 47 is 21 characters of prefix, 25 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("LoginMessage.LoginSuccess").append(')') }
}
