/*
 * Extends JobSupport with a lazy sequence of its child jobs, read from the job's internal state. A
 * lone child handle node yields its one child, a listed incomplete state yields each
 * ChildHandleNode in order, and other states yield nothing. The state is read when iteration
 * starts.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "DEPRECATION_ERROR")
@file:OptIn(InternalCoroutinesApi::class)

package coroutine

import kotlinx.coroutines.ChildHandleNode
import kotlinx.coroutines.ChildJob
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/** Lazily yields the child jobs of this job, walking its node list when it is still incomplete. */
fun JobSupport.children(): Sequence<ChildJob> = sequence {
    when (val state = state) {
        is ChildHandleNode -> yield(state.childJob)
        is Incomplete -> {
            // An incomplete state without a list ends the sequence with no children.
            val list = state.list ?: return@sequence
            var node = list.next as LockFreeLinkedListNode
            // The walk stops on coming back to the list head, so an empty list yields nothing.
            while (node != list) {
                if (node is ChildHandleNode) yield(node.childJob)
                node = node.nextNode
            }
        }
    }
}
