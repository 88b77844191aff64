package app.util

/**
 * True when both lists have the same size and every pair at the same index passes [same].
 */
fun <T> isSameElements(first: List<T>, second: List<T>, same: (first: T, second: T) -> Boolean): Boolean =
    first.size == second.size && first.indices.all { same(first[it], second[it]) }
