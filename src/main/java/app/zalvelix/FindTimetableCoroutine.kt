package app.zalvelix

import java.time.LocalDateTime

/**
 * Invoking it returns whatever the timetable data source loads for the widget, time and count
 * fixed at construction.
 */
class FindTimetableCoroutine internal constructor(
    private val repository: DranoTroRepositoryImpl,
    private val widgetId: Int,
    private val time: LocalDateTime,
    private val count: Int
) {

    suspend operator fun invoke() =
        repository.timetableDataSource.loadOperations(widgetId, time, count)

}
