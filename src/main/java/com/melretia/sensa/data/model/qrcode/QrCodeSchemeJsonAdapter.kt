/*
 * Maps QrCodeScheme to and from a JSON object with user_id and trip_id keys. fromJson reads both
 * into locals, skips unknown keys and throws if either is null or absent. toJson writes both in
 * order. It always builds a plain QrCodeScheme, so subclass keys such as sat_id in the input are
 * skipped, and a QrCodeRentalScheme passed to toJson is written with only these two keys.
 */
package com.melretia.sensa.data.model.qrcode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QrCodeSchemeJsonAdapter(moshi: Moshi) : JsonAdapter<QrCodeScheme>() {

    private val options = JsonReader.Options.of("user_id", "trip_id")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "user_id")

    override fun fromJson(reader: JsonReader): QrCodeScheme? {
        var userId: String? = null
        var tripId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    // An explicit null throws here; an absent key throws missingProperty after
                    // endObject instead.
                    if (userId == null) throw Util.unexpectedNull("user_id", "user_id", reader)
                }
                1 -> {
                    tripId = stringAdapter.fromJson(reader)
                    if (tripId == null) throw Util.unexpectedNull("trip_id", "trip_id", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (userId == null) throw Util.missingProperty("user_id", "user_id", reader)
        if (tripId == null) throw Util.missingProperty("trip_id", "trip_id", reader)
        return QrCodeScheme(userId, tripId)
    }

    override fun toJson(writer: JsonWriter, value: QrCodeScheme?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id"); stringAdapter.toJson(writer, value.user_id)
        writer.name("trip_id"); stringAdapter.toJson(writer, value.trip_id)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the resulting name.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter").append("(QrCodeScheme)") }
}
