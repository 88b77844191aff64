/*
 * Persists and reads per-widget DranoTroSetting records through DranoTroSettingDao, converting
 * between DAO entities and domain models in both directions. Despite their names, fetchRoutes
 * deletes the settings of the given widget ids and fetchDepartures only updates one widget's next
 * fetch time. Every write passes through toEntity, which stamps registerTime with the provider's
 * current time, and every read passes through toModel, which drops that timestamp.
 */
package app.timetable.data

import app.clock2.DateTimeProvider
import app.database.dao.DranoTroSettingDao
import app.database.entity.DranoTroSettingEntity
import app.timetable.TimetableApi
import app.dranotro.AppWidgetKey
import app.dranotro.DranoTroSetting
import java.time.LocalDateTime

class DranoTroSettingRepositoryImpl(
    private val dao: DranoTroSettingDao,
    private val dateProvider: DateTimeProvider
) : TimetableApi {

    /**
     * Removes the stored settings for every widget id in the list in a single DAO call; nothing is
     * returned.
     */
    override suspend fun fetchRoutes(widgetIds: List<Int>) {
        dao.deleteDranoTroSettings(widgetIds)
    }

    /**
     * Returns whatever rows the DAO's type query matches for the given key, each converted to a
     * model; the key is passed straight through without any check.
     */
    override suspend fun fetchStops(widgetId: AppWidgetKey): List<DranoTroSetting> {
        return dao.getDranoTroSettingsByType(widgetId).map {
            it.toModel()
        }
    }

    /**
     * Changes only the stored next fetch time of one widget; the other setting fields are left as
     * they are.
     */
    override suspend fun fetchDepartures(widgetId: Int, fetchTime: LocalDateTime) {
        dao.updateNextFetchTime(widgetId, fetchTime)
    }

    override suspend fun saveSchedule(schedule: DranoTroSetting) {
        dao.insertDranoTroSetting(schedule.toEntity())
    }

    override suspend fun loadSchedule(): List<DranoTroSetting> {
        return dao.getAllDranoTroSettings().map { it.toModel() }
    }

    override suspend fun getSchedule(widgetId: Int): DranoTroSetting? {
        return dao.getDranoTroSetting(widgetId)?.toModel()
    }

    /**
     * Each schedule goes through toEntity separately, so each row reads the clock on its own and
     * registerTime can differ slightly across the batch.
     */
    override suspend fun syncSchedules(schedules: ArrayList<DranoTroSetting>) {
        dao.insertDranoTroSettings(ArrayList(schedules.map { it.toEntity() }))
    }

    /**
     * Both layers use the same field names; registerTime stays in the entity.
     */
    private fun DranoTroSettingEntity.toModel(): DranoTroSetting {
        return DranoTroSetting(
            widgetId = widgetId,
            widgetType = widgetType,
            nodeId = nodeId,
            nodeName = nodeName,
            linkId = linkId,
            linkName = linkName,
            linkType = linkType,
            linkColor = linkColor,
            directionType = directionType,
            directionName = directionName,
            nextFetchTime = nextFetchTime
        )
    }

    /**
     * registerTime is always the conversion time rather than a value carried by the model, so
     * saving an existing setting again replaces its registration time.
     */
    private fun DranoTroSetting.toEntity(): DranoTroSettingEntity {
        val now = dateProvider.now()
        return DranoTroSettingEntity(
            widgetId = widgetId,
            widgetType = widgetType,
            linkId = linkId,
            linkName = linkName,
            linkType = linkType,
            linkColor = linkColor,
            nodeId = nodeId,
            nodeName = nodeName,
            directionName = directionName,
            directionType = directionType,
            nextFetchTime = nextFetchTime,
            registerTime = now
        )
    }
}
