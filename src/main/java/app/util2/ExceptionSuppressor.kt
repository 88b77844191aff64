package app.util2

import java.lang.reflect.Method

public open class ExceptionSuppressor {
    public open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Does nothing when the lookup found no addSuppressed method, so the exception is dropped.
        AddSuppressedHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * Reflective handle to Throwable.addSuppressed, or null when the runtime has none.
     */
    public object AddSuppressedHolder {
        @JvmField
        public val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            // Matches only the overload taking a single Throwable. The lookup runs once, on first
            // use of the holder.
            addSuppressedMethod = methods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            // Looked up as well; the result is not kept.
            methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
