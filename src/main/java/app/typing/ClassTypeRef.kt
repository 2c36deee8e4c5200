/*
 * Marker subtype of TypeRef that declares no members of its own.
 */
package app.typing

interface ClassTypeRef : TypeRef
