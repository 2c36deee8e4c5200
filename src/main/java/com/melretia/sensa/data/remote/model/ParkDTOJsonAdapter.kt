/*
 * Reads and writes ParkDTO as a JSON object, passing nested values to adapters for MaplayersDTO,
 * ParkTimesDTO and lists of RangerDTO, all obtained from the Moshi instance. fromJson fills one
 * nullable local per key, in whatever order the keys arrive, and then checks that all eight
 * required fields were seen. park_times is the only key that may be absent or null. toJson writes
 * all nine keys in the order of the options table.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class ParkDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParkDTO>() {
  /**
   * Indices follow this list, from accommodation_area at 0 through restricted_area at 8, and must
   * match the when branches in fromJson; reordering one without the other sends values to the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accommodation_area", "limits",
      "maplayers", "park_times", "parkid", "parkidEPP", "rangers", "restricted", "restricted_area")

  /**
   * Shared by accommodation_area, limits and restricted_area.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accommodation_area")

  private val maplayersDTOAdapter: JsonAdapter<MaplayersDTO> = moshi.adapter(MaplayersDTO::class.java,
      emptySet(), "maplayers")

  private val nullableParkTimesDTOAdapter: JsonAdapter<ParkTimesDTO?> =
      moshi.adapter(ParkTimesDTO::class.java, emptySet(), "park_times")

  /**
   * Int::class.java is the primitive int type; this adapter backs parkid, parkidEPP and
   * restricted.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "parkid")

  /**
   * Types.newParameterizedType builds List<RangerDTO>, so Moshi picks an element adapter for
   * RangerDTO rather than a raw list.
   */
  private val listOfRangerDTOAdapter: JsonAdapter<List<RangerDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RangerDTO::class.java), emptySet(),
      "rangers")

  /**
   * Capacity 29 matches the output: 21 prefix characters, 7 for ParkDTO and 1 closing bracket.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ParkDTO").append(')') }

  override fun fromJson(reader: JsonReader): ParkDTO {
    var accommodationArea: String? = null
    var limits: String? = null
    var maplayers: MaplayersDTO? = null
    var parkTimes: ParkTimesDTO? = null
    var parkid: Int? = null
    var parkidEPP: Int? = null
    var rangers: List<RangerDTO>? = null
    var restricted: Int? = null
    var restrictedArea: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options when it matches, and otherwise returns -1
      // without consuming the name.
      when (reader.selectName(options)) {
        0 -> {
          accommodationArea = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accommodation_area", "accommodation_area", reader)
        }
        1 -> {
          limits = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limits", "limits",
              reader)
        }
        2 -> {
          maplayers = maplayersDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maplayers",
              "maplayers", reader)
        }
        3 -> parkTimes = nullableParkTimesDTOAdapter.fromJson(reader)
        4 -> {
          parkid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parkid", "parkid",
              reader)
        }
        5 -> {
          parkidEPP = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parkidEPP",
              "parkidEPP", reader)
        }
        6 -> {
          rangers = listOfRangerDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rangers",
              "rangers", reader)
        }
        7 -> {
          restricted = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restricted",
              "restricted", reader)
        }
        8 -> {
          restrictedArea = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restricted_area", "restricted_area", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must consume the unmatched key first, because selectName left it in place;
          // skipValue then discards the whole value, including nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nullable parkTimes passes through; every other field throws missingProperty if its key never
    // appeared, so an object lacking rangers fails here even when all other keys are valid.
    return ParkDTO(
        accommodationArea = accommodationArea ?: throw Util.missingProperty("accommodation_area",
            "accommodation_area", reader),
        limits = limits ?: throw Util.missingProperty("limits", "limits", reader),
        maplayers = maplayers ?: throw Util.missingProperty("maplayers", "maplayers", reader),
        parkTimes = parkTimes,
        parkid = parkid ?: throw Util.missingProperty("parkid", "parkid", reader),
        parkidEPP = parkidEPP ?: throw Util.missingProperty("parkidEPP", "parkidEPP", reader),
        rangers = rangers ?: throw Util.missingProperty("rangers", "rangers", reader),
        restricted = restricted ?: throw Util.missingProperty("restricted", "restricted", reader),
        restrictedArea = restrictedArea ?: throw Util.missingProperty("restricted_area",
            "restricted_area", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ParkDTO?) {
    // A null ParkDTO is rejected before anything is written, so the writer is never left with a
    // half-open object.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accommodation_area")
    stringAdapter.toJson(writer, value.accommodationArea)
    writer.name("limits")
    stringAdapter.toJson(writer, value.limits)
    writer.name("maplayers")
    maplayersDTOAdapter.toJson(writer, value.maplayers)
    writer.name("park_times")
    // A null parkTimes goes to the nullable adapter; whether the park_times name is kept depends
    // on the writer's serializeNulls setting.
    nullableParkTimesDTOAdapter.toJson(writer, value.parkTimes)
    writer.name("parkid")
    intAdapter.toJson(writer, value.parkid)
    writer.name("parkidEPP")
    intAdapter.toJson(writer, value.parkidEPP)
    writer.name("rangers")
    listOfRangerDTOAdapter.toJson(writer, value.rangers)
    writer.name("restricted")
    intAdapter.toJson(writer, value.restricted)
    writer.name("restricted_area")
    stringAdapter.toJson(writer, value.restrictedArea)
    writer.endObject()
  }
}
