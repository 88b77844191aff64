/*
 * Resolves a URI through UriHandler and publishes each result, tagged with its placeholder, on one
 * shared flow. Both listener getters return this same instance.
 */
package app.ui.provider

import android.net.Uri
import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.MutableSharedFlow
import uri.UriHandler

class UriRequestRepository(
    private val dataSource: UriHandler
) : ListenerProvider {

    val channel = MutableSharedFlow<ApiResult<*>>()

    override fun getPrimaryListener(): UriRequestRepository = this

    override fun getSecondaryListener(): UriRequestRepository = this

    suspend fun post(
        uri: Uri?,
        placeholder: Placeholder?
    ) {
        val result = dataSource.resolve(uri)
        // The flow uses the default MutableSharedFlow settings, with no replay and no buffer. So
        // emit suspends until every collector takes the value, and a result emitted while nobody
        // collects is lost.
        channel.emit(result.withTag(placeholder))
    }
}
