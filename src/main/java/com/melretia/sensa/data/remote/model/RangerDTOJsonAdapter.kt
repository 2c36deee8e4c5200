/*
 * Converts RangerDTO to and from a JSON object with Moshi, where all five fields are required
 * strings. fromJson walks the object's keys once, matches each against options by index into a
 * nullable local, and builds RangerDTO only after endObject, so a field missing anywhere in the
 * object is still caught. toJson writes the same five keys in a fixed order through one shared
 * String adapter.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RangerDTOJsonAdapter(moshi: Moshi) : JsonAdapter<RangerDTO>() {

    /**
     * selectName returns the position of a name in this list, and each when branch in fromJson
     * relies on that position; reordering these names without changing the branches would fill the
     * wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("email", "firstname", "lastname", "semid", "username")

    /**
     * Looked up with no qualifier annotations, so this one adapter serves all five String fields,
     * not only email.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(RangerDTO)") }

    override fun fromJson(reader: JsonReader): RangerDTO {
        var email: String? = null
        var firstname: String? = null
        var lastname: String? = null
        var semid: String? = null
        var username: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options yields -1 without being consumed, so both skipName and
            // skipValue are needed to step over the unknown pair; a repeated known key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a known key fails here with the JsonDataException from
                // Util.unexpectedNull, while an absent key is caught later by
                // Util.missingProperty.
                0 -> email = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "email", reader)

                1 -> firstname = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("firstname", "firstname", reader)

                2 -> lastname = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastname", "lastname", reader)

                3 -> semid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("semid", "semid", reader)

                4 -> username = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("username", "username", reader)
            }
        }
        reader.endObject()
        return RangerDTO(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            firstname = firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
            lastname = lastname ?: throw Util.missingProperty("lastname", "lastname", reader),
            semid = semid ?: throw Util.missingProperty("semid", "semid", reader),
            username = username ?: throw Util.missingProperty("username", "username", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RangerDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email"); stringAdapter.toJson(writer, value.email)
        writer.name("firstname"); stringAdapter.toJson(writer, value.firstname)
        writer.name("lastname"); stringAdapter.toJson(writer, value.lastname)
        writer.name("semid"); stringAdapter.toJson(writer, value.semid)
        writer.name("username"); stringAdapter.toJson(writer, value.username)
        writer.endObject()
    }
}
