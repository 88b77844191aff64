package coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineNameElement (
    /*
        Context for coroutine names
     */
    @JvmField val name: String
) : AbstractCoroutineContextElement(KEY) {
    /**
     * Equality and hash use only the name, so two elements with the same name are equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is CoroutineNameElement && name == other.name)

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "CoroutineName($name)"

    class Key : CoroutineContext.Key<CoroutineNameElement>

    /**
     * Every CoroutineNameElement uses this one key, so a context holds at most one name.
     */
    companion object {
        @JvmField
        val KEY = Key()
    }
}
