package app.config

/**
 * When a cached record is stale: older than maxAge, or counted fewer than minCount times.
 */
interface CachePolicy {
    fun maxAge(): Long
    fun minCount(): Int
}
