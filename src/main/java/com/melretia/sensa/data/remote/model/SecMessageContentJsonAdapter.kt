/*
 * Reads and writes SecMessageContent as a JSON object keyed mty, mid, sid, eid, msg, tsp, geo and
 * dta. Scalar values go to shared Int and String adapters. geo and dta go to adapters that Moshi
 * resolves for Geometry and SecMessageDta. Only msg may be null or absent. Every other key must
 * appear with a non-null value.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SecMessageContentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SecMessageContent>() {
  /**
   * selectName returns the position of a key in this list. The branches in fromJson use those
   * positions, so the two must stay aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mty", "mid", "sid", "eid", "msg",
      "tsp", "geo", "dta")

  /**
   * mty must be a JSON number readable as an Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "mty")

  /**
   * mid, sid, eid and tsp all share this non-null adapter. tsp is kept as a string, not parsed.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mid")

  /**
   * msg is the only nullable property and the only one allowed to be absent.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  /**
   * Geometry is parsed by whatever adapter Moshi resolves for it. A JSON null there fails in
   * fromJson.
   */
  private val geometryAdapter: JsonAdapter<Geometry> = moshi.adapter(Geometry::class.java,
      emptySet(), "geo")

  private val dtaAdapter: JsonAdapter<SecMessageDta> = moshi.adapter(SecMessageDta::class.java,
      emptySet(), "dta")

  /**
   * 39 = 21 prefix characters + 17 for the type name + 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SecMessageContent").append(')') }

  public override fun fromJson(reader: JsonReader): SecMessageContent {
    var mty: Int? = null
    var mid: String? = null
    var sid: String? = null
    var eid: String? = null
    var msg: String? = null
    var tsp: String? = null
    var geo: Geometry? = null
    var dta: SecMessageDta? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mty", "mty", reader)
        1 -> mid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mid", "mid", reader)
        2 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid", reader)
        3 -> eid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eid", "eid", reader)
        // A null or missing msg stays null, and no error is raised.
        4 -> msg = nullableStringAdapter.fromJson(reader)
        5 -> tsp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tsp", "tsp", reader)
        // A nested failure inside the Geometry adapter surfaces here and aborts the whole message.
        6 -> geo = geometryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geo", "geo",
            reader)
        7 -> dta = dtaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dta", "dta", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with every key except dta is read to its end and then throws a
    // missing-property error for dta.
    return SecMessageContent(
        mty = mty ?: throw Util.missingProperty("mty", "mty", reader),
        mid = mid ?: throw Util.missingProperty("mid", "mid", reader),
        sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
        eid = eid ?: throw Util.missingProperty("eid", "eid", reader),
        msg = msg,
        tsp = tsp ?: throw Util.missingProperty("tsp", "tsp", reader),
        geo = geo ?: throw Util.missingProperty("geo", "geo", reader),
        dta = dta ?: throw Util.missingProperty("dta", "dta", reader)
    )
  }

  /**
   * Null is rejected, so callers must use nullSafe to write it. Output follows the fixed key order
   * below.
   */
  public override fun toJson(writer: JsonWriter, value_: SecMessageContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mty")
    intAdapter.toJson(writer, value_.mty)
    writer.name("mid")
    stringAdapter.toJson(writer, value_.mid)
    writer.name("sid")
    stringAdapter.toJson(writer, value_.sid)
    writer.name("eid")
    stringAdapter.toJson(writer, value_.eid)
    writer.name("msg")
    // A null msg is passed to the writer, whose serializeNulls setting decides whether the key
    // appears.
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("tsp")
    stringAdapter.toJson(writer, value_.tsp)
    writer.name("geo")
    geometryAdapter.toJson(writer, value_.geo)
    writer.name("dta")
    dtaAdapter.toJson(writer, value_.dta)
    writer.endObject()
  }
}
