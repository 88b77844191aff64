package app.util.json

import com.google.firebase.crashlytics.internal.stacktrace.MiddleOutStrategy
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import kotlinx.serialization.KSerializer
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * Which constructor ran decides which method works: get expects the factory and map,
 * getTrimmedStackTrace expects the strategy array and the middle-out fallback, and each casts the
 * fields to that shape.
 */
class SerializerCache : StackTraceTrimmingStrategy {

    @JvmField
    val delegate: Any

    @JvmField
    val holder: Any

    constructor(vararg strategies: StackTraceTrimmingStrategy) {
        delegate = strategies
        holder = MiddleOutStrategy(1024)
    }

    constructor(factory: (KClass<*>) -> KSerializer<*>) {
        delegate = factory
        holder = ConcurrentHashMap<Class<*>, KSerializer<*>>()
    }

    @Suppress("UNCHECKED_CAST")
    fun get(c: KClass<*>): KSerializer<*> {
        val cache = holder as ConcurrentHashMap<Class<*>, KSerializer<*>>
        val factory = delegate as (KClass<*>) -> KSerializer<*>
        // Keyed by the Java class. Under contention the factory may run more than once for one
        // class, but callers then receive whichever entry was stored first.
        return cache.getOrPut(c.java) {
            factory(c)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getTrimmedStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) {
            return elements
        }
        val strategies = delegate as Array<out StackTraceTrimmingStrategy>
        var trimmed = elements
        // Each strategy is tried on the untrimmed trace until one result is short enough.
        for (strategy in strategies) {
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.getTrimmedStackTrace(elements)
        }
        // When no strategy gets the trace to 1024 frames or fewer, the last strategy's result goes
        // to the middle-out fallback.
        return if (trimmed.size > 1024) (holder as MiddleOutStrategy).getTrimmedStackTrace(trimmed) else trimmed
    }
}
