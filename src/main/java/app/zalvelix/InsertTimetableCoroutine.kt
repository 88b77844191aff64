package app.zalvelix

import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableOperation

/**
 * Invoking it saves the given timetable operations for one widget through the timetable data
 * source.
 */
class InsertTimetableCoroutine internal constructor(
    private val repository: DranoTroRepositoryImpl,
    private val widgetId: Int,
    private val operations: List<TimetableOperation>
) {

    /**
     * Returns Unit and drops any result of saveOperations.
     */
    suspend operator fun invoke() {
        repository.timetableDataSource.saveOperations(widgetId, operations)
    }

}
