/*
 * Converts SatTokenMessage to and from a JSON object with the keys name, sort, token, serial,
 * owner and format. fromJson walks the object once, matches each key by its index in the options
 * table and decodes every value with one shared String adapter. It builds the message only after
 * the closing brace. Every field is required: a JSON null fails as soon as it is read, and a
 * missing key fails at construction. toJson needs a non-null value and writes the six keys in a
 * fixed order.
 */
package com.melretia.sensamessaging.api.model.sem

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SatTokenMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SatTokenMessage>() {
    /**
     * The position of each key is the index that selectName returns, so the numbers 0 to 5 in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "sort",
            "token",
            "serial",
            "owner",
            "format",
        )

    /**
     * A single String adapter decodes and encodes all six fields, even though it is requested
     * under the label name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("SatTokenMessage").append(')')
        }

    /**
     * Each local stays null until its key appears. A duplicate key replaces the earlier value, so
     * only the last occurrence counts.
     */
    override fun fromJson(reader: JsonReader): SatTokenMessage {
        var name: String? = null
        var sort: String? = null
        var token: String? = null
        var serial: String? = null
        var owner: String? = null
        var format: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The elvis throw turns an explicit JSON null into an error that names the field,
                // e.g. {"name":null} fails here with name.
                0 ->
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                1 ->
                    sort =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sort",
                            "sort",
                            reader,
                        )
                2 ->
                    token =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "token",
                            "token",
                            reader,
                        )
                3 ->
                    serial =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "serial",
                            "serial",
                            reader,
                        )
                4 ->
                    owner =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "owner",
                            "owner",
                            reader,
                        )
                5 ->
                    format =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "format",
                            "format",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key and its whole value, nested or not, are consumed, so an extra
                    // field such as "id":{...} is ignored without error.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the required-field checks, so the reader has
        // already moved past this object when a missing property is reported.
        reader.endObject()
        // The checks run in argument order and stop at the first failure, so an object lacking
        // both serial and owner reports serial.
        return SatTokenMessage(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            sort = sort ?: throw Util.missingProperty("sort", "sort", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            serial = serial ?: throw Util.missingProperty("serial", "serial", reader),
            owner = owner ?: throw Util.missingProperty("owner", "owner", reader),
            format = format ?: throw Util.missingProperty("format", "format", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SatTokenMessage?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output key order is fixed here and does not follow the order of the input JSON.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("sort")
        stringAdapter.toJson(writer, value.sort)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("serial")
        stringAdapter.toJson(writer, value.serial)
        writer.name("owner")
        stringAdapter.toJson(writer, value.owner)
        writer.name("format")
        stringAdapter.toJson(writer, value.format)
        writer.endObject()
    }
}
