/*
 * Builds a LocationRow from six values, passing each one unchanged and in order to its
 * constructor; it reads no cursor itself.
 */
package app.database


@Suppress("UNCHECKED_CAST")
internal object LocationRowMapper : (Long, Long, Long, Double, Double, Boolean) -> LocationRow {

	override fun invoke(
		p1: Long,
		p2: Long,
		p3: Long,
		p4: Double,
		p5: Double,
		p6: Boolean,
	): LocationRow {
		return LocationRow(
			p1,
			p2,
			p3,
			p4,
			p5,
			p6,
		)
	}
}
