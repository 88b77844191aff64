package coroutine

import kotlin.coroutines.CoroutineContext

/** Folding step that tells whether any element of a context is a [y_2]. */
class A_2 private constructor() : (Boolean, CoroutineContext.Element) -> Boolean {
    /**
     * Once the result is true it stays true, so later elements cannot change it.
     */
    override fun invoke(result: Boolean, element: CoroutineContext.Element): Boolean =
        result || element is y_2

    /**
     * The constructor is private, so this is the only instance.
     */
    companion object {
        @JvmField
        val a = A_2()
    }
}
