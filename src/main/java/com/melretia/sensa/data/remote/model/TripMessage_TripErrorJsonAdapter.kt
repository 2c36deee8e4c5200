/*
 * Reads and writes TripMessage.TripError as a JSON object with one required string key, "value".
 * Parsing scans every key, keeps "value" and skips the rest, then fails if "value" was null or
 * never appeared.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Code Generated using a Moshi Codegen (no reflection needed!)
class TripMessage_TripErrorJsonAdapter(moshi: Moshi) : JsonAdapter<TripMessage.TripError>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "value"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "value"
    )

    override fun fromJson(reader: JsonReader): TripMessage.TripError {
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails right away, so {"value":null} throws here rather
                    // than at construction.
                    if (value == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis throw covers the absent-key case: {} or {"code":1} passes through the loop
        // without setting value and fails here.
        return TripMessage.TripError(
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    /**
     * Writes exactly one key, so any key skipped while reading is lost on a read-then-write round
     * trip.
     */
    override fun toJson(writer: JsonWriter, value_: TripMessage.TripError?) {
        checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("TripMessage.TripError").append(')')
    }
}
