/*
 * Turns a SecMessageReport into a JSON object of three arrays and back. Each array key has its own
 * list adapter built from the Moshi instance. Element conversion is delegated to whatever adapters
 * Moshi holds for SecMessageLog, SecDbMessageLog and SecDbConversationLog. fromJson requires all
 * three keys to be present and non-null and skips unknown keys. toJson writes logs, dbMessages and
 * dbConversations in that order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SecMessageReportJsonAdapter(moshi: Moshi) : JsonAdapter<SecMessageReport>() {
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SecMessageReport").append(')') }


  /**
   * Indexes 0, 1 and 2 match the when branches in fromJson, so the order here must not change on
   * its own.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("logs", "dbMessages",
      "dbConversations")

  /**
   * The element type passed to newParameterizedType decides which element adapter Moshi picks for
   * the list.
   */
  private val logsAdapter: JsonAdapter<List<SecMessageLog>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecMessageLog::class.java),
      emptySet(), "logs")

  private val dbMessagesAdapter: JsonAdapter<List<SecDbMessageLog>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecDbMessageLog::class.java),
      emptySet(), "dbMessages")

  private val dbConversationsAdapter: JsonAdapter<List<SecDbConversationLog>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecDbConversationLog::class.java),
      emptySet(), "dbConversations")

  /**
   * An empty array is accepted as an empty list; only null or an absent key fails.
   */
  public override fun fromJson(reader: JsonReader): SecMessageReport {
    var logs: List<SecMessageLog>? = null
    var dbMessages: List<SecDbMessageLog>? = null
    var dbConversations: List<SecDbConversationLog>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null array fails at once with the key name in the error.
        0 -> logs = logsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logs", "logs",
            reader)

        1 -> dbMessages = dbMessagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dbMessages",
            "dbMessages", reader)

        2 -> dbConversations = dbConversationsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dbConversations", "dbConversations", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input carrying only logs and dbMessages, this throws missingProperty for
    // dbConversations.
    return SecMessageReport(
        logs = logs ?: throw Util.missingProperty("logs", "logs", reader),
        dbMessages = dbMessages ?: throw Util.missingProperty("dbMessages", "dbMessages", reader),
        dbConversations = dbConversations ?: throw Util.missingProperty("dbConversations",
            "dbConversations", reader),
    )
  }

  /**
   * Null input throws; wrap the adapter with nullSafe to write JSON null.
   */
  public override fun toJson(writer: JsonWriter, `value`: SecMessageReport?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("logs")
    logsAdapter.toJson(writer, `value`.logs)
    writer.name("dbMessages")
    dbMessagesAdapter.toJson(writer, `value`.dbMessages)
    writer.name("dbConversations")
    dbConversationsAdapter.toJson(writer, `value`.dbConversations)
    writer.endObject()
  }
}
