/*
 * Maps each incoming result through TransportSelector, so upstream receives the POI's transport in
 * place of the POI.
 */
package app.diagram3

import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow<T : Poi.CategorizedPoi>(
    private val upstream: FlowCollector<ApiResult<Any>>,
) : FlowCollector<ApiResult<T>> {

    override suspend fun emit(value: ApiResult<T>) {
        upstream.emit(value.map(TransportSelector))
    }
}
