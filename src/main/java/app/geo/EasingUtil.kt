/*
 * Maps elapsed time to a quadratic ease-in-out fraction, makes a pooled byte output stream with a
 * clamped start size, and converts durations between DurationUnit values through TimeUnit.
 */
package app.geo

import app.util.device.ByteArrayReader
import com.android.volley.toolbox.PoolingByteArrayOutputStream
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

open class EasingUtil :
    ValueCalculator {

    // Quadratic ease-in-out over the given duration.
    override fun calculate(elapsed: Float, duration: Float): Double {
        // Progress runs from 0 to 2 over the duration, and below 1 is the accelerating first half:
        // elapsed 25 of 100 gives progress 0.5 and result 0.125.
        val progress = elapsed / (duration / 2.0)
        return if (progress < 1.0) {
            0.5 * progress * progress + 0.0
        } else {
            // Elapsed 75 of 100 gives shifted 0.5 and result 0.875, and elapsed equal to duration
            // gives exactly 1.0.
            val shifted = progress - 1.0
            ((shifted - 2.0) * shifted - 1.0) * -0.5 + 0.0
        }
    }

    fun createBuffer(size: Int): PoolingByteArrayOutputStream {
        // For example, 100 becomes 4096 and 2000000 becomes 1048576.
        val initialCapacity = size.coerceAtLeast(4096)
            .coerceAtMost(1048576)

        return PoolingByteArrayOutputStream(ByteArrayReader(), initialCapacity)
    }

    companion object {

        fun convertDurationDouble(
            duration: Double,
            sourceUnit: DurationUnit,
            targetUnit: DurationUnit
        ): Double {
            val targetNanos = targetUnit.toTimeUnit()
            val sourceNanos = sourceUnit.toTimeUnit()
            // TimeUnit.convert truncates, so this is 0 whenever the target unit is coarser;
            // seconds to milliseconds gives 1000.
            val targetNanosPerSource = targetNanos.convert(1, sourceNanos)

            return if (targetNanosPerSource > 0) {
                duration * targetNanosPerSource
            } else {
                // Milliseconds to seconds divides by 1000, which keeps the fraction.
                duration / sourceNanos.convert(1, targetNanos)
            }
        }

        fun convertDurationLong(
            duration: Long,
            sourceUnit: DurationUnit,
            targetUnit: DurationUnit
        ): Long {
            return targetUnit.toTimeUnit()
                .convert(duration, sourceUnit.toTimeUnit())
        }
    }
}
