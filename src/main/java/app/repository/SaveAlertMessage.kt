/*
 * Turns a flat coordinate list into point or polygon geometry JSON, then inserts the alert inside
 * one database transaction and reports the new alert id. A three-value list becomes a point plus a
 * radius; any other length becomes a single-ring polygon with no radius.
 */
package app.repository

import com.melretia.sensa.data.remote.model.Geometry

class SaveAlertMessage(
    private val repository: MessageRepository,
    private val coords: List<Double>,
    private val title: String,
    private val description: String,
    private val timestamp: Long,
    private val recipients: List<String>
) {

    suspend operator fun invoke(): SaveResult {
        // Three values describe a point plus radius, anything else is an outline
        val geometryJson = if (coords.size == 3) {
            repository.geometryMapper.toGeometryJson(Geometry.Point("Point", listOf(coords[0], coords[1])))
        } else {
            // Pairs consecutive values, so [1, 2, 3, 4, 5, 6] becomes the ring [[1, 2], [3, 4],
            // [5, 6]].
            val ring = coords.chunked(2)
            repository.geometryMapper.toGeometryJson(Geometry.Polygon("Polygon", listOf(ring)))
        }
        val radius = if (coords.size == 3) coords[2] else null

        val idAlert = repository.messageDao.database.messageQueries.transactionWithResult(noEnclosing = false) {
            repository.messageDao.insertMessageWithAlertSync(
                title = title,
                description = description,
                recipients = recipients,
                geometryJson = geometryJson,
                radius = radius,
                metadataId = timestamp
            )
        }

       return  SaveResult(1, idAlert.toString(), null)
    }
}
