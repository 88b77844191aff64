package random

import java.util.Random

/**
 * A kotlin.random.Random drawing from the java.util.Random that [asRandom] gives, with long draws
 * below a bound.
 */
abstract class BaseRandomSource : kotlin.random.Random() {
    abstract fun asRandom(): Random

    abstract fun nextLongBelow(maxExclusive: Long): Long

    abstract fun nextLongWithin(maxExclusive: Long): Long

    override fun nextBits(bitCount: Int): Int =
        asRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
