/*
 * Converts StepDTO to and from a JSON object with ten required keys. fromJson gathers values into
 * nullable locals while it scans the keys in any order. It rejects a JSON null as soon as that key
 * is read, and it rejects a missing key only after the object is closed, when the constructor
 * arguments are checked. toJson writes every key in declaration order. The four value adapters are
 * resolved from the Moshi instance when the adapter is constructed, and the string adapter is
 * shared by six fields.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StepDTOJsonAdapter(moshi: Moshi) : JsonAdapter<StepDTO>() {
    /**
     * selectName returns the index of the matching name here, 0 for dateFrom up to 9 for picture.
     * The when branches in fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dateFrom", "dateTo",
        "description", "excursions", "geoloclat", "geoloclong", "icon", "name", "orderstep",
        "picture")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "dateFrom")

    /**
     * Moshi builds this from the parameterized List type and resolves the ExcursionDTO element
     * adapter, so each nested excursion is parsed by that type's adapter.
     */
    private val excursionListAdapter: JsonAdapter<List<ExcursionDTO>> =
        moshi.adapter<List<ExcursionDTO>>(Types.newParameterizedType(List::class.java,
            ExcursionDTO::class.java), emptySet(), "excursions")

    /**
     * This adapter is shared by geoloclat and geoloclong.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter<Double>(Double::class.java, emptySet(), "geoloclat")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "orderstep")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("StepDTO").append(')') }

    override fun fromJson(reader: JsonReader): StepDTO {
        // The locals start as null so that, after the loop, null can only mean the key never
        // appeared. Failures from a present JSON null are raised earlier, inside the loop.
        var dateFrom: String? = null
        var dateTo: String? = null
        var description: String? = null
        var excursions: List<ExcursionDTO>? = null
        var geoloclat: Double? = null
        var geoloclong: Double? = null
        var icon: String? = null
        var name: String? = null
        var orderstep: Int? = null
        var picture: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a null value fails right away through unexpectedNull,
                // before any later keys are read. For example, {"dateFrom":null,...} throws at
                // dateFrom, not at construction.
                0 -> dateFrom = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("dateFrom", "dateFrom",
                        reader)

                1 -> dateTo = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("dateTo", "dateTo", reader)

                2 -> description = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("description",
                        "description", reader)

                3 -> excursions = excursionListAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("excursions", "excursions",
                        reader)

                4 -> geoloclat = doubleAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("geoloclat", "geoloclat",
                        reader)

                5 -> geoloclong = doubleAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("geoloclong", "geoloclong",
                        reader)

                6 -> icon = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("icon", "icon", reader)

                7 -> name = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("name", "name", reader)

                // orderstep must fit the Int adapter. If the value cannot be read as an Int, the
                // adapter's own exception propagates out of fromJson.
                8 -> orderstep = intAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("orderstep", "orderstep",
                        reader)

                9 -> picture = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("picture", "picture", reader)

                -1 -> {

                    // An unrecognized key and its whole value are consumed, which keeps the reader
                    // lined up on the next name. Extra server fields are therefore ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the required checks, so the whole object has been
        // read even when a check below throws.
        reader.endObject()
        // Arguments are evaluated in the order written, so the first absent field in this order is
        // the one reported. An object lacking both icon and picture fails with missingProperty for
        // icon.
        return StepDTO(
            dateFrom = dateFrom ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("dateFrom", "dateFrom", reader),
            dateTo = dateTo ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("dateTo", "dateTo", reader),
            description = description ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("description", "description",
                    reader),
            excursions = excursions ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("excursions", "excursions",
                    reader),
            geoloclat = geoloclat ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("geoloclat", "geoloclat",
                    reader),
            geoloclong = geoloclong ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("geoloclong", "geoloclong",
                    reader),
            icon = icon ?: throw com.squareup.moshi.internal.Util.missingProperty("icon", "icon",
                reader),
            name = name ?: throw com.squareup.moshi.internal.Util.missingProperty("name", "name",
                reader),
            orderstep = orderstep ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("orderstep", "orderstep",
                    reader),
            picture = picture ?: throw
                    com.squareup.moshi.internal.Util.missingProperty("picture", "picture", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StepDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten properties are non-null, so every key is written with a real value, in the same
        // order as options.
        writer.beginObject()
        writer.name("dateFrom")
        stringAdapter.toJson(writer, value_.dateFrom)
        writer.name("dateTo")
        stringAdapter.toJson(writer, value_.dateTo)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("excursions")
        excursionListAdapter.toJson(writer, value_.excursions)
        writer.name("geoloclat")
        doubleAdapter.toJson(writer, value_.geoloclat)
        writer.name("geoloclong")
        doubleAdapter.toJson(writer, value_.geoloclong)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("orderstep")
        intAdapter.toJson(writer, value_.orderstep)
        writer.name("picture")
        stringAdapter.toJson(writer, value_.picture)
        writer.endObject()
    }
}
