package app.cache

/**
 * A cached entry as PermissionsResultCallback's staleness test reads it.
 */
interface CachedRecord {
    fun timestamp(): Long
    fun count(): Int
}
