package app.database


@Suppress("UNCHECKED_CAST")
internal object MessageRowFactory3 : (Long, String?, String?, String?, String?, Int, Double, Double, Int, String?, Boolean, Boolean, Boolean, Boolean, String?, Long?) -> UserRow {

	override fun invoke(
		p1: Long,
		p2: String?,
		p3: String?,
		p4: String?,
		p5: String?,
		p6: Int,
		p7: Double,
		p8: Double,
		p9: Int,
		p10: String?,
		p11: Boolean,
		p12: Boolean,
		p13: Boolean,
		p14: Boolean,
		p15: String?,
		p16: Long?,
	): UserRow {
		return UserRow(
			p1,
			p2,
			p3,
			p4,
			p5,
			p6,
			p7,
			p8,
			p9,
			p10,
			p11,
			p12,
			p13,
			p14,
			p15,
			p16,
		)
	}
}
