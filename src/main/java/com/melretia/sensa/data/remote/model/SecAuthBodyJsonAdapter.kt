/*
 * Reads and writes SecAuthBody as a JSON object whose string keys username and password are both
 * required. fromJson collects both into nullable locals, skips unknown keys, and constructs the
 * body only after the object closes; toJson emits username and then password.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class SecAuthBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SecAuthBody>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("username", "password")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "username")

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(SecAuthBody)") }

    override fun fromJson(reader: JsonReader): SecAuthBody {
        var username: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is username and 1 is password, matching their order in options; -1 marks an
            // unknown key that must be skipped by both name and value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> username = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("username", "username", reader)

                1 -> password = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("password", "password", reader)
            }
        }
        // If either key is absent, Util.missingProperty throws a JsonDataException; a JSON null
        // for either key has already failed inside the loop.
        reader.endObject()
        return SecAuthBody(
            username = username ?: throw Util.missingProperty("username", "username", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SecAuthBody?) {
        // Writing a null body is refused; callers that need to write nulls wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username"); stringAdapter.toJson(writer, value.username)
        writer.name("password"); stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }
}
