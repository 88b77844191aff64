/*
 * Serves as both DefaultAction views and links two listeners: results arrive on the primary
 * listener's channel, and URIs are posted through the secondary listener. Collectors of
 * observePostResult receive only channel results whose call tag equals the argument.
 */
package app.usecase.web

import android.net.Uri
import app.activity.ApiResult
import app.activity.Placeholder
import app.coroutines.CoroutineLauncher
import app.ui.provider.ListenerProvider
import app.flow.FlowUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class UriRequestUseCase(
    private val repository: ListenerProvider,
    private val dispatcher: CoroutineDispatcher
) : DefaultAction {
    /**
     * Both views return this same instance.
     */
    override fun asUseCase() = this

    override fun asRequestUseCase() = this

    // Only the results posted with the given call tag are passed on.
    fun observePostResult(callTag: Placeholder): Flow<ApiResult<*>> =
        FlowUtils.asReadOnly(repository.primaryListener.channel).filter {
            it.callTag == callTag
        }

    suspend fun post(uri: Uri?, callTag: Placeholder?) {
        // The post runs through CoroutineLauncher.runOn with the injected dispatcher, and a null
        // uri or tag is passed on as is.
        CoroutineLauncher.runOn(dispatcher) { repository.secondaryListener.post(uri, callTag) }
    }
}
