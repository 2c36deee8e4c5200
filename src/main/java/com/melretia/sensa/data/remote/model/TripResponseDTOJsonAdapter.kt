/*
 * Reads and writes TripResponseDTO, the root object with the required keys "message" and "result".
 * The "message" value goes whole to the adapter Moshi returns for the sealed TripMessage type, so
 * that adapter decides which subtype comes back. "result" goes through the primitive int adapter.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Code Generated using a Moshi Codegen (no reflection needed!)
class TripResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TripResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message",
        "result"
    )

    private val tripMessageAdapter: JsonAdapter<TripMessage> = moshi.adapter(
        TripMessage::class.java,
        emptySet(),
        "message"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "result"
    )

    override fun fromJson(reader: JsonReader): TripResponseDTO {
        var message: TripMessage? = null
        var result: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = tripMessageAdapter.fromJson(reader)
                    // A null "message" fails here, and so does a null returned by the TripMessage
                    // adapter itself.
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }
                1 -> {
                    result = intAdapter.fromJson(reader)
                    // "result" must be a JSON number that fits an Int. A null fails right away,
                    // and an absent key fails at construction below.
                    if (result == null) {
                        throw Util.unexpectedNull("result", "result", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required, so {"result":0} without "message" throws a missing-property
        // error naming "message".
        return TripResponseDTO(
            message = message ?: throw Util.missingProperty("message", "message", reader),
            result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TripResponseDTO?) {
        checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("message")
        // The message is written through the same TripMessage adapter used for reading, so its
        // JSON shape depends on that adapter.
        tripMessageAdapter.toJson(writer, value_.message)
        writer.name("result")
        intAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TripResponseDTO").append(')')
    }
}
