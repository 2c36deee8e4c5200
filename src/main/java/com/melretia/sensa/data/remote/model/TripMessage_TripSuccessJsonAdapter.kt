/*
 * Maps TripMessage.TripSuccess to and from a JSON object whose twelve keys are all required and
 * non-null. Each distinct value type gets one delegate adapter, built once from the Moshi
 * instance, and the five string fields share one of them. fromJson scans the keys in any order
 * into local nullables and throws as soon as a key carries null. It then throws at construction
 * for any key it never saw. toJson writes all twelve keys in the order of the options list.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

// Code Generated using a Moshi Codegen (no reflection needed!)
class TripMessage_TripSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<TripMessage.TripSuccess>() {
    /**
     * Each index in this list is the selectName result that the when branch of the same number
     * handles, so "rangerEppId" is 7. Keys are matched exactly, so a lower-case "topId" would be
     * skipped as unknown and then reported missing.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "TopId",
        "calendar",
        "dateFrom",
        "dateTo",
        "id",
        "name",
        "parks",
        "rangerEppId",
        "services",
        "steps",
        "teamMembers",
        "version"
    )

    /**
     * Built from the primitive int class, which makes JSON numbers decode to Int. A value such as
     * 3.5 that is not an exact int makes reading fail.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "TopId"
    )

    /**
     * Types.newParameterizedType keeps the element type, so each array entry is decoded with the
     * CalendarDTO adapter.
     */
    private val calendarListAdapter: JsonAdapter<List<CalendarDTO>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            CalendarDTO::class.java
        ),
        emptySet(),
        "calendar"
    )

    /**
     * Shared by dateFrom, dateTo, name, rangerEppId and version; the dates stay raw strings and
     * are not parsed here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "dateFrom"
    )

    /**
     * id is a Long, so values past the Int range, such as 3000000000, still decode.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "id"
    )

    private val parkListAdapter: JsonAdapter<List<ParkDTO>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ParkDTO::class.java
        ),
        emptySet(),
        "parks"
    )

    private val serviceListAdapter: JsonAdapter<List<ServiceDTO>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ServiceDTO::class.java
        ),
        emptySet(),
        "services"
    )

    private val stepListAdapter: JsonAdapter<List<StepDTO>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            StepDTO::class.java
        ),
        emptySet(),
        "steps"
    )

    /**
     * Follows the same pattern as the other list adapters: an empty JSON array is accepted and
     * yields an empty list, and only null is rejected.
     */
    private val teamMemberListAdapter: JsonAdapter<List<TeamMemberDTO>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            TeamMemberDTO::class.java
        ),
        emptySet(),
        "teamMembers"
    )

    /**
     * Reads a single object. The reader must sit at the object's start, because beginObject fails
     * otherwise, and on return it sits just past the closing brace.
     */
    override fun fromJson(reader: JsonReader): TripMessage.TripSuccess {
        // Each local stays null until its key is read, so null after the loop means the key was
        // absent; a repeated key overwrites the earlier value.
        var topId: Int? = null
        var calendar: List<CalendarDTO>? = null
        var dateFrom: String? = null
        var dateTo: String? = null
        var id: Long? = null
        var name: String? = null
        var parks: List<ParkDTO>? = null
        var rangerEppId: String? = null
        var services: List<ServiceDTO>? = null
        var steps: List<StepDTO>? = null
        var teamMembers: List<TeamMemberDTO>? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Cases 0 through 11 mirror the options list, and -1 covers any other key.
            when (reader.selectName(options)) {
                0 -> {
                    topId = intAdapter.fromJson(reader)
                    // A key that is present but holds JSON null fails here; for example, "TopId":
                    // null throws before any later key is read.
                    if (topId == null) {
                        throw Util.unexpectedNull("TopId", "TopId", reader)
                    }
                }
                1 -> {
                    calendar = calendarListAdapter.fromJson(reader)
                    if (calendar == null) {
                        throw Util.unexpectedNull("calendar", "calendar", reader)
                    }
                }
                2 -> {
                    dateFrom = stringAdapter.fromJson(reader)
                    if (dateFrom == null) {
                        throw Util.unexpectedNull("dateFrom", "dateFrom", reader)
                    }
                }
                3 -> {
                    dateTo = stringAdapter.fromJson(reader)
                    if (dateTo == null) {
                        throw Util.unexpectedNull("dateTo", "dateTo", reader)
                    }
                }
                4 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                5 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                6 -> {
                    parks = parkListAdapter.fromJson(reader)
                    if (parks == null) {
                        throw Util.unexpectedNull("parks", "parks", reader)
                    }
                }
                7 -> {
                    rangerEppId = stringAdapter.fromJson(reader)
                    if (rangerEppId == null) {
                        throw Util.unexpectedNull("rangerEppId", "rangerEppId", reader)
                    }
                }
                8 -> {
                    services = serviceListAdapter.fromJson(reader)
                    if (services == null) {
                        throw Util.unexpectedNull("services", "services", reader)
                    }
                }
                9 -> {
                    steps = stepListAdapter.fromJson(reader)
                    if (steps == null) {
                        throw Util.unexpectedNull("steps", "steps", reader)
                    }
                }
                10 -> {
                    teamMembers = teamMemberListAdapter.fromJson(reader)
                    if (teamMembers == null) {
                        throw Util.unexpectedNull("teamMembers", "teamMembers", reader)
                    }
                }
                11 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
                -1 -> {
                    // Unknown keys, such as a field added to the payload, are skipped along with
                    // their values, so extra keys never make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis throw reports a key that never appeared, and the first missing key in this
        // argument order is the one reported. An object lacking both "parks" and "steps", for
        // example, fails on "parks".
        return TripMessage.TripSuccess(
            TopId = topId ?: throw Util.missingProperty("TopId", "TopId", reader),
            calendar = calendar ?: throw Util.missingProperty("calendar", "calendar", reader),
            dateFrom = dateFrom ?: throw Util.missingProperty("dateFrom", "dateFrom", reader),
            dateTo = dateTo ?: throw Util.missingProperty("dateTo", "dateTo", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            parks = parks ?: throw Util.missingProperty("parks", "parks", reader),
            rangerEppId = rangerEppId ?: throw Util.missingProperty("rangerEppId", "rangerEppId", reader),
            services = services ?: throw Util.missingProperty("services", "services", reader),
            steps = steps ?: throw Util.missingProperty("steps", "steps", reader),
            teamMembers = teamMembers ?: throw Util.missingProperty("teamMembers", "teamMembers", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TripMessage.TripSuccess?) {
        checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        // Every key is always written, in the order of the options list, so a read-then-write
        // round trip drops unknown keys but keeps all twelve known ones.
        writer.beginObject()
        writer.name("TopId")
        intAdapter.toJson(writer, value_.TopId)
        writer.name("calendar")
        calendarListAdapter.toJson(writer, value_.calendar)
        writer.name("dateFrom")
        stringAdapter.toJson(writer, value_.dateFrom)
        writer.name("dateTo")
        stringAdapter.toJson(writer, value_.dateTo)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("parks")
        parkListAdapter.toJson(writer, value_.parks)
        writer.name("rangerEppId")
        stringAdapter.toJson(writer, value_.rangerEppId)
        writer.name("services")
        serviceListAdapter.toJson(writer, value_.services)
        writer.name("steps")
        stepListAdapter.toJson(writer, value_.steps)
        writer.name("teamMembers")
        teamMemberListAdapter.toJson(writer, value_.teamMembers)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("TripMessage.TripSuccess").append(')')
    }
}
