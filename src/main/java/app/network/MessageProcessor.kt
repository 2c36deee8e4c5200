/*
 * Builds a MessageDTO from the database rows of a stored message, hands it to a subclass-supplied
 * transport and reports the outcome through abstract callbacks. processMessage parses the id,
 * chooses a DAO query by the stored type code and maps the row into the DTO. It then calls
 * beforeSend and send, followed by onMissing, onFailure, onDelivered or onRejected as the case
 * requires. onFinished is the last callback on every path, unless DTO construction, beforeSend or
 * a callback throws out of processMessage.
 */
package app.network

import app.database.AppDatabase
import app.util.format
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.melretia.sensamessaging.format.dto.DataProperty
import com.melretia.sensamessaging.format.dto.GeoPointDTO
import com.melretia.sensamessaging.format.dto.GeoProperty
import com.melretia.sensamessaging.format.dto.MessageDTO

/**
 * Class to process messages
 */
abstract class MessageProcessor(val database: AppDatabase) {

    /**
     * Executed after the [processMessage] method done
     */
    abstract fun onFinished()

    /**
     * Executed when can not create the message
     */
    abstract fun onMissing()

    /**
     * Executed when an exception is thrown during the message sending
     */
    abstract fun onFailure(message: MessageDTO, e: Exception)

    /**
     * Executed when the message was rejected
     */
    abstract fun onRejected(message: MessageDTO)

    /**
     * Executed when the message was accepted
     */
    @Throws(JsonProcessingException::class)
    abstract fun onDelivered(message: MessageDTO)

    /**
     * Executed before sending the message with the created message data
     */
    abstract fun beforeSend(message: MessageDTO)

    /**
     * Executed to send the message, returns whether it was accepted
     */
    abstract suspend fun send(message: MessageDTO): Boolean

