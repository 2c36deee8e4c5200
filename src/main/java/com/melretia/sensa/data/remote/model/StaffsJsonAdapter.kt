/*
 * Converts Staffs to and from a JSON object with five string keys. fromJson starts every field at
 * null, fills in whichever known keys appear, skips the rest, and builds Staffs after the closing
 * brace. toJson writes all five keys in declaration order. No field is required and a JSON null is
 * accepted, so both {} and {"id":null} parse to a Staffs whose fields are all null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StaffsJsonAdapter(moshi: Moshi) : JsonAdapter<Staffs>() {
    /**
     * Indices 0 to 4 follow this order and are matched by the when branches below. Adding a field
     * means appending here and adding a branch with the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "semId", "firstName",
        "lastName", "email")

    /**
     * One nullable String adapter serves all five fields. The "id" argument only names the field
     * in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "id")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Staffs").append(')') }

    override fun fromJson(reader: JsonReader): Staffs {
        var id: String? = null
        var semId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> semId = stringAdapter.fromJson(reader)
                2 -> firstName = stringAdapter.fromJson(reader)
                3 -> lastName = stringAdapter.fromJson(reader)
                4 -> email = stringAdapter.fromJson(reader)
                -1 -> {

                    // Both the name and its entire value are consumed, including nested objects or
                    // arrays, so the next hasNext call lands on the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Staffs(
            id = id,
            semId = semId,
            firstName = firstName,
            lastName = lastName,
            email = email
        )
    }

    override fun toJson(writer: JsonWriter, value_: Staffs?) {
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
        writer.endObject()
    }
}
