/*
 * Maps a SecMessageDta to and from a JSON object with the keys ack, sat, rad and ref, all of which
 * are optional and nullable. fromJson walks the object once, matches each key against the options
 * table and decodes it with the adapter for its type. toJson writes the same four keys in a fixed
 * order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SecMessageDtaJsonAdapter(moshi: Moshi) : JsonAdapter<SecMessageDta>() {
  /**
   * The capacity 35 is the exact length of the label: 21 characters of prefix, 13 of the class
   * name and one closing parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SecMessageDta").append(')') }


  private val options: JsonReader.Options = JsonReader.Options.of("ack", "sat", "rad", "ref")

  /**
   * Serves both ack and sat, since both are nullable Int fields.
   */
  private val ackAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "ack")

  private val radAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "rad")

  private val refAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "ref")

  /**
   * A key left out of the input stays null and an explicit null is accepted, so no key is
   * required; for {"ack":1,"x":2} the result has ack 1, sat, rad and ref null, and x skipped.
   */
  public override fun fromJson(reader: JsonReader): SecMessageDta {
    var ack: Int? = null
    var sat: Int? = null
    var rad: Double? = null
    var ref: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ack = ackAdapter.fromJson(reader)
        1 -> sat = ackAdapter.fromJson(reader)
        2 -> rad = radAdapter.fromJson(reader)
        3 -> ref = refAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SecMessageDta(
      ack = ack,
      sat = sat,
      rad = rad,
      ref = ref,
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: SecMessageDta?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ack")
    ackAdapter.toJson(writer, `value`.ack)
    writer.name("sat")
    ackAdapter.toJson(writer, `value`.sat)
    writer.name("rad")
    radAdapter.toJson(writer, `value`.rad)
    writer.name("ref")
    refAdapter.toJson(writer, `value`.ref)
    writer.endObject()
  }
}
