/*
 * A coroutine body that removes one timetable history entry through the list view model's history
 * use case.
 */
package app.navigation

import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Deletes one timetable history entry.
 */
class DeleteHistoryCoroutine(
    private val viewModel: DiagramHistoryListViewModel,
    private val history: DiagramHistory,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the delete finishes; the entry to remove comes from the constructor.
        viewModel.diagramHistoryUseCase.second().delete(history)
    }
}
