package app.util.json

import K2.b_2
import K2.d
import kotlinx.serialization.KSerializer
import we.A0_2
import we.l
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * Which constructor ran decides which override works: a expects the factory and map, b expects the
 * strategy array and b_2, and each casts the fields to that shape.
 */
class SerializerCache : d, A0_2 {

    @JvmField
    val delegate: Any

    @JvmField
    val holder: Any

    constructor(vararg strategies: d) {
        delegate = strategies
        holder = b_2()
    }

    constructor(factory: (KClass<*>) -> KSerializer<*>) {
        delegate = factory
        holder = ConcurrentHashMap<Class<*>, l<*>>()
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(c: KClass<*>): KSerializer<*> {
        val cache = holder as ConcurrentHashMap<Class<*>, l<*>>
        val factory = delegate as (KClass<*>) -> KSerializer<*>
        // Keyed by the Java class. Under contention the factory may run more than once for one
        // class, but callers then receive whichever entry was stored first.
        return cache.getOrPut(c.java) {
            val serializer = factory(c)
            l(serializer)
        }.a
    }

    @Suppress("UNCHECKED_CAST")
    override fun b(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) {
            return elements
        }
        val strategies = delegate as Array<out d>
        var trimmed = elements
        // Each strategy is tried on the untrimmed trace until one result is short enough.
        for (strategy in strategies) {
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.b(elements)
        }
        // When no strategy gets the trace to 1024 frames or fewer, the last strategy's result goes
        // to b_2.
        return if (trimmed.size > 1024) (holder as b_2).b(trimmed) else trimmed
    }
}
