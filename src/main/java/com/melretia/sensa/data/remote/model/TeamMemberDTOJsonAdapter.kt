/*
 * Converts TeamMemberDTO to and from a JSON object with the keys clientid, email, firstname and
 * lastname, all required. fromJson reads the keys in any order into nullable locals and throws
 * unexpectedNull at once for a JSON null value. After the object closes, it throws missingProperty
 * for the first key that never appeared. toJson writes the four keys back in declaration order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TeamMemberDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TeamMemberDTO>() {
    /**
     * Indices 0 to 3 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clientid", "email",
        "firstname", "lastname")

    /**
     * A single non-null String adapter serves all four fields. The field name passed here only
     * labels Moshi error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "clientid")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TeamMemberDTO").append(')') }

    override fun fromJson(reader: JsonReader): TeamMemberDTO {
        // A null left here after the loop means the key was absent, because a JSON null value
        // would already have thrown inside the loop.
        var clientid: String? = null
        var email: String? = null
        var firstname: String? = null
        var lastname: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A value such as {"clientid":null} is rejected here, before the remaining keys
                // are read.
                0 -> clientid = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("clientid", "clientid",
                        reader)

                1 -> email = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("email", "email", reader)

                2 -> firstname = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("firstname", "firstname",
                        reader)

                3 -> lastname = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("lastname", "lastname",
                        reader)

                -1 -> {

                    // An unknown key's name and whole value are skipped, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order. A payload with only clientid and email fails on
        // firstname, not on lastname.
        return TeamMemberDTO(
            clientid = clientid ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("clientid", "clientid",
                    reader),
            email = email ?: throw com.squareup.moshi.internal.Util.missingProperty("email",
                "email", reader),
            firstname = firstname ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("firstname", "firstname",
                    reader),
            lastname = lastname ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("lastname", "lastname",
                    reader)
        )
    }

    /**
     * Each property is non-null, so all four keys are always written with string values.
     */
    override fun toJson(writer: JsonWriter, value_: TeamMemberDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clientid")
        stringAdapter.toJson(writer, value_.clientid)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("firstname")
        stringAdapter.toJson(writer, value_.firstname)
        writer.name("lastname")
        stringAdapter.toJson(writer, value_.lastname)
        writer.endObject()
    }
}
