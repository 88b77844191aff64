/*
 * Copies stored route diagram history records into the diagram history store, newest first, until
 * that store holds 20 entries. It then clears the secondary source's route history. Each record's
 * rail type and direction strings are mapped to domain enums, and records missing required fields
 * are skipped instead of stopping the run. Problems are gathered through the MigratorBase
 * exception list and reported once, after the copy step. Loading means nothing was done, either
 * because the migration status is enabled or because there are no records; Success means a copy
 * was attempted.
 */
package app.migration

import android.graphics.Color
import app.diagram.repository.DiagramHistoryRepository
import app.migration.v8.DualSourceC
import app.zensanor.V8ZensanorDiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.Line
import com.lanretix.naviwalkplus.domainmodel.diagram.Node
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.analytics.AnalyticsEventRepository

class V8ZensanorDiagramHistoryMigrator(
    private val v8UserDataRepository: DualSourceC,
    private val diagramHistoryDataSource: DiagramHistoryRepository,
    private val dispatcher: CoroutineDispatcher,
    analyticsEventRepository: AnalyticsEventRepository,
) : MigratorBase(analyticsEventRepository) {

    /**
     * 移行済み、または移行対象がない場合は Result.Loading、移行処理を行った場合は Result.Success
     */
    suspend fun migrateIfNeeded(): app.zensanor.Result {
        // When the status reports enabled, the method returns before reading records or clearing
        // anything.
        if (v8UserDataRepository.primary().migrationStatus.isEnabled()) {
            return app.zensanor.Result.Loading
        }
        val users = v8UserDataRepository.primary().userSource.alternatives as List<V8ZensanorDiagramHistory>
        // With no records, the secondary route history is still cleared, but the caller gets
        // Loading as if no work ran.
        if (users.isEmpty()) {
            v8UserDataRepository.secondary().clearRouteHistory()
            return app.zensanor.Result.Loading
        }
        // Clearing first means the later report only holds problems from this call.
        clearExceptions()
        try {
            // Only the store reads and inserts run on the injected dispatcher; the checks above
            // run on the caller's context.
            withContext(dispatcher) {
                val currentSize = diagramHistoryDataSource.countHistories() // max 20 histories
                // Example: 15 stored histories give 5, so only the five newest records are copied.
                // At 20 or more the value is zero or negative and nothing is inserted, but the
                // final clear still runs.
                val requiredReadSize = 20 - currentSize

                if (requiredReadSize > 0) {
                    users.sortedByDescending { it.registerTime }.take(requiredReadSize).forEach {
                        // Every listed subway line name maps to TRAIN. Any other string, including
                        // a case variant, gives null, and the record is then dropped.
                        val railType = when (it.railType) {
                            "train",
                            "ginza_line",
                            "marunouchi_line",
                            "oedo_line",
                            "hibiya_line",
                            "fukutoshin_line",
                            "yurakucho_line",
                            "hanzoumon_line",
                            "chiyoda_line",
                            "asakusa_line",
                            "sinjuku_line",
                            "mita_line",
                            "nanboku_line",
                            "touzai_line"           -> MobilityType.TRAIN
                            "car"                   -> MobilityType.CAR
                            "ferry"                 -> MobilityType.FERRY
                            "bus"                   -> MobilityType.BUS
                            "walk"                  -> MobilityType.WALK
                            "airPlane"              -> MobilityType.AIRPLANE
                            "bicycle"               -> MobilityType.BICYCLE
                            "superExpress"          -> MobilityType.SUPER_EXPRESS_TRAIN
                            else                    -> null
                        }

                        // Only the exact lowercase strings up and down are accepted; anything else
                        // drops the record.
                        val direction = when (it.direction) {
                            "up"   -> TransportDirectionType.UP
                            "down" -> TransportDirectionType.DOWN
                            else   -> null
                        }

                        val history = when {
                            // All five checks must pass. The direction name is the destination
                            // plus the 方面 suffix, so a destination X becomes X方面.
                            !it.nodeId.isNullOrEmpty() && !it.linkId.isNullOrEmpty() && !it.destinationName.isNullOrEmpty() && railType != null && direction != null -> {
                                DiagramHistory(
                                    node = Node(
                                        name = it.stationName,
                                        id = it.nodeId,
                                        ruby = it.stationNameRuby,
                                    ),
                                    line = Line(
                                        id = it.linkId,
                                        name = it.lineName,
                                        directionName = "${it.destinationName}方面",
                                        mobilityType = railType,
                                        lineColor = it.lineColor?.let { color -> runCatching { Color.parseColor(color) }.onFailure { e -> addException(e) }.getOrNull() }
                                    ),
                                    directionType = direction,
                                )
                            } else -> {
                                // The record is skipped, and an error result is added to the
                                // collected exceptions so that it appears in the report.
                                addException(errorResult("missiong part of parameters of diagram history (target record is lost. but continue process)"))
                                null
                            }
                        }
                        // The record's own register time is passed with the insert rather than the
                        // time of migration.
                        history?.let { notNullHistory ->
                            diagramHistoryDataSource.insertWithUpdateTime(notNullHistory, it.registerTime)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Any other throw ends the loop early but is only recorded. A bad color string is
            // recorded and that history is kept without a color. Reporting and clearing still
            // run, and Success is returned.
            addException(e)
        }

        // This runs after the try block, so problems caught there are reported too.
        reportExceptions()
        v8UserDataRepository.secondary().clearRouteHistory()

        return app.zensanor.Result.Success
    }
}
