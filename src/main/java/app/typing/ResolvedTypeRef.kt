/*
 * Marker subtype of TypeRef with no members; TypeSystemContext.getSubstitution accepts only this
 * type.
 */
package app.typing

interface ResolvedTypeRef : TypeRef
