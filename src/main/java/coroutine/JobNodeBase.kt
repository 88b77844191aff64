package coroutine

/**
 * Jobの状態として登録されるノードの基本クラス。
 * [job]に結び付けられ、[dispose]でJobから取り除かれる。
 */
abstract class JobNodeBase : LockFreeLinkedListNode(), JobCompletionHandler, ChildHandle, ChildJobNode {

    /**
     * Defaults to the owning job; subclasses may return a different parent.
     */
    open val parent: Job
        get() = job

    /**
     * A single node held directly as the job state counts as active and has no list.
     */
    final override val isActive: Boolean
        get() = true

    final override val list: NodeList?
        get() = null

    /**
     * Must be assigned before dispose() or toString(), or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var job: JobSupport

    final override fun dispose() {
        val jobSupport = job
        // Re-reads the state after a failed CAS, because the state may have changed from this node
        // into a list in the meantime.
        while (true) {
            val state = jobSupport.state
            if (state !is JobNodeBase) {
                // リストを持つ状態であれば、このノードをリストから外す
                if (state is ChildJobNode && state.list != null) {
                    while (true) {
                        val nextNode = next
                        // 既に外されているか、まだ追加されていない
                        if (nextNode is Removed || nextNode === this) return
                        nextNode as LockFreeLinkedListNode
                        // Reuses the Removed marker cached on the successor, so there is at most
                        // one marker per successor.
                        val removed = LockFreeLinkedListNode.removedRefUpdater.get(nextNode) as Removed?
                            ?: Removed(nextNode).also { LockFreeLinkedListNode.removedRefUpdater.set(nextNode, it) }
                        // On failure the successor changed concurrently, so the unlink retries
                        // with the new next.
                        if (LockFreeLinkedListNode.nextUpdater.compareAndSet(this, nextNode, removed)) {
                            nextNode.correctPrev()
                            return
                        }
                    }
                }
                return
            }
            // 唯一のノードがこれ自身であれば空の状態に戻す
            if (state !== this) return
            if (JobSupport.stateUpdater.compareAndSet(jobSupport, state, EMPTY_ACTIVE)) return
        }
    }

    final override fun toString(): String =
            "${javaClass.simpleName}@${DebugUtil.classicHexString(this)}[job@${
                DebugUtil.classicHexString(job)
            }]"
}
