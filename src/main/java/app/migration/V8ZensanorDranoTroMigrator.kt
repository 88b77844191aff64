/*
 * Moves widget settings and timetable entries from the older user-data repository into the newer
 * setting and timetable stores. migrate runs migrateSettings and then migrateTimetables on the
 * given dispatcher, reports what was collected and records DONE. Each record is converted on its
 * own. A record that fails validation adds an error through addError, one that throws adds its
 * exception, and either way it is skipped while the rest continue. Old data is cleared only after
 * the converted records are written.
 */
package app.migration

import android.content.Context
import android.graphics.Color
import app.map.gl.DateTimeUtils
import app.migration.v8.DualSourceC
import app.zensanor.V8ZensanorDranoTroTimetable as DranoTroItem
import app.zensanor.V8PoiRecord
import app.zensanor.V8ZensanorWidgetSetting as WidgetSetting
import app.route2.toValueString
import app.timetable.TimetableApi
import app.timetable.TimetableOperationStore
import app.dranotro.AppWidgetKey
import app.dranotro.DranoTroTimetable as DranoTroEntry
import app.dranotro.DranoTroSetting
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableLinkType
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import diagram.filter.TimetableStopPosition
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.analytics.AnalyticsEventRepository

class V8ZensanorDranoTroMigrator(
    val v8UserDataRepository: DualSourceC,
    private val dranoTroSettingDataSource: TimetableApi,
    private val dranoTroTimetableDataSource: TimetableOperationStore,
    private val dispatcher: CoroutineDispatcher,
    val context: Context,
    analyticsEventRepository: AnalyticsEventRepository,
) : MigratorBase(
    analyticsEventRepository
) {
    /**
     * Failures of single settings are collected rather than thrown, and a null result means
     * convertSetting has already logged the reason. If syncSchedules throws, clearUser is not
     * reached and the old settings stay in place.
     */
    suspend fun migrateSettings() {
        // 設定情報を変換
        val settingsSource = v8UserDataRepository.primary().userSource.warnings as List<WidgetSetting>
        val settings = arrayListOf<DranoTroSetting>()
        settingsSource.forEach { source ->
            val converted = try {
                convertSetting(source)
            } catch (e: Throwable) {
                addException(e)
                null
            }
            if (converted != null) {
                settings.add(converted)
            }
        }
        dranoTroSettingDataSource.syncSchedules(settings)

        // 変換完了後に設定情報をクリア
        v8UserDataRepository.secondary().clearUser()
    }

    /**
     * Stop position depends only on the immediately adjacent list entries, so it relies on the
     * stored order. For example, neighbouring items with the same widgetId and service dates D,
     * D+1, D+1 make the middle one FIRST, and if the third were D+2 the middle one would be
     * FIRST_AND_LAST.
     */
    suspend fun migrateTimetables() {
        // 時刻表情報を変換
        // 先頭・末尾以外は前後のアイテムと出発日を比較して始発／終列車を判定し、widgetIdごとにまとめて保存
        val entries = v8UserDataRepository.primary().userSource.segments as List<DranoTroItem>
        val lastIndex = entries.lastIndex
        val converted = entries.withIndex().mapNotNull { (i, source) ->
            try {
                // 先頭と末尾のアイテムは前後の比較を行わない
                val pos = if (i == 0 || i == lastIndex) {
                    TimetableStopPosition.NORMAL
                } else {
                    // A null departure here or in a same-widget neighbour throws from
                    // requireNotNull, so this entry is logged and dropped by mapNotNull.
                    val sourceDeparture = requireNotNull(source.parseDepartureTime())

                    var isFirst = false
                    var isLast = false

                    // 前のアイテムと同じwidgetIdで出発日が変わっていれば始発
                    val previousItem = entries[i - 1]
                    if (previousItem.widgetId == source.widgetId) {
                        val previousDeparture = requireNotNull(previousItem.parseDepartureTime())
                        isFirst = DateTimeUtils.toServiceDate(sourceDeparture).isEqual(DateTimeUtils.toServiceDate(previousDeparture)).not()
                    }

                    // 次のアイテムと同じwidgetIdで出発日が変わっていれば終列車
                    val nextItem = entries[i + 1]
                    if (nextItem.widgetId == source.widgetId) {
                        val nextDeparture = requireNotNull(nextItem.parseDepartureTime())
                        isLast = DateTimeUtils.toServiceDate(sourceDeparture).isEqual(DateTimeUtils.toServiceDate(nextDeparture)).not()
                    }

                    if (isFirst && isLast) {
                        TimetableStopPosition.FIRST_AND_LAST
                    } else if (isFirst) {
                        TimetableStopPosition.FIRST
                    } else if (isLast) {
                        TimetableStopPosition.LAST
                    } else {
                        TimetableStopPosition.NORMAL
                    }
                }

                // A null from convertTimetableEntry is dropped; otherwise the entry is paired with
                // its widgetId for grouping.
                convertTimetableEntry(source, pos)?.let { source.widgetId to it }
            } catch (e: Throwable) {
                addException(e)
                null
            }
        }
        // groupBy keeps list order inside each group, and updateOperations is called once for each
        // widgetId that has at least one converted entry.
        converted.groupBy(keySelector = {
            it.first
        }, valueTransform = {
            it.second
        }).forEach {
            dranoTroTimetableDataSource.updateOperations(it.key, ArrayList(it.value))
        }
        // 変換完了後にデータをクリア
        v8UserDataRepository.secondary().clearUserRecords()
    }

    /**
     * Returns null after addError for an unknown layout id, a missing station node, a missing rail
     * id or a missing nextSearchTime. A railColor that Color.parseColor rejects throws instead and
     * is caught by migrateSettings.
     */
    private fun convertSetting(source: WidgetSetting): DranoTroSetting? {
        // LayoutIdから変換
        val appWidgetKey = when (source.layoutId) {
            0 -> AppWidgetKey.WHITE_1
            1 -> AppWidgetKey.WHITE_2
            9 -> AppWidgetKey.BLACK_1
            10 -> AppWidgetKey.BLACK_2
            else -> {
                addError("widget layout id is invalid. ${source.layoutId}")
                return null
            }
        }
        // An upDown that is null or matches no direction's value string falls back to UP.
        val upDown = TransportDirectionType.values().find {
            it.toValueString() == source.upDown
        } ?: TransportDirectionType.UP
        val nodeId = source.stationNodeId
        if (nodeId.isNullOrEmpty()) {
            addError("stationNodeId is null.${source.layoutId}")
            return null
        }

        val linkId = source.railId
        val linkName = source.railName
        val nodeName = source.stationName
        val upDownString = source.destinationName

        if (linkId.isNullOrEmpty()) {
            addError("railid is null. $linkName, $nodeId, $nodeName, $upDownString")
            return null
        }

        return DranoTroSetting(
            widgetId = source.widgetId,
            widgetType = appWidgetKey,
            nodeId = nodeId,
            nodeName = nodeName ?: "",
            linkId = linkId,
            linkName = linkName ?: "",
            linkType = TimetableLinkType.Unknown,
            linkColor = source.railColor?.let(Color::parseColor),
            directionType = upDown,
            directionName = upDownString ?: "",
            nextFetchTime = source.nextSearchTime ?: run {
                // The return below exits convertSetting itself rather than only the run block, so
                // no setting is built.
                addError("nextSearchTime is null. $linkName, $nodeName, $upDownString")
                return null
            },
        )
    }

    private fun convertTimetableEntry(
        source: DranoTroItem,
        stopPosition: TimetableStopPosition,
    ): DranoTroEntry? {
        // A missing departure time yields null, so migrateTimetables drops the entry.
        val departureTime = source.parseDepartureTime() ?: run {
            addError("departureTime is null")
            return null
        }

        return DranoTroEntry(
            departureTime = departureTime,
            timetableTrainType = stopPosition,
            trainType = source.trainType ?: "",
            trainTypeColor = source.trainTypeColor?.let {
                // An unparsable train type colour is kept as null rather than failing the whole
                // entry.
                try {
                    Color.parseColor(it)
                } catch (e: Throwable) {
                    null
                }
            },
            destinationName = source.destinationName,
            platform = null,
            congestionLevel = null,
        )
    }

    /**
     * Exceptions are cleared first so the report covers only this run. One try wraps both steps,
     * so an exception escaping migrateSettings skips migrateTimetables. DONE is recorded after
     * reporting whether or not an exception was caught.
     */
    suspend fun migrate() {
        // 例外リストをクリア
        clearExceptions()

        withContext(dispatcher) {
            try {
                migrateSettings()
                migrateTimetables()
            } catch (e: Throwable) {
                addException(e)
            }
        }

        reportExceptions()

        // 完了ステータスを保存
        v8UserDataRepository.secondary().clearPoi(V8PoiRecord.DONE)
    }

    /**
     * Wraps the reason with MigratorBase.errorResult and appends it to the inherited exceptions
     * list.
     */
    fun addError(errorReason: String) {
        exceptions.add(MigratorBase.errorResult(errorReason))
    }

    companion object {
        /**
         * File name that ShouldMigrateJob checks with getDatabasePath to decide whether there is
         * anything to migrate.
         */
        const val USER_DATA_DATABASE = "userdata.db"
    }
}
