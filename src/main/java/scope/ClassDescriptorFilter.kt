/*
 * Decides whether to accept a class descriptor. One filter accepts everything. The other rejects a
 * descriptor when the u check on its annotations finds the PlatformDependent name.
 */
package scope

interface ClassDescriptorFilter {
    fun accept(classDescriptor: gf.d_2, descriptor: gf.l_2): Boolean

    object AcceptAllFilter : ClassDescriptorFilter {
        override fun accept(classDescriptor: gf.d_2, descriptor: gf.l_2) = true
    }

    object NonPlatformDependentFilter : ClassDescriptorFilter {
        override fun accept(classDescriptor: gf.d_2, descriptor: gf.l_2): Boolean =
            !descriptor.annotations.u(PlatformDependentNames.PLATFORM_DEPENDENT_NAME)
    }
}
