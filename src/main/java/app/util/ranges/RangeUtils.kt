package app.util.ranges

import app.util.ranges.base.RangeChecks
import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.IntProgression
import kotlin.ranges.IntRange

object RangeUtils: RangeChecks() {
    fun coerceAtLeast(d: Float, minimumValue: Float) =
        if (d < minimumValue) minimumValue else d

    fun coerceAtLeast(j: Long, minimumValue: Long): Long =
        if (j < minimumValue) minimumValue else j

    fun coerceAtMost(f: Float, maximumValue: Float) =
        if (f > maximumValue) maximumValue else f

    /**
     * Ensures that this value lies in the specified range [minimumValue, maximumValue].
     * Returns this value if it's in the range, or [minimumValue] if this value is less than
     * [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
     */
    fun coerceIn(value: Double, minimumValue: Double, maximumValue: Double): Double {
        // Equal bounds are allowed and yield that bound. A NaN bound fails the require. A NaN
        // value fails both comparisons and is returned unchanged.
        require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
        return when {
            value < minimumValue -> minimumValue
            value > maximumValue -> maximumValue
            else -> value
        }
    }

    /**
     * Ensures that this value lies in the specified range [minimumValue, maximumValue].
     * Returns this value if it's in the range, or [minimumValue] if this value is less than
     * [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
     */
    @JvmStatic
    fun coerceIn(value: Float, minimumValue: Float, maximumValue: Float): Float {
        require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
        return when {
            value < minimumValue -> minimumValue
            value > maximumValue -> maximumValue
            else -> value
        }
    }

    /**
     * Ensures that this value lies in the specified range [minimumValue, maximumValue].
     * Returns this value if it's in the range, or [minimumValue] if this value is less than
     * [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
     */
    fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
        require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
        return when {
            value < minimumValue -> minimumValue
            value > maximumValue -> maximumValue
            else -> value
        }
    }

    /**
     * Ensures that this value lies in the specified range [minimumValue, maximumValue].
     * Returns this value if it's in the range, or [minimumValue] if this value is less than
     * [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
     */
    fun coerceIn(value: Long, minimumValue: Long, maximumValue: Long): Long {
        require(minimumValue <= maximumValue) { "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue." }
        return when {
            value < minimumValue -> minimumValue
            value > maximumValue -> maximumValue
            else -> value
        }
    }

    /**
     * Ensures that this value lies in the specified range [range.start, range.endInclusive].
     * Returns this value if it's in the range, or `range.start` if this value is less than `range.start`, or `range.endInclusive` if this value is greater than `range.endInclusive`.
     */
    fun <T : Comparable<T>> coerceIn(value: T, range: ClosedFloatingPointRange<T>): T {
        // A NaN bound makes the range empty, so this throws.
        if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
        return when {
            // "value <= start but not start <= value" means strictly below start, by the range's
            // own comparison. A NaN value matches neither branch and comes back as is.
            range.lessThanOrEquals(value, range.start) && !range.lessThanOrEquals(range.start, value) -> range.start
            range.lessThanOrEquals(range.endInclusive, value) && !range.lessThanOrEquals(value, range.endInclusive) -> range.endInclusive
            else -> value
        }
    }

    /**
     * Returns a progression with reversed direction of progression.
     */
    fun reversed(progression: IntRange): IntProgression {
        // Example: 1..4 becomes 4 downTo 1. An empty range such as 5..3 stays empty (3 downTo 5).
        return IntProgression.fromClosedRange(progression.last, progression.first, -progression.step)
    }

    /**
     * Return progression with specified [step] value.
     *
     * The last element of the returned progression in some rare cases might not be equal to [IntProgression.last] of the original progression.
     *
     * @param step step of the progression, must be positive number.
     */
    fun step(progression: IntRange, step: Int): IntProgression {
        val intValue = step
        // Zero or negative steps throw IllegalArgumentException before any progression is built.
        if (intValue <= 0) throw IllegalArgumentException(
            "Step must be positive, was: $intValue."
        )
        val currentStep = progression.step
        val value = if (currentStep <= 0) -step else step
        // fromClosedRange may stop short of the original last. For example, 1..10 with step 4
        // gives 1, 5, 9.
        return IntProgression.fromClosedRange(
            progression.first, progression.last, step = value
        )
    }

    /**
     * The upper bound is exclusive. until(1, 4) is 1..3, and until(3, 3) is 3..2, which is empty.
     */
    fun until(from: Int, to: Int): IntRange {
        // Computing to - 1 at Int.MIN_VALUE would wrap to Int.MAX_VALUE and produce a huge range
        // instead of an empty one.
        if (to <= Int.Companion.MIN_VALUE) return IntRange.EMPTY
        return IntRange(from, to - 1)
    }
}
