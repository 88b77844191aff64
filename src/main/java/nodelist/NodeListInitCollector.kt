/*
 * Handles the first Poi search result for the node list screen. It hides the search input, then
 * either stores a non-empty success list in nodeListFlow or emits an error dialog model. An empty
 * success and an error produce dialogs that differ only in their two texts. Both dialogs carry an
 * action that launches PopBackStackAction, which emits Unit on navigationEvents.
 */
package nodelist

import app.activity.ApiResult
import app.route.ui.ErrorDialogUiModel
import app.style.TextValue
import androidx.lifecycle.viewModelScope
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import com.lanretix.naviwalkplus.diagram.nodelist.NodeListViewModel
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NodeListInitCollector(
    val viewModel: NodeListViewModel,
) : suspend (ApiResult<List<Poi>>) -> Unit {

    override suspend fun invoke(result: ApiResult<List<Poi>>) {
        viewModel.searchTextInput.hide()
        // Built once and shared by both dialog branches. It ignores the dialog it receives and
        // launches in the view model scope because the callback itself cannot suspend.
        val popBackStackAction: (UiEvent) -> Unit = {
            viewModel.viewModelScope.launch(block = PopBackStackAction(viewModel))
        }
        when (result) {
            is ApiResult.SuccessResult -> {
                // An empty list counts as a failure and leaves nodeListFlow at its previous value.
                if (result.data.isEmpty()) {
                    viewModel.errorEvents.emit(
                        ErrorDialogUiModel(
                            TextValue.fromResource(2131951861),
                            TextValue.ResourceText(2131951860),
                            2131951732,
                            popBackStackAction,
                        )
                    )
                } else {
                    // update swaps in the new list whole, without reading the old value.
                    viewModel.nodeListFlow.update { result.data }
                }
            }
            is ApiResult.ErrorResult -> {
                viewModel.errorEvents.emit(
                    ErrorDialogUiModel(
                        TextValue.fromResource(2131951841),
                        TextValue.ResourceText(2131951843),
                        2131951732,
                        popBackStackAction,
                    )
                )
            }
        }
    }

    class PopBackStackAction(
        val viewModel: NodeListViewModel,
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            viewModel.navigationEvents.emit(Unit)
        }
    }
}
