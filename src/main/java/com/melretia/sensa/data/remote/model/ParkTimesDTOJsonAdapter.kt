/*
 * Reads and writes ParkTimesDTO as a JSON object with the keys opening_times, park_id and
 * warning_times, each required and non-null. fromJson gathers the three values into nullable
 * locals in any key order, skips unknown keys, and builds the DTO only once the object closes.
 * Nested opening times and warning times go through their own adapters from the Moshi instance.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class ParkTimesDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParkTimesDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("opening_times", "park_id",
      "warning_times")

  /**
   * The parameterized List<OpeningTimeDTO> type sends each element through OpeningTimeDTO's
   * adapter, so a single element missing name fails the whole list.
   */
  private val listOfOpeningTimeDTOAdapter: JsonAdapter<List<OpeningTimeDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OpeningTimeDTO::class.java),
      emptySet(), "opening_times")

  /**
   * park_id is read as a JSON string here, unlike the integer park ids in ParkDTO and
   * MetadataResponse.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "park_id")

  private val warningTimesDTOAdapter: JsonAdapter<WarningTimesDTO> =
      moshi.adapter(WarningTimesDTO::class.java, emptySet(), "warning_times")

  /**
   * Capacity 34: 21 prefix characters, 12 for ParkTimesDTO and 1 for the bracket.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ParkTimesDTO").append(')') }

  override fun fromJson(reader: JsonReader): ParkTimesDTO {
    var openingTimes: List<OpeningTimeDTO>? = null
    var parkId: String? = null
    var warningTimes: WarningTimesDTO? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          openingTimes = listOfOpeningTimeDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("opening_times", "opening_times", reader)
        }
        1 -> {
          parkId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("park_id", "park_id",
              reader)
        }
        2 -> {
          warningTimes = warningTimesDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("warning_times", "warning_times", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required key absent from the object throws missingProperty here in declaration order,
    // so when none of the keys are present the error names opening_times.
    return ParkTimesDTO(
        openingTimes = openingTimes ?: throw Util.missingProperty("opening_times", "opening_times",
            reader),
        parkId = parkId ?: throw Util.missingProperty("park_id", "park_id", reader),
        warningTimes = warningTimes ?: throw Util.missingProperty("warning_times", "warning_times",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ParkTimesDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("opening_times")
    listOfOpeningTimeDTOAdapter.toJson(writer, value.openingTimes)
    writer.name("park_id")
    stringAdapter.toJson(writer, value.parkId)
    writer.name("warning_times")
    warningTimesDTOAdapter.toJson(writer, value.warningTimes)
    writer.endObject()
  }
}
