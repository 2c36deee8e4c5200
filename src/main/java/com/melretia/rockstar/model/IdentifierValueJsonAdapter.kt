/*
 * Reads and writes IdentifierValue as a JSON object with macAddress and activationIdentifier keys.
 * fromJson collects each matched value into a local and skips unknown keys. It builds the object
 * only once both values are known. toJson writes both keys in the same order. A single String
 * adapter, looked up once at construction, handles both fields.
 */
package com.melretia.rockstar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdentifierValueJsonAdapter(moshi: Moshi) : JsonAdapter<IdentifierValue>() {

    /**
     * Key order here sets selectName's results: 0 for macAddress, 1 for activationIdentifier.
     */
    private val options = JsonReader.Options.of("macAddress", "activationIdentifier")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "macAddress")

    override fun fromJson(reader: JsonReader): IdentifierValue? {
        var macAddress: String? = null
        var activationIdentifier: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    macAddress = stringAdapter.fromJson(reader)
                    // A literal null value throws unexpectedNull at once; a missing key is
                    // reported after endObject instead, and a repeated key keeps its last value.
                    if (macAddress == null) throw Util.unexpectedNull("macAddress", "macAddress", reader)
                }
                1 -> {
                    activationIdentifier = stringAdapter.fromJson(reader)
                    if (activationIdentifier == null) throw Util.unexpectedNull("activationIdentifier", "activationIdentifier", reader)
                }
                -1 -> {
                    // Unmatched keys and their values, including nested objects and arrays, are
                    // skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (macAddress == null) throw Util.missingProperty("macAddress", "macAddress", reader)
        if (activationIdentifier == null) throw Util.missingProperty("activationIdentifier", "activationIdentifier", reader)
        return IdentifierValue(macAddress, activationIdentifier)
    }

    override fun toJson(writer: JsonWriter, value: IdentifierValue?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("macAddress"); stringAdapter.toJson(writer, value.macAddress)
        writer.name("activationIdentifier"); stringAdapter.toJson(writer, value.activationIdentifier)
        writer.endObject()
    }

    /**
     * 37 is exactly the length of the resulting name.
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter").append("(IdentifierValue)") }
}
