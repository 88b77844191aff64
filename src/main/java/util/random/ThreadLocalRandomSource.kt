/*
 * Delegates each random request to the calling thread's ThreadLocalRandom instance.
 */
package util.random

import random.BaseRandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Random source backed by ThreadLocalRandom.
 */
class ThreadLocalRandomSource : BaseRandomSource() {
    override fun nextInt(min: Int, max: Int): Int {
        // Range is min inclusive, max exclusive; min not below max throws.
        return ThreadLocalRandom.current().nextInt(min, max)
    }

    override fun nextLongBelow(maxExclusive: Long): Long {
        // maxExclusive must be positive.
        return ThreadLocalRandom.current().nextLong(maxExclusive)
    }

    override fun nextLongWithin(maxExclusive: Long): Long {
        return ThreadLocalRandom.current().nextLong(0, maxExclusive)
    }

    override fun asRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
