/*
 * Three constraint origins; TypeSystemContext.getConstraintKind maps a Classifier to one of them.
 */
package app.typing

enum class ConstraintKind {
    FOR_SUBTYPING,

    FOR_INCORPORATION,

    FROM_EXPRESSION,
}
