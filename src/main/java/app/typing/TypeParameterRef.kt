/*
 * Marker subtype of Type; upperBoundOf and lowerBoundOf in TypeSystemContext take it.
 */
package app.typing

interface TypeParameterRef : Type
