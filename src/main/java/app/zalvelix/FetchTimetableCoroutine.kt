/*
 * Runs one diagram detail fetch through the repository, using the stop, line, direction and time
 * given at construction.
 */
package app.zalvelix

import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import java.time.LocalDateTime

class FetchTimetableCoroutine internal constructor(
    private val repository: DranoTroRepositoryImpl,
    private val stopId: String,
    private val lineId: String,
    private val direction: TransportDirectionType,
    private val time: LocalDateTime
) {

    /**
     * Every invoke repeats the same call, because the arguments cannot change.
     */
    suspend operator fun invoke() =
        repository.diagramDetailDataSource.fetchWithDays(stopId, lineId, direction, time)

}
