/*
 * Stand-in for the app's three servers (ETP, SEC, SEM), which cannot be had here: small HTTP
 * servers on this machine that serve and store real data from the files in stubs/data.
 * Start all three with `mvn -q -o exec:java` (main class servers.StandInsKt) or, from a test,
 * with StandIns.start().
 */
package servers

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder

object StandIns {
    const val ETP_PORT = 18081
    const val SEC_PORT = 18082
    const val SEM_PORT = 18083

    private var servers: List<HttpServer>? = null

    /** Data files (read) and the folder where uploads and received messages are kept (written). */
    val dataDir = File(System.getProperty("sensa.standins.data", "stubs/data"))
    val storeDir = File(System.getProperty("sensa.standins.store", "target/standins"))

    /**
     * Starts the three servers once; later calls return the running ones. A port already taken is
     * left to the server that holds it (one started by another class loader of this JVM, such as
     * Robolectric's, or by exec:java).
     */
    @Synchronized
    fun start(): List<HttpServer> = servers ?: listOfNotNull(
        serve(ETP_PORT, EtpServer(dataDir)::handle),
        serve(SEC_PORT, SecServer(dataDir, File(storeDir, "sec"))::handle),
        serve(SEM_PORT, SemServer(File(storeDir, "sem"))::handle),
    ).also { servers = it }

    private fun serve(port: Int, handler: (HttpExchange) -> Unit): HttpServer? {
        val server = try {
            HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        } catch (e: BindException) {
            return null
        }
        server.createContext("/") { exchange ->
            try {
                handler(exchange)
            } catch (e: Exception) {
                exchange.reply(500, Json.write(mapOf("message" to e.toString())))
            } finally {
                exchange.close()
            }
        }
        server.start()
        return server
    }
}

fun main() {
    StandIns.start()
    println("ETP http://127.0.0.1:${StandIns.ETP_PORT}/  SEC http://127.0.0.1:${StandIns.SEC_PORT}/  SEM http://127.0.0.1:${StandIns.SEM_PORT}/")
}

/** JSON as plain maps and lists; whole numbers are written without a fraction. */
object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    fun read(text: String): Any? = adapter.fromJson(text)

    @Suppress("UNCHECKED_CAST")
    fun readMap(file: File): Map<String, Any?> = read(file.readText()) as Map<String, Any?>

    fun write(value: Any?): String = adapter.toJson(whole(value))

    private fun whole(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) value.toLong() else value
        is Map<*, *> -> value.mapValues { whole(it.value) }
        is List<*> -> value.map { whole(it) }
        else -> value
    }
}

fun HttpExchange.reply(code: Int, body: String, type: String = "application/json; charset=utf-8") =
    reply(code, body.toByteArray(), type)

fun HttpExchange.reply(code: Int, body: ByteArray, type: String) {
    responseHeaders.set("Content-Type", type)
    sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
    if (body.isNotEmpty()) responseBody.write(body)
}

/** The request path split on "/", without empty parts. */
val HttpExchange.parts: List<String> get() = requestURI.path.split("/").filter { it.isNotEmpty() }

fun HttpExchange.query(): Map<String, String> = decodeForm(requestURI.rawQuery ?: "")

fun decodeForm(text: String): Map<String, String> = text.split("&").filter { it.contains("=") }
    .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

/** {"total": n, "items": [...]}, as the SEC list responses read. */
fun page(items: List<Any?>): String = Json.write(mapOf("total" to items.size, "items" to items))
