/*
 * Wraps a substitution. b() reports the starProjection flag. d() passes the argument found through
 * the inherited b, with the key's r() cast to td.u0 or null, to ve.d_2.a, and returns null when no
 * argument is found.
 */
package captured

class CapturedTypeSubstitution(substitution: if_.y0_2, private val starProjection: Boolean) : if_.l_2(substitution) {
    override fun b(): Boolean {
        return starProjection
    }

    override fun d(
        key: if_.z,
    ): if_.v0_2? {
        val argument = b.d(key)
        return if (argument != null)
            ve.d_2.a(argument, key.K0().r() as? td.u0)
        else
            null
    }
}
