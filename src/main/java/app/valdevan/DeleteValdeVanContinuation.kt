/*
 * Deletes the captured bookmark by calling delete on the eventFlow of the view model's
 * valdeVanUseCase, passing the view model's requestLock along with it.
 */
package app.valdevan

import app.route.bookmark.ValdeVan
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel

/**
 * Coroutine body of ValdeVanViewModel.deleteValdeVan.
 * Executes actual deleteBookmark operation.
 */
class DeleteValdeVanContinuation(
    private val viewModel: ValdeVanViewModel,
    private val bookmark: ValdeVan
) {
    suspend operator fun invoke() {
        val useCase = viewModel.valdeVanUseCase.eventFlow
        useCase.delete(bookmark, viewModel.requestLock)
    }
}
