/*
 * Wraps a compute function in a lookup cache: get returns the stored Result for a class and
 * type-argument list, and runs compute only when no Result is stored yet.
 */
package app.di3

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

public class SerializerRegistry {
    public val first: Any
    public val second: Any

    public constructor(compute: (KClass<Any>, List<KType>) -> KSerializer<Any?>?) {
        first = compute
        second = ConcurrentHashMap<Class<*>, ConcurrentHashMap<List<KType>, Result<KSerializer<Any?>?>>>()
    }

    public constructor(first: Any, second: Any) {
        this.first = first
        this.second = second
    }

    // Serializers are cached per class, then per list of type arguments.
    public fun get(key: KClass<Any>, types: ArrayList<KType>): Result<KSerializer<Any?>?> {
        @Suppress("UNCHECKED_CAST")
        val cache = second as ConcurrentHashMap<Class<*>, ConcurrentHashMap<List<KType>, Result<KSerializer<Any?>?>>>
        val entry = cache.getOrPut(key.java) { ConcurrentHashMap() }
        // The list is copied so that later changes to the caller's ArrayList can't change a stored
        // key.
        val wrappedTypes = types.toList()
        return entry.getOrPut(wrappedTypes) {
            // Failures are stored as well, so a lookup that throws keeps returning the same failed
            // Result.
            runCatching {
                @Suppress("UNCHECKED_CAST")
                (first as (KClass<Any>, List<KType>) -> KSerializer<Any?>?).invoke(key, types)
            }
        }
    }
}
