/*
 * Holds the qualified name that the non-platform-dependent filter looks for in annotations.
 */
package scope

object PlatformDependentNames {
    // kotlin.internal.PlatformDependent
    val PLATFORM_DEPENDENT_NAME = re.c("kotlin.internal.PlatformDependent")
}
