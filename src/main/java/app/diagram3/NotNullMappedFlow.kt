/*
 * Casts each result's Poi to CategorizedPoi through AsTransportPoi and always hands the mapped
 * result on to upstream.
 */
package app.diagram3

import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.coroutines.flow.FlowCollector

internal class NotNullMappedFlow<T : Poi>(
    private val upstream: FlowCollector<ApiResult<Poi.CategorizedPoi>>,
) : FlowCollector<ApiResult<T>> {

    override suspend fun emit(value: ApiResult<T>) {
        upstream.emit(value.map(AsTransportPoi))
    }
}
