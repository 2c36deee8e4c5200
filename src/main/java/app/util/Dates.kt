package app.util

import java.time.Instant
import java.util.Date

/** A message timestamp: the instant in ISO-8601, in UTC (e.g. 2024-05-01T10:15:30.250Z). */
fun Date.format(): String = toInstant().toString()

object DateParser {
    /** Reads a timestamp of the servers and messages, as [format] writes it. */
    fun parse(text: String): Date = Date.from(Instant.parse(text))
}
