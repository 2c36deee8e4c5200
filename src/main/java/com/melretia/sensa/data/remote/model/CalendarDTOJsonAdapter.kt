/*
 * Converts CalendarDTO to and from JSON with Moshi, handing each field to a child adapter obtained
 * once from the Moshi instance when the adapter is built. Reading walks the object's names and
 * matches each against a fixed option table. Known values go into nullable locals and unknown
 * names are skipped. After the object closes, every field must have been seen, or a
 * missing-property error is thrown. Writing emits the four fields in a fixed order and refuses a
 * null value.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE
 */
class CalendarDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CalendarDTO>() {
    /**
     * Positions in this table are the case numbers in fromJson's when: date 0, park 1, services 2,
     * wellness 3. Reordering the names without the cases would store values in the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date","park","services",
            "wellness")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "date")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "park")

    /**
     * The element type is the boxed Integer, since a parameterized List cannot name a primitive
     * element type.
     */
    private val listOfIntegerAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Int::class.javaObjectType), emptySet(), "services")

    /**
     * Elements are typed as Any, so each wellness entry is decoded into whatever plain value Moshi
     * builds for it, such as a map, list, string, number or boolean.
     */
    private val listOfAnyAdapter: JsonAdapter<List<Any>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Any::class.java), emptySet(), "wellness")

    override fun fromJson(reader: JsonReader): CalendarDTO {
        reader.beginObject()
        // Each local stays null until its name is read. A repeated name overwrites the earlier
        // value, so the last occurrence wins.
        var date: String? = null
        var park: Int? = null
        var services: List<Int>? = null
        var wellness: List<Any>? = null
        while (reader.hasNext()) {
            // selectName returns the index of a matching option, or -1 for any other name.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here at once rather than being
                // treated as absent.
                0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                    reader)
                1 -> park = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("park", "park",
                    reader)
                2 -> services = listOfIntegerAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("services", "services", reader)
                3 -> wellness = listOfAnyAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("wellness", "wellness", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Calling skipName and then skipValue discards the whole unknown pair, so the
                    // next loop pass starts on a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any local still null here never appeared. For example, {"date":"x","park":1} has no
        // services, so a missing-property error is thrown for services.
        return CalendarDTO(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            park = park ?: throw Util.missingProperty("park", "park", reader),
            services = services ?: throw Util.missingProperty("services", "services", reader),
            wellness = wellness ?: throw Util.missingProperty("wellness", "wellness", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CalendarDTO?) {
        if (value_ == null) {
            // The message tells callers that wrapping the adapter with nullSafe is the way to
            // write nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("park")
        intAdapter.toJson(writer, value_.park)
        writer.name("services")
        listOfIntegerAdapter.toJson(writer, value_.services)
        writer.name("wellness")
        listOfAnyAdapter.toJson(writer, value_.wellness)
        writer.endObject()
    }

    /**
     * The capacity 33 equals the length of the built text: 21 characters for
     * "GeneratedJsonAdapter(", 11 for "CalendarDTO" and 1 for ")".
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("CalendarDTO").append(')') }
}
