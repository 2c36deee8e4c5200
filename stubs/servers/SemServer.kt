/*
 * Stand-in for SEM (the messaging server), which is not served here: registers users, push and
 * satellite tokens, and keeps every message it receives (MessagePack bytes as sent) under its
 * store folder, answering with the event id it gave the message.
 */
package servers

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class SemServer(private val store: File) {
    /** semId → the registered user, userId (pseudo) → push token, and the satellite tokens; kept from earlier runs. */
    @Suppress("UNCHECKED_CAST")
    val users = (load("users.json") as Map<String, Map<*, *>>?).orEmpty().toMutableMap()
    @Suppress("UNCHECKED_CAST")
    val pushTokens = (load("push-tokens.json") as Map<String, Map<*, *>>?).orEmpty().toMutableMap()
    @Suppress("UNCHECKED_CAST")
    val satTokens = (load("sat-tokens.json") as List<Map<*, *>>?).orEmpty().toMutableList()
    private val nextEvent = AtomicInteger((File(store, "messages").list()?.size ?: 0) + 1)

    private fun load(name: String) = File(store, name).takeIf { it.isFile }?.let { Json.read(it.readText()) }

    @Synchronized
    fun handle(exchange: HttpExchange) {
        val parts = exchange.parts
        if (exchange.requestMethod != "POST") {
            exchange.reply(404, Json.write(mapOf("message" to "Not found")))
            return
        }
        val bytes = exchange.requestBody.readBytes()
        when {
            parts.size == 2 && parts[0] == "users" -> {
                users[parts[1]] = Json.read(bytes.decodeToString()) as Map<*, *>
                save("users.json", users)
                exchange.reply(200, Json.write(mapOf("semId" to parts[1])))
            }
            parts.size == 4 && parts[0] == "users" && parts[2] == "tokens" && parts[3] == "push" -> {
                if (users.values.none { it["pseudo"] == parts[1] }) {
                    exchange.reply(404, Json.write(mapOf("message" to "Unknown user ${parts[1]}")))
                    return
                }
                pushTokens[parts[1]] = Json.read(bytes.decodeToString()) as Map<*, *>
                save("push-tokens.json", pushTokens)
                exchange.reply(200, Json.write(mapOf("userId" to parts[1])))
            }
            parts == listOf("tokens", "sat") -> {
                val jwt = exchange.requestHeaders.getFirst("Authorization").orEmpty()
                if (jwt.isBlank()) {
                    exchange.reply(401, Json.write(mapOf("message" to "No token")))
                    return
                }
                satTokens += Json.read(bytes.decodeToString()) as Map<*, *> + ("jwt" to jwt)
                save("sat-tokens.json", satTokens)
                exchange.reply(200, Json.write(mapOf("count" to satTokens.size)))
            }
            parts == listOf("messages") -> {
                val eventId = "SEM-${nextEvent.getAndIncrement()}"
                File(store, "messages").apply { mkdirs() }.resolve("$eventId.msgpack").writeBytes(bytes)
                exchange.reply(200, Json.write(mapOf("event_id" to eventId)))
            }
            else -> exchange.reply(404, Json.write(mapOf("message" to "Not found")))
        }
    }

    private fun save(name: String, value: Any) {
        store.mkdirs()
        File(store, name).writeText(Json.write(value))
    }
}
