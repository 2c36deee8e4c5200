/*
 * Groups a numeric emplacement id with park id and source strings.
 */
package app.download

data class EmplacementSource(val emplacementId: Long, val parkId: String, val source: String)
