/*
 * Reads and writes StaffResponse as a JSON object with the keys total and items. fromJson matches
 * each key against options, reads the value with the nullable Int adapter or the List<Staffs>
 * adapter, and builds the response once the object closes. toJson writes both keys back in the
 * same order. Both fields are nullable, so an absent key or a JSON null simply leaves that field
 * null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StaffResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StaffResponse>() {
    /**
     * The position of each name is the index selectName returns, so reordering these strings means
     * reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "items")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "total")

    private val staffListAdapter: JsonAdapter<List<Staffs>?> =
        moshi.adapter<List<Staffs>?>(Types.newParameterizedType(List::class.java,
            Staffs::class.java), emptySet(), "items")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("StaffResponse").append(')') }

    override fun fromJson(reader: JsonReader): StaffResponse {
        var total: Int? = null
        var items: List<Staffs>? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped. A repeated key overwrites the earlier value,
            // so with {"total":1,"total":2} the result has total 2.
            when (reader.selectName(options)) {
                0 -> total = intAdapter.fromJson(reader)
                1 -> items = staffListAdapter.fromJson(reader)
                -1 -> {

                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StaffResponse(
            total = total,
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value_: StaffResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("items")
        staffListAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
