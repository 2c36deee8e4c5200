/*
 * Marks a type constructor that exposes the projection it was built from.
 */
package captured

interface CapturedTypeMarker : if_.s0_2, lf.c {
    fun getProjection(): if_.v0_2
}
