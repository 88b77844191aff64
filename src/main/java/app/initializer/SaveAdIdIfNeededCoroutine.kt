/*
 * Starts fetch() and the label read on the advertisement data source concurrently in the caller's
 * scope and awaits both. It passes the two values to requestHeaderDataSource.login only when
 * neither is null or empty; otherwise nothing is saved.
 */
package app.initializer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class SaveAdIdIfNeededCoroutine(private val lifecycleCallbacks: AdjustInitializer.AdjustLifecycleCallbacks) {
    suspend fun saveAdIdIfNeeded(scope: CoroutineScope) {
        val googleAdId: Deferred<String?> = scope.async { lifecycleCallbacks.advertisementDataSource.fetch() }
        val adjustAdId: Deferred<String?> = scope.async { lifecycleCallbacks.advertisementDataSource.label }
        val googleAdIdResult: String? = googleAdId.await()
        val adjustAdIdResult: String? = adjustAdId.await()
        if (googleAdIdResult.isNullOrEmpty() || adjustAdIdResult.isNullOrEmpty()) {
            return
        }
        lifecycleCallbacks.requestHeaderDataSource.login(/* googleAdId: */ googleAdIdResult, /* adjustAdId: */ adjustAdIdResult)
    }
}
