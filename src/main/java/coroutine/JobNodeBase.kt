/*
 * Base for a completion node held as a job's state or in its node list. dispose removes the node
 * from whichever shape the state has: as the whole state it swaps back to EMPTY_ACTIVE, in a list
 * it marks itself removed, and both swaps retry if the state changes first.
 */
package coroutine

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.EMPTY_ACTIVE
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.InternalCompletionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.NodeList
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.Removed

/**
 * Jobの状態として登録されるノードの基本クラス。
 * [job]に結び付けられ、[dispose]でJobから取り除かれる。
 */
abstract class JobNodeBase : LockFreeLinkedListNode(), InternalCompletionHandler, DisposableHandle, Incomplete {

    open val parent: Job
        get() = job

    final override val isActive: Boolean
        get() = true

    final override val list: NodeList?
        get() = null

    /**
     * Must be assigned before dispose or toString, or the lateinit read throws.
     */
    lateinit var job: JobSupport

    final override fun dispose() {
        val jobSupport = job
        while (true) {
            val state = jobSupport.state
            if (state !is JobNodeBase) {
                // リストを持つ状態であれば、このノードをリストから外す
                if (state is Incomplete && state.list != null) {
                    while (true) {
                        val nextNode = next
                        // 既に外されているか、まだ追加されていない
                        if (nextNode is Removed || nextNode === this) return
                        nextNode as LockFreeLinkedListNode
                        // Reuses the successor's cached Removed marker, creating and caching one
                        // when absent.
                        val removed = nextNode._removedRef.value
                            ?: Removed(nextNode).also { nextNode._removedRef.value = it }
                        // Swapping next for the marker logically deletes this node; a failed swap
                        // means next changed, so the loop reads it again.
                        if (_next.compareAndSet(nextNode, removed)) {
                            nextNode.correctPrev(null)
                            return
                        }
                    }
                }
                return
            }
            // 唯一のノードがこれ自身であれば空の状態に戻す
            if (state !== this) return
            if (jobSupport._state.compareAndSet(state, EMPTY_ACTIVE)) return
        }
    }

    final override fun toString(): String =
            "${javaClass.simpleName}@${this.hexAddress}[job@${
                job.hexAddress
            }]"
}
