package coroutine

/** Lazily yields the child jobs of this job, walking its node list when it is still incomplete. */
fun y0_2.children(): Sequence<q_2> = sequence {
    when (val state = S()) {
        is p_2 -> yield(state.j)
        is m0_2 -> {
            // With no list there are no children, and the sequence ends empty.
            val list = state.c() ?: return@sequence
            var node = list.f() as me.o_2
            // The walk stops when it gets back to the list itself.
            while (node != list) {
                if (node is p_2) yield(node.j)
                node = node.g()
            }
        }
    }
}
