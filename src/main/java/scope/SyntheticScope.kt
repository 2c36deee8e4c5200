/*
 * Contract for supplying extra constructors, functions with a given name, properties and nested
 * classifiers for a class descriptor, each as a collection of unspecified element type. The empty
 * scope below implements all four to add nothing.
 */
package scope

interface SyntheticScope {
    fun getConstructors(classDescriptor: gf.d_2): Collection<*>
    fun getFunctions(name: re.e_2, classDescriptor: gf.d_2): Collection<*>
    fun getProperties(classDescriptor: gf.d_2): Collection<*>
    fun getNestedClassifiers(classDescriptor: gf.d_2): Collection<*>

    /**
     * Returns a new empty list from every method, whatever the descriptor or name.
     */
    object EmptySyntheticScope : SyntheticScope {
        override fun getConstructors(classDescriptor: gf.d_2) = emptyList<Nothing>()
        override fun getFunctions(name: re.e_2, classDescriptor: gf.d_2) = emptyList<Nothing>()
        override fun getProperties(classDescriptor: gf.d_2) = emptyList<Nothing>()
        override fun getNestedClassifiers(classDescriptor: gf.d_2) = emptyList<Nothing>()
    }
}
