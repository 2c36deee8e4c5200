/*
 * Maps a class id and its computed type to a type. The identity enhancer ignores the id and
 * returns the computed type unchanged.
 */
package scope

interface TypeEnhancer {
    fun enhance(classId: re.b, computedType: if_.h0_2): if_.h0_2

    object IdentityTypeEnhancer : TypeEnhancer {
        override fun enhance(classId: re.b, computedType: if_.h0_2): if_.h0_2 = computedType
    }
}
