/*
 * Bundles resolver components, a type-parameter resolver and a lazily computed
 * DefaultTypeQualifiers into one context, and builds a LazyScope from it. Settings and the Java
 * resolver are read through from the components on each access.
 */
package app.resolve

import app.resolve.components.ResolverComponents
import app.resolve.components.TypeParameterResolver
import app.resolve.qualifiers.DefaultTypeQualifiers
import app.resolve.resolver.JavaResolver
import app.resolve.scope.LazyScope
import app.resolve.settings.JavaSettings

class LazyContext(
    val components: ResolverComponents,
    val typeParameterResolver: TypeParameterResolver,
    delegateForDefaultTypeQualifiers: Lazy<DefaultTypeQualifiers?>
) {
    val delegateForDefaultTypeQualifiers: Lazy<DefaultTypeQualifiers?>
    /**
     * Holds the same Lazy instance as delegateForDefaultTypeQualifiers, so forcing either one
     * computes the qualifiers once for both.
     */
    val delegate: Lazy<DefaultTypeQualifiers?>
    /**
     * The first read forces the Lazy, and later reads return the same cached result.
     */
    val defaultTypeQualifiers: DefaultTypeQualifiers?
        get() = delegate.value
    val lazyValue: LazyScope

    val settings: JavaSettings
        get() = components.settings

    val javaResolver: JavaResolver
        get() = components.javaResolver

    init {
        this.delegateForDefaultTypeQualifiers = delegateForDefaultTypeQualifiers
        delegate = delegateForDefaultTypeQualifiers
        // This runs last in init, so LazyScope receives this with both delegate fields already
        // assigned.
        lazyValue = LazyScope(this, typeParameterResolver)
    }
}
