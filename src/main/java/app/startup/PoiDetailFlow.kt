package app.startup

import app.activity.ApiResult
import app.activity.Placeholder
import app.poi.usecase.CallTagFilterFlow
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * POI詳細の取得結果のうち、callTag が一致するものだけを流す
 *
 * The repository's flow is untyped; each value is an ApiResult whose data is a Poi.
 */
class PoiDetailFlow(
    private val upstream: Flow<ApiResult<*>>,
    private val callTag: Placeholder
) : Flow<ApiResult<Poi>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<ApiResult<Poi>>) {
        upstream.collect(CallTagFilterFlow(collector as FlowCollector<ApiResult<*>>, callTag))
    }
}
