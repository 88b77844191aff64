/*
 * Serves as the fold step that rebuilds a context element by element; combineContexts uses it on
 * the right-hand leftovers so each copyable thread element is copied for the child.
 */
package coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement

/**
 * [CoroutineContext]に[CoroutineContext.Element]を結合するための関数オブジェクト。
 * [CopyableThreadContextElement]は[CopyableThreadContextElement.copyForChild]したものを結合する。
 */
object ElementCombiner : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {

    /**
     * 左側の[CoroutineContext]に右側の[CoroutineContext.Element]を結合する。
     * - [CopyableThreadContextElement]である場合は[CopyableThreadContextElement.copyForChild]した要素
     * - そうでない場合はそのままの要素
     */
    override fun invoke(context: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        if (element !is CopyableThreadContextElement<*>)
            return context + element

        // plus replaces any element already held under the same key.
        return context + element.copyForChild()
    }
}
