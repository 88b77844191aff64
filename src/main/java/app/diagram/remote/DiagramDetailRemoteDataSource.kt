/*
 * Serves timetable requests for one line, operation code and direction by calling the timetable
 * API inside ApiCall. The direction is turned into a string with toValueString, and any date-time
 * is sent as an ISO local date-time string. Each API response is returned as is, with no mapping
 * step.
 */
package app.diagram.remote

import app.activity.ApiResult
import app.diagram.repository.TransportSearchRepository
import app.mapper.ApiCall
import app.route2.toValueString
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * 時刻表リモートデータソース
 */
class DiagramDetailRemoteDataSource(
    private val api: TimetableApi
) : TransportSearchRepository {

    override suspend fun fetchWithDate(
        lineCode: String,
        operationCode: String,
        direction: TransportDirectionType,
        dateTime: LocalDateTime
    ): ApiResult<DiagramDetail.SpecifiedDate> {
        return ApiCall.call {
            val directionStr = direction.toValueString()
            // ISO_LOCAL_DATE_TIME prints no zone or offset and always prints seconds, so a time of
            // 9:05 appears as T09:05:00 after the date part.
            val dateTimeStr = dateTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)

            api.getTimetableByDate(lineCode, operationCode, directionStr, dateTimeStr)
        }
    }

    /**
     * Returns the same SpecifiedDate type as fetchWithDate; only the endpoint and the extra fixed
     * argument differ.
     */
    override suspend fun fetchWithDays(
        lineCode: String,
        operationCode: String,
        direction: TransportDirectionType,
        dateTime: LocalDateTime
    ): ApiResult<DiagramDetail.SpecifiedDate> {
        return ApiCall.call {
            val directionStr = direction.toValueString()
            val dateTimeStr = dateTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)

            // The trailing 2 is a fixed argument that callers of fetchWithDays cannot change.
            api.getTimetableByDays(lineCode, operationCode, directionStr, dateTimeStr, 2)
        }
    }

    /**
     * Takes no date-time, so its result type is the Normal variant of DiagramDetail rather than
     * SpecifiedDate.
     */
    override suspend fun fetch(
        lineCode: String,
        operationCode: String,
        direction: TransportDirectionType
    ): ApiResult<DiagramDetail.Normal> {
        return ApiCall.call {
            val directionStr = direction.toValueString()

            api.getTimetable(lineCode, operationCode, directionStr)
        }
    }
}
