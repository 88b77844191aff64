/*
 * Supplies structural equality and hashing for array-backed values by comparing the runtime class
 * plus deep array contents.
 */
package app.arrays

import java.util.Arrays

interface ArrayValue {
    fun getValues(): Array<Any?>

    companion object ArrayValueHelper {
        fun computeHashCode(value: ArrayValue): Int {
            // Hashing the class together with the values keeps hashCode consistent with the class
            // check in isEqual.
            return Arrays.deepHashCode(arrayOf(value::class, value.getValues()))
        }

        fun isEqual(value: ArrayValue, other: Any?): Boolean {
            return when {
                other == null -> false
                other !is ArrayValue -> false
                else -> other.javaClass == value.javaClass && other.getValues() contentDeepEquals value.getValues()
            }
        }
    }
}
