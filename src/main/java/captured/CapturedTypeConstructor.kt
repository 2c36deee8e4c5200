/*
 * Type constructor built around one projection. It has no parameters, answers false from s() and
 * null from r(), and forwards q() to the projected type. Its supertypes depend on the projection's
 * variance.
 */
package captured

class CapturedTypeConstructor(private val projection: if_.v0_2) : CapturedTypeMarker {
    /**
     * Starts null and is set from outside; nothing in this class reads it.
     */
    var linkedConstructor: jf.i_2? = null

    init {
        projection.a()
    }

    override fun getParameters(): List<td.u0> = emptyList()

    override fun getProjection(): if_.v0_2 = projection

    override fun q(): qd.j_2 = projection.type.K0().q()

    override fun s(): Boolean = false

    override fun r(): td.g_2? = null

    // Out-projections take the projected type as supertype, all others the nullable built-in type.
    override fun h(): Collection<if_.z> {
        val c = if (projection.a() === if_.g1_2.OUT_VARIANCE)
            projection.type
        else
            q().p()
        return q9.c.M(c)
    }

    override fun toString(): String = "CapturedTypeConstructor($projection)"
}
