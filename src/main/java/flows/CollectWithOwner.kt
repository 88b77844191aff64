package flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.launch

/**
 * Collects the flow while the owner is created, handing each value to the action; the collection
 * ends when the owner is destroyed. A fragment's view can go before its lifecycle ever reached
 * CREATED, and then it never reports DESTROYED either: such an owner collects nothing, so no
 * value reaches a screen whose view is gone. The flow is subscribed at once, though: a fragment's
 * view owner reports CREATED only after onViewCreated returns, and a value its screen emits from
 * there on a shared flow without replay (a web page's load) waits for it instead of being lost.
 */
fun <T> Flow<T>.collectWithOwner(owner: LifecycleOwner, action: (T) -> Any?): Job =
    owner.lifecycleScope.launch {
        val values = buffer(Channel.UNLIMITED).produceIn(this)
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            for (value in values) action(value)
        }
    }
