/*
 * Contract for listing the classes in a package, resolving a class id to a nullable result and
 * checking for a nested class by name.
 */
package scope

interface ClassifierDescriptorResolver {
    fun getClassesInPackage(fqName: re.c): Collection<td.e_2>
    fun resolveClass(classId: re.b): td.e_2?
    fun hasNestedClass(fqName: re.c, name: re.e_2): Boolean
}
