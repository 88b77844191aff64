package app.core.util

import java.io.Serializable

// Marks a value not computed yet (the standard library's marker is internal).
private object UNINITIALIZED_VALUE

/**
 * Lazy value initialized on first access without synchronization.
 */
class UnsafeLazy<T> : Lazy<T>, Serializable {
    /**
     * This is cleared after the first use, so the initializer and what it captures can be
     * collected.
     */
    private var initializer: (() -> T)?
    private var cachedValue: Any? = UNINITIALIZED_VALUE

    override val value: T
        get() {
            // There is no lock: concurrent first reads may each run the initializer.
            if (cachedValue === UNINITIALIZED_VALUE) {
                // If this throws, nothing is cached and the next read runs it again.
                cachedValue = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return cachedValue as T
        }


    override fun isInitialized(): Boolean = cachedValue !== UNINITIALIZED_VALUE

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    constructor(initializer: () -> T) {
        this.initializer = initializer
    }
}
