/*
 * Converts UserMessage to and from a JSON object with the keys first, last and pseudo. Reading
 * looks up each key by its index in the options table and decodes the value with one shared String
 * adapter. It rejects a JSON null at once and a missing key after the object closes. Writing needs
 * a non-null value and emits the three keys in that order.
 */
package com.melretia.sensamessaging.api.model.sem

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserMessage>() {
    /**
     * selectName returns the position of a key in this list, so the when branches 0 to 2 in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "first",
            "last",
            "pseudo",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "first",
        )

    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("UserMessage").append(')')
        }

    /**
     * A null local means the key has not been seen yet. If a key repeats, the last value is kept.
     */
    override fun fromJson(reader: JsonReader): UserMessage {
        var first: String? = null
        var last: String? = null
        var pseudo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The elvis throw reports an explicit null, such as {"first":null}, with the field
                // name first.
                0 ->
                    first =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "first",
                            "first",
                            reader,
                        )
                1 ->
                    last =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "last",
                            "last",
                            reader,
                        )
                2 ->
                    pseudo =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "pseudo",
                            "pseudo",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their full value, so extra fields
                    // sent by the other side do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws Util.missingProperty, checked in the order first, last, pseudo.
        return UserMessage(
            first = first ?: throw Util.missingProperty("first", "first", reader),
            last = last ?: throw Util.missingProperty("last", "last", reader),
            pseudo = pseudo ?: throw Util.missingProperty("pseudo", "pseudo", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: UserMessage?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the fixed order first, last, pseudo.
        writer.beginObject()
        writer.name("first")
        stringAdapter.toJson(writer, value.first)
        writer.name("last")
        stringAdapter.toJson(writer, value.last)
        writer.name("pseudo")
        stringAdapter.toJson(writer, value.pseudo)
        writer.endObject()
    }
}
