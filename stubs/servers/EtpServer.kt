/*
 * Stand-in for ETP (login and trips), which is not served here: logs a traveller in by email (and
 * password, when one is sent; the app's login screen sends none) from stubs/data/etp.json, serves that traveller's trips from stubs/data/trips/<tripid>.json,
 * and answers image URLs (images/...) with a small PNG drawn for the file name.
 */
package servers

import com.sun.net.httpserver.HttpExchange
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

class EtpServer(private val dataDir: File) {
    @Suppress("UNCHECKED_CAST")
    private val travellers = Json.readMap(File(dataDir, "etp.json"))["travellers"] as List<Map<String, Any?>>

    fun handle(exchange: HttpExchange) {
        val parts = exchange.parts
        when {
            exchange.requestMethod == "POST" && parts == listOf("api", "trips", "list") ->
                login(exchange, decodeForm(exchange.requestBody.readBytes().decodeToString()))
            exchange.requestMethod == "GET" && parts.size == 5 && parts[0] == "api" && parts[4] == "mobile" ->
                trip(exchange, parts[2], parts[3])
            exchange.requestMethod == "GET" && parts.firstOrNull() == "images" && parts.size > 1 ->
                exchange.reply(200, picture(parts.last()), "image/png")
            else -> exchange.reply(404, Json.write(mapOf("result" to 1, "message" to "Not found")))
        }
    }

    /** A refused login answers with a plain string message, as LoginResponseAdapter reads it. */
    private fun login(exchange: HttpExchange, form: Map<String, String>) {
        val traveller = travellers.firstOrNull {
            (it["email"] as String).equals(form["email"], ignoreCase = true) &&
                (form["password"].isNullOrEmpty() || it["password"] == form["password"])
        }
        val body = if (traveller == null) mapOf("result" to 1, "message" to "Wrong email or password")
        else mapOf("result" to 0, "message" to traveller - "password")
        exchange.reply(200, Json.write(body))
    }

    private fun trip(exchange: HttpExchange, travellerId: String, tripId: String) {
        val traveller = travellers.firstOrNull { it["travellerid"] == travellerId }
        val owns = (traveller?.get("trips") as List<*>?).orEmpty().any { (it as Map<*, *>)["tripid"] == tripId }
        val file = File(dataDir, "trips/$tripId.json")
        if (!owns || !file.isFile) {
            exchange.reply(200, Json.write(mapOf("result" to 1, "message" to "No trip $tripId for traveller $travellerId")))
        } else {
            exchange.reply(200, "{\"result\":0,\"message\":${file.readText()}}")
        }
    }

    /** A 64x64 PNG whose colour follows the file name, so each picture differs. */
    private fun picture(name: String): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color(name.hashCode() and 0xffffff)
        graphics.fillRect(0, 0, 64, 64)
        graphics.color = Color.WHITE
        graphics.drawString(name.take(1).uppercase(), 28, 36)
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
