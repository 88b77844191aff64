package app.cache

import io.reactivex.Maybe

/**
 * Keeps a cached source in memory; MyStationMenuListener replaces it with an empty one on error.
 */
interface CacheClient {
    fun setCached(source: Maybe<*>)
}
