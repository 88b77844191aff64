package flows

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects the flow for as long as the owner lives, handing each value to the action; the
 * collection ends when the owner is destroyed.
 */
fun <T> Flow<T>.collectWithOwner(owner: LifecycleOwner, action: (T) -> Any?): Job =
    owner.lifecycleScope.launch {
        collect { action(it) }
    }
