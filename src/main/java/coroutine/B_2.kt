package coroutine

import kotlin.coroutines.CoroutineContext

/** Casts a context element to [C], or gives null when it is something else. */
class B_2 private constructor() : (CoroutineContext.Element) -> C? {
    override fun invoke(element: CoroutineContext.Element): C? = element as? C

    /**
     * The constructor is private, so this shared instance is the only one.
     */
    companion object {
        @JvmField
        val a = B_2()
    }
}
