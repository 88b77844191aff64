/*
 * Fetches line operations around a coordinate by passing its latitude and longitude to the rail
 * information API, wrapping the call in ApiCall and converting the response to domain
 * LineOperation values with toLineOperations.
 */
package app.diagram.remote

import app.activity.ApiResult
import app.diagram.repository.LineOperationRepository
import app.mapper.ApiCall
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation

/**
 * 周辺の路線運行情報リモートデータソース
 */
class AroundOperationRemoteSource(
    private val api: RailInformationAroundApi
) : LineOperationRepository {

    override suspend fun fetchLineOperations(coordinate: Coordinate): ApiResult<List<LineOperation>> {
        return ApiCall.call {
            api.getAroundLines(coordinate.lat, coordinate.lon)
        }.map { RailLineInfo -> RailLineInfo.toLineOperations() }
    }

}
