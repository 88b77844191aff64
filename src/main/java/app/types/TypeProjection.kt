/*
 * Pairs a reflection variance with a type, where a null variance stands for a star projection.
 * equals and hashCode compare both fields, and toString renders Kotlin projection syntax.
 */
package app.types

import kotlin.reflect.KType as KotlinType
import kotlin.reflect.KVariance as Variance

class TypeProjection(
    public val variance: Variance?,
    public val type: KotlinType?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeProjection) return false
        if (variance != other.variance) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        // Each null field contributes 0. The variance hash is multiplied by 31 before the type
        // hash is added.
        var result = variance?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // A null variance prints "*" whatever the type. IN and OUT prefix the type with "in " or
        // "out ".
        return when (variance) {
            null -> "*"
            Variance.INVARIANT -> type.toString()
            Variance.IN -> "in $type"
            Variance.OUT -> "out $type"
        }
    }
}
