/*
 * Declares the queries and builders a type checker runs over Type, TypeRef, TypeConstructor,
 * TypeArgument, TypeParameter and Classifier, and inherits areEqualTypes from TypeEquality. Most
 * members are boolean predicates or accessors that turn one of these into another, such as a Type
 * into its TypeConstructor through getConstructor, and a constructor into its Classifier, bounds
 * or arguments. A few factories build types, arguments and error types, and registerSupertype is
 * the only member that returns nothing.
 */
package app.typing

import if_.f1_2
import if_.h0_2
import if_.k_2
import if_.s0_2
import if_.t_2
import if_.v0_2
import if_.x0_2
import jf.b
import jf.i_2
import td.u0

interface TypeSystemContext : TypeEquality {
    fun isError(type: Type): Boolean

    fun getArgumentsVarianceIndex(argument: TypeArgument): Int

    fun isCapturedType(type: Type): Boolean

    fun getParameterIndex(parameter: TypeParameter): Int

    fun getArgumentType(argument: TypeArgument): f1_2

    fun isInnerClass(classifier: Classifier): Boolean

    fun isIntegerLiteral(typeRef: TypeRef): Boolean

    fun isNothingConstructor(constructor: TypeConstructor): Boolean

    fun getSupertypes(typeRef: TypeRef): Collection<Type>

    fun getArgumentsSize(type: Type): Int

    fun getSubstitution(typeRef: ResolvedTypeRef): u0

    fun getLowerBound(constructor: TypeConstructor): h0_2

    fun getVariance(constructor: TypeConstructor): TypeVariance

    fun asTypeRef(type: Type): TypeRef

    fun lowerBoundIfFlexible(type: Type): Type

    fun isStubType(typeRef: TypeRef): Boolean

    fun isStarProjection(typeRef: TypeRef): Boolean

    fun isTypeVariable(constructor: TypeConstructor): Boolean

    fun isPrimitive(typeRef: TypeRef): Boolean

    fun isInline(classifier: Classifier): Boolean

    fun upperBound(typeBound: TypeBound): h0_2

    fun getBounds(constructor: TypeConstructor): k_2

    /**
     * Pairs with getArgumentsSize, which returns an Int count for the same Type.
     */
    fun getArgument(type: Type, index: Int): TypeArgument

    /**
     * Takes a star-projected ArrayList, so element types go unchecked at compile time; it returns
     * f1_2, as getArgumentType, getDefaultType and asRigidType do.
     */
    fun createType(arguments: ArrayList<*>): f1_2

    fun getClassifier(constructor: TypeConstructor): Classifier

    fun isStarArgument(argument: TypeArgument): Boolean

    fun upperBoundOf(parameter: TypeParameterRef): h0_2

    fun isDenotable(typeRef: TypeRef): Boolean

    fun lowerBoundOf(parameter: TypeParameterRef): h0_2

    fun getParameter(typeRef: TypeRef, index: Int): TypeParameter

    fun capture(constructor: TypeConstructor): s0_2

    fun isFlexible(typeRef: TypeRef): Boolean

    /**
     * makeNullable works from a Type, while withNullability works from a TypeConstructor with an
     * explicit flag; both return h0_2, as the bound accessors do.
     */
    fun makeNullable(type: Type): h0_2

    fun withNullability(constructor: TypeConstructor, nullable: Boolean): h0_2

    fun getTypeArgument(constructor: TypeConstructor, index: Int): TypeArgument

    fun isFinalClassifier(constructor: TypeConstructor): Boolean

    fun isNullableType(type: Type): Boolean

    fun getConstraintKind(classifier: Classifier): ConstraintKind

    fun isSingleClassifier(constructor: TypeConstructor): Boolean

    fun getDefaultType(classifier: Classifier): f1_2

    fun isIntersection(constructor: TypeConstructor): Boolean

    fun asIntegerLiteral(type: Type): x0_2

    fun getTypeStatus(constructor: TypeConstructor): b

    fun getVarianceIndex(variance: TypeVariance): Int

    fun isSubtypeable(typeRef: TypeRef): Boolean

    /**
     * Compares TypeRef values, whereas the inherited areEqualTypes compares TypeConstructor
     * values.
     */
    fun hasSameType(a: TypeRef, b: TypeRef): Boolean

    /**
     * Unlike getSupertypes, which maps a TypeRef to a Collection<Type>, this maps a constructor to
     * a star-projected Set, so its elements need a cast.
     */
    fun getSupertypeSet(constructor: TypeConstructor): Set<*>

    fun isInlineType(constructor: TypeConstructor): Boolean

    fun isMarkedNullable(type: Type): Boolean

    fun asRigidType(typeRef: Type): f1_2

    fun getConstructor(type: Type): TypeConstructor

    fun getRawConstructor(type: Type): TypeConstructor

    fun getAttributes(type: Type): t_2

    /**
     * Accepts only a ClassTypeRef, not any TypeRef.
     */
    fun createErrorType(typeRef: ClassTypeRef): v0_2

    fun isTypeArgumentOf(parameter: TypeParameter, typeRef: TypeRef): Boolean

    fun getTypeDepth(typeRef: TypeRef): Int

    /**
     * Returns nothing, so any effect shows only through later calls on the same context.
     */
    fun registerSupertype(constructor: TypeConstructor, typeRef: TypeRef)

    fun getMatchInfo(classifier: Classifier): i_2

    fun isClassType(type: Type): Boolean

    fun isDynamic(constructor: TypeConstructor): Boolean

    /**
     * Builds a TypeArgument from a variance and an Int, with no Type to read it from.
     */
    fun createArgument(variance: TypeVariance, index: Int): TypeArgument
}
