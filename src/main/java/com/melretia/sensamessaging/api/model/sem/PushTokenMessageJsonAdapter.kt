/*
 * Converts PushTokenMessage to and from a JSON object with the keys name, token, sort and format.
 * Reading matches each key against a fixed options table and sends every value through one shared
 * String adapter. Whether all keys are present is checked only after the object is closed. All
 * four fields are required, so both a JSON null and an absent key make reading fail.
 */
package com.melretia.sensamessaging.api.model.sem

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PushTokenMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PushTokenMessage>() {
    /**
     * Key order here sets the indices that selectName returns, so the when branches in fromJson
     * must be renumbered if a key is added or moved.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "token",
            "sort",
            "format",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("PushTokenMessage").append(')')
        }

    /**
     * Locals start as null so that a missing key can be told apart from a value, and a repeated
     * key overwrites the earlier one: {"name":"a","name":"b"} ends with name = b.
     */
    override fun fromJson(reader: JsonReader): PushTokenMessage {
        var name: String? = null
        var token: String? = null
        var sort: String? = null
        var format: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a known key throws right away through Util.unexpectedNull,
                // before the later check for missing keys.
                0 ->
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                1 ->
                    token =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "token",
                            "token",
                            reader,
                        )
                2 ->
                    sort =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sort",
                            "sort",
                            reader,
                        )
                3 ->
                    format =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "format",
                            "format",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so an unknown key with a
                    // structured value leaves the loop in step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws Util.missingProperty, checked in argument order, so if both token
        // and format are missing the error names token.
        return PushTokenMessage(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            sort = sort ?: throw Util.missingProperty("sort", "sort", reader),
            format = format ?: throw Util.missingProperty("format", "format", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PushTokenMessage?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written as name, token, sort, format, whatever order they were read in.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("sort")
        stringAdapter.toJson(writer, value.sort)
        writer.name("format")
        stringAdapter.toJson(writer, value.format)
        writer.endObject()
    }
}
