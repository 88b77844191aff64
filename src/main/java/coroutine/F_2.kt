package coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class F_2 (
    /*
        Context for coroutine names
     */
    @JvmField val a: String
) : AbstractCoroutineContextElement(b) {
    /**
     * Equality and hash use only the name, so two elements with the same name are equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is F_2 && a == other.a)

    override fun hashCode(): Int = a.hashCode()

    override fun toString(): String = "CoroutineName($a)"

    class a_2 : CoroutineContext.Key<F_2>

    /**
     * Every F_2 uses this one key, so a context holds at most one name.
     */
    companion object {
        @JvmField
        val b = a_2()
    }
}
