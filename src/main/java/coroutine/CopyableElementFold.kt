package coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement

/** Folding step that tells whether any element of a context is a [CopyableThreadContextElement]. */
class CopyableElementFold private constructor() : (Boolean, CoroutineContext.Element) -> Boolean {
    /**
     * Once the result is true it stays true, so later elements cannot change it.
     */
    override fun invoke(result: Boolean, element: CoroutineContext.Element): Boolean =
        result || element is CopyableThreadContextElement<*>

    /**
     * The constructor is private, so this is the only instance.
     */
    companion object {
        @JvmField
        val instance = CopyableElementFold()
    }
}
