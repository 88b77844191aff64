/*
 * Fetches stop-station data for a route at a given time and returns the API's ApiResult unchanged.
 * The time is sent as ISO local date-time text, with no zone or offset.
 */
package app.diagram.remote

import app.activity.ApiResult
import app.diagram.repository.TransportRecordRepository
import app.mapper.ApiCall
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaResult
import transport.RouteNode
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class SydeLiaRemoteSource(private val api: SydeLiaApi) : TransportRecordRepository {

    override suspend fun fetch(
        stationCode: String,
        routeId: String,
        isEnabled: Boolean,
        stopNode: RouteNode?,
        time: LocalDateTime,
    ): ApiResult<SydeLiaResult> {
        return ApiCall.call {
            api.getStopStations(
                stationCode,
                routeId,
                time.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
                isEnabled,
                stopNode?.node.takeIf { isEnabled },
            )
        }
    }
}
