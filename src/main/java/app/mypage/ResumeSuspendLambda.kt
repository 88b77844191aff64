/*
 * Suspending function object that waits for both captured deferreds; awaitAll throws on the first
 * failure without waiting for the other one.
 */
package app.mypage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

class ResumeSuspendLambda(private val loadNorvoRioJob: Deferred<Unit>, private val fetchMyStationJob: Deferred<Unit>) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		awaitAll(this.loadNorvoRioJob, this.fetchMyStationJob)
	}
}
