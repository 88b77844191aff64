package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts coroutines for code that cannot use the coroutine builders directly.
 */
object CoroutineLauncher {

    /**
     * scope.launch from Java: bit 1 of [defaults] leaves the context out, bit 2 the start mode, so
     * launch(scope, null, null, block, 3) starts block at once in the scope's own context.
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int,
    ): Job = scope.launch(
        if (defaults and 1 != 0) EmptyCoroutineContext else context!!,
        if (defaults and 2 != 0) CoroutineStart.DEFAULT else start!!,
        block,
    )

    /** Runs [block] on the calling thread and waits for it. */
    fun <T> execute(block: suspend CoroutineScope.() -> T): T = runBlocking(block = block)

    /** Runs [block] on [context] and returns its result. */
    suspend fun <T> runOn(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)
}