    /**
     * The id must parse as a Long: "42" becomes 42L, but "abc" or "" gives null, which skips every
     * query and ends in onMissing.
     */
    suspend fun processMessage(messageId: String) {
        // Create message data
        val message = messageId.toLongOrNull()?.let {
            // messageType yields null when no row exists, and null or any code not listed below
            // falls to the else branch, so the message is treated as missing.
            when (database.messageDao().messageType(it).executeAsOneOrNull()) {
                // Codes 1 and 19 share the text query. Addressees become a single-element list:
                // the group id when isGroup is true, otherwise all addressees joined by commas,
                // e.g. ["a","b"] becomes listOf("a,b").
                1, 19 -> {
                    val value = database.messageDao().textMessage(it).executeAsOneOrNull()
                    // A type row with no matching detail row gives null here, which also ends in
                    // onMissing.
                    value?.let {
                        MessageDTO(
                            id = value.id,
                            creator = value.creator,
                            addressees = listOf(if (value.isGroup) value.groupId else value.addressees.joinToString(",")),
                            timestamp = value.sendDate.time.format(),
                            message = value.message,
                            mimeType = value.mimeType,
                            geopoint = GeoPointDTO(
                                geometry = "Point",
                                coordinates = listOf(value.longitude, value.latitude)
                            ),
                            data = DataProperty(priority = 1, trace = 1)
                        )
                    }
                }

                // Codes 5 and 6 differ from the other branches. The nullable addressees value is
                // used as-is, with "" when null. The row's mime type is carried in the message
                // field while mimeType stays null, and priority is 0 with the file size attached.
                5, 6 -> {
                    val value = database.messageDao().mediaMessage(it).executeAsOneOrNull()
                    value?.let {
                        MessageDTO(
                            id = value.id,
                            creator = value.creator,
                            addressees = listOf(value.addressees ?: ""),
                            timestamp = value.sendDate.time.format(),
                            message = value.mimeType,
                            mimeType = null,
                            geopoint = GeoPointDTO(
                                geometry = "Point",
                                coordinates = listOf(value.longitude, value.latitude)
                            ),
                            data = DataProperty(priority = 0, trace = 1, fileSize = value.fileSize)
                        )
                    }
                }

                // These five codes use the photo query. They are the only ones that pass
                // numberOfParts along with fileSize.
                2, 14, 16, 17, 18 -> {
                    val value = database.messageDao().photoMessage(it).executeAsOneOrNull()
                    value?.let {
                        MessageDTO(
                            id = value.id,
                            creator = value.creator,
                            addressees = listOf(if (value.isGroup) value.groupId else value.addressees.joinToString(",")),
                            timestamp = value.sendDate.time.format(),
                            mimeType = value.mimeType,
                            message = value.message,
                            geopoint = GeoPointDTO(
                                geometry = "Point",
                                coordinates = listOf(value.longitude, value.latitude)
                            ),
                            data = DataProperty(
                                priority = 1,
                                trace = 1,
                                fileSize = value.fileSize,
                                numberOfParts = value.numberOfParts
                            )
                        )
                    }
                }

                // Code 33 maps the summary row with the same field layout and priority as the text
                // branch.
                33 -> {
                    val value = database.messageDao().summaryMessage(it).executeAsOneOrNull()
                    value?.let {
                        MessageDTO(
                            id = value.id,
                            creator = value.creator,
                            addressees = listOf(if (value.isGroup) value.groupId else value.addressees.joinToString(",")),
                            timestamp = value.sendDate.time.format(),
                            mimeType = value.mimeType,
                            message = value.message,
                            geopoint = GeoPointDTO(
                                geometry = "Point",
                                coordinates = listOf(value.longitude, value.latitude)
                            ),
                            data = DataProperty(priority = 1, trace = 1)
                        )
                    }
                }

                // Code 7 sends no mimeType and uses priority 0 with the file size, like the media
                // branch, but keeps the group/comma addressee rule.
                7 -> {
                    val value = database.messageDao().videoMessage(it).executeAsOneOrNull()
                    value?.let {
                        MessageDTO(
                            id = value.id,
                            creator = value.creator,
                            addressees = listOf(if (value.isGroup) value.groupId else value.addressees.joinToString(",")),
                            timestamp = value.sendDate.time.format(),
                            mimeType = null,
                            message = value.message,
                            geopoint = GeoPointDTO(
                                geometry = "Point",
                                coordinates = listOf(value.longitude, value.latitude)
                            ),
                            data = DataProperty(priority = 0, trace = 1, fileSize = value.fileSize)
                        )
                    }
                }

                // Coordinates are listed longitude first, then latitude, following GeoJSON point
                // order, as in every branch that builds a GeoPointDTO.
                9 -> {
                    val value = database.messageDao().locationMessage(it).executeAsOneOrNull()
                    value?.let {
                        MessageDTO(
                            id = value.id,
                            creator = value.creator,
                            addressees = listOf(if (value.isGroup) value.groupId else value.addressees.joinToString(",")),
                            timestamp = value.sendDate.time.format(),
                            mimeType = value.mimeType,
                            message = value.message,
                            geopoint = GeoPointDTO(
                                geometry = "Point",
                                coordinates = listOf(value.longitude, value.latitude)
                            ),
                            data = DataProperty(priority = 1, trace = 1)
                        )
                    }
                }

                // Code 21 is the only branch that reads its geopoint from stored JSON and that
                // sets reportSize from the row's properties.
                21 -> {
                    val value = database.messageDao().reportMessage(it).executeAsOneOrNull()
                    value?.let {
                        MessageDTO(
                            id = value.id,
                            creator = value.creator,
                            addressees = listOf(if (value.isGroup) value.groupId else value.addressees.joinToString(",")),
                            timestamp = value.sendDate.time.format(),
                            mimeType = value.special.let {
                                // A null or blank reference leaves special unchanged. Otherwise
                                // the two are joined with "::", e.g. special "x" and reference "r"
                                // give "x::r".
                                if (value.reference.isNullOrBlank()) it
                                else "${it}::${value.reference}"
                            },
                            message = value.message,
                            // The geometry is stored as JSON
                            geopoint = ObjectMapper().apply {
                                // A new ObjectMapper is built for each report message. The Kotlin
                                // module lets Jackson create GeoProperty through its constructor.
                                registerModule(KotlinModule())
                                setSerializationInclusion(JsonInclude.Include.NON_NULL)
                                // A single value where GeoProperty expects a list is read as a
                                // one-element list.
                                configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
                                // An empty JSON string in an object position becomes null. A
                                // malformed geopoint makes readValue throw, and that exception is
                                // not caught here, so it leaves processMessage before any callback
                                // runs.
                                configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
                            }.readValue(
                                value.geopoint,
                                GeoProperty::class.java
                            ),
                            data = DataProperty(
                                priority = 1, trace = 1,
                                reportSize = value.properties,
                                fileSize = value.fileSize
                            )
                        )
                    }
                }

                else -> {
                    // Unknown type codes produce no DTO.
                    null
                }
            }
        }

        // Check message data
        if (message == null) {
            // beforeSend and send are never reached for a missing message. Only onMissing and then
            // onFinished run.
            onMissing()
            onFinished()
            return
        }

        // Notify before sending
        beforeSend(message)

        // Send message
        val response = try {
            // send reports acceptance as a Boolean. Any exception it throws is treated as a send
            // failure rather than a rejection.
            send(message)
        } catch (e: Exception) {
            // On a send failure the response is never examined, so neither onDelivered nor
            // onRejected runs for this message.
            onFailure(message, e)
            onFinished()
            return
        }

        // Process response
        try {
            // Check the response
            if (response) {
                // The message was accepted
                onDelivered(message)
            } else {
                // The message was rejected
                onRejected(message)
            }
        } catch (e: Exception) {
            // Exceptions from onDelivered (which declares JsonProcessingException) or from
            // onRejected are reported here. A message can therefore receive onDelivered and then
            // onFailure.
            onFailure(message, e)
        }
        // Reached after delivery, rejection or a callback failure, so onFinished runs once on each
        // of these paths.
        onFinished()
    }

}
