package app.cache

/**
 * Owner of cached records; its clock gives the time the records' timestamps are compared with.
 */
interface RecordCache {
    val clock: Clock

    fun interface Clock {
        fun now(): Long
    }
}
