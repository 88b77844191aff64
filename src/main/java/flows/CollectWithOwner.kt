package flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects the flow while the owner is created, handing each value to the action; the collection
 * ends when the owner is destroyed. A fragment's view can go before its lifecycle ever reached
 * CREATED, and then it never reports DESTROYED either: such an owner collects nothing, so no
 * value reaches a screen whose view is gone.
 */
fun <T> Flow<T>.collectWithOwner(owner: LifecycleOwner, action: (T) -> Any?): Job =
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            collect { action(it) }
        }
    }
