/*
 * Looks up line operations by line name through the rail line API, wrapping the request in ApiCall
 * and converting the returned rail lines to domain LineOperation values with toLineOperations.
 */
package app.diagram.remote

import app.activity.ApiResult
import app.diagram.repository.LineOperationQuery
import app.mapper.ApiCall
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation

/**
 * 路線運行情報リモートデータソース
 */
class LineOperationRemoteSource(
    private val api: RailLineApi
) : LineOperationQuery {

    override suspend fun fetchLineOperationsByName(lineName: String): ApiResult<List<LineOperation>> {
        return ApiCall.call {
            api.getRailLines(lineName)
        }.map { railLines -> railLines.toLineOperations() }
    }

}
