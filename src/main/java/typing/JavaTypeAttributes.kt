/*
 * Immutable attributes describing how a Java type is used, with copy helpers for recording visited
 * type parameters and for changing flexibility. Equality and hashing ignore the visited set.
 */
package typing

import a8.y0_2
import q9.n0_2
import q9.y_2

data class JavaTypeAttributes(
    override val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    override val visitedTypeParameters: Set<y0_2>? = null,
    override val defaultType: n0_2? = null
) : y_2(howThisTypeIsUsed, visitedTypeParameters, defaultType) {
    /**
     * Returns a copy with the parameter added to the visited set, or a one-element set when there
     * is none yet. The receiver itself is unchanged.
     */
    override fun d(typeParameterDescriptor: y0_2): y_2 =
        copy(visitedTypeParameters = visitedTypeParameters?.plus(typeParameterDescriptor) ?: setOf(typeParameterDescriptor))

    fun f(flexibility: JavaTypeFlexibility) =
        copy(flexibility = flexibility)

    // visitedTypeParameters does not take part in equality
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        return other.defaultType == defaultType &&
                other.howThisTypeIsUsed == howThisTypeIsUsed &&
                other.flexibility == flexibility &&
                other.isRaw == isRaw &&
                other.isForAnnotationParameter == isForAnnotationParameter
    }

    override fun hashCode(): Int {
        // This hash uses the same fields as equals, so attributes that differ only in visited
        // parameters hash alike. A null defaultType contributes 0 through the nullable hashCode
        // extension.
        var result = defaultType.hashCode()
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }
}
