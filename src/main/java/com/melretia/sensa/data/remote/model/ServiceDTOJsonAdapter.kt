/*
 * Converts between JSON objects and ServiceDTO. fromJson matches each key against a fixed name
 * table and passes its value to one of seven delegate adapters taken from the Moshi instance. It
 * holds the results in nullable locals and builds the record only after the object closes, so an
 * explicit null fails at once but a missing required key is reported only once the whole object
 * has been consumed. toJson walks the same properties in the same order. The delegate adapters are
 * created once per adapter instance and reused on every call.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ServiceDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceDTO>() {
    /**
     * Each name's position is the index selectName returns, so the when branches in fromJson
     * depend on this order; inserting a name would shift every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("alternatives",
            "dateFrom", "dateTo", "description", "documents", "geoloclat", "geoloclong", "geometry",
            "icon", "idreservation", "idserviceEPP", "idservicelocality", "name", "servicelocality",
            "specific", "startHour", "thematic")

    /**
     * The elements of alternatives are untyped, so they come back as Moshi's generic values: maps
     * for objects, lists for arrays, Double for numbers, and plain strings and booleans.
     */
    private val alternativesAdapter: JsonAdapter<List<Any>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
            "alternatives")

    /**
     * One String adapter serves all seven string properties; the trailing name is used only in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dateFrom")

    private val documentsAdapter: JsonAdapter<List<DocumentDTO>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DocumentDTO::class.java),
            emptySet(), "documents")

    /**
     * This is requested with Kotlin's primitive Double class; a JSON null for geoloclat or
     * geoloclong fails parsing, either inside this adapter or at the unexpectedNull check.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "geoloclat")

    /**
     * This is typed nullable because geometry is the only optional property: no unexpectedNull or
     * missingProperty check applies to it.
     */
    private val geometryAdapter: JsonAdapter<Geometry?> = moshi.adapter(Geometry::class.java,
            emptySet(), "geometry")

    /**
     * Shared by idreservation, idserviceEPP, idservicelocality and thematic.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "idreservation")

    /**
     * specific is required: every SpecificDTO field is nullable, but the nested object itself must
     * be present and non-null.
     */
    private val specificAdapter: JsonAdapter<SpecificDTO> = moshi.adapter(SpecificDTO::class.java,
            emptySet(), "specific")

    /**
     * For input such as {"name":"A", ..., "extra":1}, each known key is stored in its local and
     * "extra" is skipped; a repeated key overwrites the earlier value, so the last occurrence
     * wins.
     */
    override fun fromJson(reader: JsonReader): ServiceDTO {
        // A null local means the key has not been seen yet; required properties are checked
        // against this after the loop.
        var alternatives: List<Any>? = null
        var dateFrom: String? = null
        var dateTo: String? = null
        var description: String? = null
        var documents: List<DocumentDTO>? = null
        var geoloclat: Double? = null
        var geoloclong: Double? = null
        var geometry: Geometry? = null
        var icon: String? = null
        var idreservation: Int? = null
        var idserviceEPP: Int? = null
        var idservicelocality: Int? = null
        var name: String? = null
        var servicelocality: String? = null
        var specific: SpecificDTO? = null
        var startHour: String? = null
        var thematic: Int? = null
        // Throws if the next token is not the start of an object, so an array or scalar here
        // raises instead of yielding a record.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with value null throws here, naming the property and the reader's
                // path, before any later keys are read.
                0 -> alternatives = alternativesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("alternatives", "alternatives", reader)
                1 -> dateFrom = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("dateFrom", "dateFrom", reader)
                2 -> dateTo = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("dateTo", "dateTo", reader)
                3 -> description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                4 -> documents = documentsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("documents", "documents", reader)
                5 -> geoloclat = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("geoloclat", "geoloclat", reader)
                6 -> geoloclong = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("geoloclong", "geoloclong", reader)
                // geometry accepts null and is assigned without a check.
                7 -> geometry = geometryAdapter.fromJson(reader)
                8 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                        "icon", reader)
                9 -> idreservation = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("idreservation", "idreservation", reader)
                10 -> idserviceEPP = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("idserviceEPP", "idserviceEPP", reader)
                11 -> idservicelocality = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("idservicelocality", "idservicelocality", reader)
                12 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                13 -> servicelocality = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("servicelocality", "servicelocality", reader)
                14 -> specific = specificAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("specific", "specific", reader)
                15 -> startHour = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("startHour", "startHour", reader)
                16 -> thematic = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("thematic", "thematic", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so skipName must run first;
                    // skipValue then discards the value, including any nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that the reader sits just past this object for whatever is
        // read next.
        reader.endObject()
        // Required locals are checked in declaration order; with both dateFrom and icon absent,
        // the error names dateFrom.
        return ServiceDTO(
            alternatives = alternatives ?: throw Util.missingProperty("alternatives",
                    "alternatives", reader),
            dateFrom = dateFrom ?: throw Util.missingProperty("dateFrom", "dateFrom", reader),
            dateTo = dateTo ?: throw Util.missingProperty("dateTo", "dateTo", reader),
            description = description ?: throw Util.missingProperty("description", "description",
                    reader),
            documents = documents ?: throw Util.missingProperty("documents", "documents", reader),
            geoloclat = geoloclat ?: throw Util.missingProperty("geoloclat", "geoloclat", reader),
            geoloclong = geoloclong ?: throw Util.missingProperty("geoloclong", "geoloclong",
                    reader),
            geometry = geometry,
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            idreservation = idreservation ?: throw Util.missingProperty("idreservation",
                    "idreservation", reader),
            idserviceEPP = idserviceEPP ?: throw Util.missingProperty("idserviceEPP",
                    "idserviceEPP", reader),
            idservicelocality = idservicelocality ?: throw Util.missingProperty("idservicelocality",
                    "idservicelocality", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            servicelocality = servicelocality ?: throw Util.missingProperty("servicelocality",
                    "servicelocality", reader),
            specific = specific ?: throw Util.missingProperty("specific", "specific", reader),
            startHour = startHour ?: throw Util.missingProperty("startHour", "startHour", reader),
            thematic = thematic ?: throw Util.missingProperty("thematic", "thematic", reader)
        )
    }

    /**
     * Writes every modeled property in constructor order; keys that were skipped while reading are
     * not reproduced.
     */
    override fun toJson(writer: JsonWriter, value: ServiceDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alternatives")
        alternativesAdapter.toJson(writer, value.alternatives)
        writer.name("dateFrom")
        stringAdapter.toJson(writer, value.dateFrom)
        writer.name("dateTo")
        stringAdapter.toJson(writer, value.dateTo)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("documents")
        documentsAdapter.toJson(writer, value.documents)
        writer.name("geoloclat")
        doubleAdapter.toJson(writer, value.geoloclat)
        writer.name("geoloclong")
        doubleAdapter.toJson(writer, value.geoloclong)
        writer.name("geometry")
        // This is the only property whose value may be null when written.
        geometryAdapter.toJson(writer, value.geometry)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("idreservation")
        intAdapter.toJson(writer, value.idreservation)
        writer.name("idserviceEPP")
        intAdapter.toJson(writer, value.idserviceEPP)
        writer.name("idservicelocality")
        intAdapter.toJson(writer, value.idservicelocality)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("servicelocality")
        stringAdapter.toJson(writer, value.servicelocality)
        writer.name("specific")
        specificAdapter.toJson(writer, value.specific)
        writer.name("startHour")
        stringAdapter.toJson(writer, value.startHour)
        writer.name("thematic")
        intAdapter.toJson(writer, value.thematic)
        writer.endObject()
    }

    /**
     * 32 is the exact result length: the 21-character prefix, 10 characters for ServiceDTO, and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ServiceDTO").append(')') }
}
