package coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/** Casts a context element to [CoroutineDispatcher], or gives null when it is something else. */
class DispatcherOfElement private constructor() : (CoroutineContext.Element) -> CoroutineDispatcher? {
    override fun invoke(element: CoroutineContext.Element): CoroutineDispatcher? = element as? CoroutineDispatcher

    /**
     * The constructor is private, so this shared instance is the only one.
     */
    companion object {
        @JvmField
        val instance = DispatcherOfElement()
    }
}
