/*
 * Converts a WarningTimesDTO to and from a JSON object holding seven string fields. The names in
 * options give selectName an index from 0 to 6, and that index picks a branch in fromJson.
 * fromJson reads every field into a nullable local and builds the DTO only once the whole object
 * has been read. Every field must be present and non-null, and unknown keys are skipped. toJson
 * writes all seven fields back in one fixed order, and one shared String adapter reads and writes
 * every value.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WarningTimesDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WarningTimesDTO>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches 0 to 6 in
   * fromJson must follow this order; reordering one without the other would store values in the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timeout_geofencing_parkmanager",
      "timeout_geofencing_traveller", "timeout_timefencing_parkmanager",
      "timeout_timefencing_traveller", "timeout_tripviolation_parkmanager",
      "timeout_tripviolation_traveller", "units")

  /**
   * One String adapter serves all seven fields because they share the same type and have no
   * qualifier annotations.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "timeout_geofencing_parkmanager")

  /**
   * Each local starts as null, which marks its key as not yet seen; a duplicate key simply
   * overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): WarningTimesDTO {
    var timeoutGeofencingParkmanager: String? = null
    var timeoutGeofencingTraveller: String? = null
    var timeoutTimefencingParkmanager: String? = null
    var timeoutTimefencingTraveller: String? = null
    var timeoutTripviolationParkmanager: String? = null
    var timeoutTripviolationTraveller: String? = null
    var units: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once with unexpectedNull, naming the field, rather
        // than being left for the missing-property check.
        0 -> timeoutGeofencingParkmanager = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timeout_geofencing_parkmanager", "timeout_geofencing_parkmanager",
            reader)
        1 -> timeoutGeofencingTraveller = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timeout_geofencing_traveller", "timeout_geofencing_traveller", reader)
        2 -> timeoutTimefencingParkmanager = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timeout_timefencing_parkmanager", "timeout_timefencing_parkmanager",
            reader)
        3 -> timeoutTimefencingTraveller = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timeout_timefencing_traveller", "timeout_timefencing_traveller",
            reader)
        4 -> timeoutTripviolationParkmanager = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timeout_tripviolation_parkmanager",
            "timeout_tripviolation_parkmanager", reader)
        5 -> timeoutTripviolationTraveller = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timeout_tripviolation_traveller",
            "timeout_tripviolation_traveller", reader)
        6 -> units = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("units", "units",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name has to be skipped before its value so that the reader stays aligned on the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any field still null here never appeared in the object, so missingProperty throws; for
    // example, an object with the six timeouts but no "units" is read to its end and then fails on
    // units.
    return WarningTimesDTO(
        timeout_geofencing_parkmanager = timeoutGeofencingParkmanager ?: throw
            Util.missingProperty("timeout_geofencing_parkmanager", "timeout_geofencing_parkmanager",
            reader),
        timeout_geofencing_traveller = timeoutGeofencingTraveller ?: throw
            Util.missingProperty("timeout_geofencing_traveller", "timeout_geofencing_traveller",
            reader),
        timeout_timefencing_parkmanager = timeoutTimefencingParkmanager ?: throw
            Util.missingProperty("timeout_timefencing_parkmanager", "timeout_timefencing_parkmanager",
            reader),
        timeout_timefencing_traveller = timeoutTimefencingTraveller ?: throw
            Util.missingProperty("timeout_timefencing_traveller", "timeout_timefencing_traveller",
            reader),
        timeout_tripviolation_parkmanager = timeoutTripviolationParkmanager ?: throw
            Util.missingProperty("timeout_tripviolation_parkmanager",
            "timeout_tripviolation_parkmanager", reader),
        timeout_tripviolation_traveller = timeoutTripviolationTraveller ?: throw
            Util.missingProperty("timeout_tripviolation_traveller",
            "timeout_tripviolation_traveller", reader),
        units = units ?: throw Util.missingProperty("units", "units", reader)
    )
  }

  /**
   * Writing a null DTO throws instead of emitting JSON null, as the message says, unless the
   * adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: WarningTimesDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timeout_geofencing_parkmanager")
    stringAdapter.toJson(writer, value_.timeout_geofencing_parkmanager)
    writer.name("timeout_geofencing_traveller")
    stringAdapter.toJson(writer, value_.timeout_geofencing_traveller)
    writer.name("timeout_timefencing_parkmanager")
    stringAdapter.toJson(writer, value_.timeout_timefencing_parkmanager)
    writer.name("timeout_timefencing_traveller")
    stringAdapter.toJson(writer, value_.timeout_timefencing_traveller)
    writer.name("timeout_tripviolation_parkmanager")
    stringAdapter.toJson(writer, value_.timeout_tripviolation_parkmanager)
    writer.name("timeout_tripviolation_traveller")
    stringAdapter.toJson(writer, value_.timeout_tripviolation_traveller)
    writer.name("units")
    stringAdapter.toJson(writer, value_.units)
    writer.endObject()
  }

  /**
   * A capacity of 37 is exactly the length of "GeneratedJsonAdapter(WarningTimesDTO)": 21 + 15 + 1
   * characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WarningTimesDTO").append(')') }
}
