/*
 * Stand-in for SEC (also named EPP: park data, people, events, uploads), which is not served here:
 * authenticates the accounts of stubs/data/sec.json and answers park info, metadata, people,
 * staffs, map layers, events and event messages from that file; stores uploaded photos and
 * reports under its store folder.
 */
package servers

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.util.UUID

class SecServer(dataDir: File, private val store: File) {
    private val data = Json.readMap(File(dataDir, "sec.json"))
    private val sessions = mutableMapOf<String, String>()

    @Suppress("UNCHECKED_CAST")
    private fun <T> section(name: String) = data[name] as T

    fun handle(exchange: HttpExchange) {
        val parts = exchange.parts
        val get = exchange.requestMethod == "GET"
        when {
            !get && parts == listOf("auth") -> authenticate(exchange)
            get && parts.size == 2 && parts[0] == "metadatas" ->
                found(exchange, section<Map<String, Any?>>("metadatas")[parts[1]])
            get && parts == listOf("parkinfos") ->
                exchange.reply(200, page(section<Map<String, List<Any?>>>("parkinfos").values.flatten()))
            get && parts.size == 2 && parts[0] == "parkinfos" ->
                exchange.reply(200, page(section<Map<String, List<Any?>>>("parkinfos")[parts[1]].orEmpty()))
            get && parts == listOf("users", "persons") -> exchange.reply(200, page(section("persons")))
            get && parts.size == 3 && parts[0] == "users" && parts[1] == "staffs" ->
                exchange.reply(200, page(section<Map<String, List<Any?>>>("staffs")[parts[2]].orEmpty()))
            get && parts.size == 3 && parts[0] == "maps" ->
                found(exchange, section<Map<String, Map<String, Any?>>>("maps")[parts[1]]?.get(parts[2]))
            get && parts.size == 2 && parts[0] == "maps" ->
                found(exchange, section<Map<String, Map<String, Any?>>>("maps").values.firstNotNullOfOrNull { it[parts[1]] })
            get && parts == listOf("messages", "events") -> events(exchange, exchange.query())
            get && parts.size == 3 && parts[0] == "messages" && parts[1] == "events" ->
                exchange.reply(200, page(section<Map<String, List<Any?>>>("messages")[parts[2]].orEmpty()))
            !get && parts == listOf("images") -> upload(exchange)
            !get && parts.size == 3 && parts[0] == "messages" && parts[1] == "report" -> report(exchange, parts[2])
            else -> exchange.reply(404, Json.write(mapOf("message" to "Not found")))
        }
    }

    private fun found(exchange: HttpExchange, value: Any?) =
        if (value == null) exchange.reply(404, Json.write(mapOf("message" to "Not found")))
        else exchange.reply(200, Json.write(value))

    private fun authenticate(exchange: HttpExchange) {
        val body = Json.read(exchange.requestBody.readBytes().decodeToString()) as Map<*, *>
        val account = section<List<Map<String, Any?>>>("accounts")
            .firstOrNull { it["username"] == body["username"] && it["password"] == body["password"] }
        if (account == null) {
            exchange.reply(401, Json.write(mapOf("message" to "Wrong username or password")))
            return
        }
        val jwt = UUID.randomUUID().toString()
        synchronized(sessions) { sessions[jwt] = account["username"] as String }
        exchange.reply(200, Json.write(account["profile"] as Map<*, *> + ("auth" to mapOf("jwt" to jwt, "expiresIn" to "3600"))))
    }

    /** Events of one type (mty), at most limit of them. */
    private fun events(exchange: HttpExchange, query: Map<String, String>) {
        val type = query["mty"]?.toDoubleOrNull()
        val limit = query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE
        val items = section<List<Map<String, Any?>>>("events").filter { type == null || it["type"] == type }
        exchange.reply(200, page(items.take(limit)))
    }

    /** Keeps the photo under images/ and its fields (sid, mid, pho, eid, fwd) beside it. */
    private fun upload(exchange: HttpExchange) {
        val boundary = exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "")
        val parts = Multipart.parse(exchange.requestBody.readBytes(), boundary)
        val file = parts.firstOrNull { it.filename != null }
        if (file == null) {
            exchange.reply(400, Json.write(mapOf("message" to "No file part")))
            return
        }
        val fields = parts.filter { it.filename == null }.associate { it.name to it.body.decodeToString() }
        val dir = File(store, "images").apply { mkdirs() }
        val name = File(fields["pho"] ?: file.filename!!).name
        File(dir, name).writeBytes(file.body)
        File(dir, "$name.json").writeText(Json.write(fields))
        exchange.reply(200, Json.write(mapOf("id" to name, "size" to file.body.size)))
    }

    private fun report(exchange: HttpExchange, userId: String) {
        val dir = File(store, "reports/$userId").apply { mkdirs() }
        val file = File(dir, "${System.currentTimeMillis()}-${dir.list()!!.size}.json")
        file.writeBytes(exchange.requestBody.readBytes())
        exchange.reply(200, Json.write(mapOf("id" to file.name)))
    }
}

/** The parts of a multipart/form-data body: name, file name when there is one, bytes. */
class Multipart(val name: String, val filename: String?, val body: ByteArray) {
    companion object {
        fun parse(bytes: ByteArray, boundary: String): List<Multipart> {
            val text = String(bytes, Charsets.ISO_8859_1)
            return text.split("--$boundary").mapNotNull { chunk ->
                val head = chunk.substringBefore("\r\n\r\n", "")
                if (head.isEmpty()) return@mapNotNull null
                val body = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) }.orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: return@mapNotNull null
                val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                Multipart(name, filename, body.toByteArray(Charsets.ISO_8859_1))
            }
        }
    }
}
