/*
 * Builds a Member from seven values, forwarding each one unchanged and in the same order to
 * Member's constructor; only the first value may be null.
 */
package app.database

import java.util.GregorianCalendar

@Suppress("UNCHECKED_CAST")
internal object ContactFactory : (String?, String, String, Double, Double, GregorianCalendar, Int) -> Member {

	override fun invoke(
		p1: String?,
		firstName: String,
		lastName: String,
		p4: Double,
		p5: Double,
		receivedLocationDate: GregorianCalendar,
		p7: Int,
	): Member {
		return Member(
			p1,
			firstName,
			lastName,
			p4,
			p5,
			receivedLocationDate,
			p7,
		)
	}
}
