/*
 * Single-method contract comparing two TypeConstructor values, which TypeSystemContext extends.
 */
package app.typing

interface TypeEquality {
    fun areEqualTypes(
        a: TypeConstructor, b: TypeConstructor
    ): Boolean
}
