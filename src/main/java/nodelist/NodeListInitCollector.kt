package nodelist

import app.activity.ApiResult
import app.route.ui.ErrorDialogUiModel
import app.style.TextValue
import app.ui.callbacks.NavigationActionLambda
import com.lanretix.naviwalkplus.diagram.nodelist.NodeListViewModel
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class NodeListInitCollector(
    val viewModel: NodeListViewModel,
) : suspend (ApiResult<List<Poi>>) -> Unit {

    override suspend fun invoke(result: ApiResult<List<Poi>>) {
        // Loading is hidden for every result, success or failure.
        viewModel.loadingState.hide()
        // Both error dialogs share this action and the same button resource.
        val popBackStackAction = NavigationActionLambda(viewModel, 3)
        when (result) {
            is ApiResult.SuccessResult -> {
                // An empty success is shown as an error, and nodeList keeps its previous value.
                if (result.data.isEmpty()) {
                    viewModel.errorDialogEvents.emit(
                        ErrorDialogUiModel(
                            TextValue.fromResource(2131951861),
                            TextValue.Resource(2131951860),
                            2131951732,
                            popBackStackAction,
                        )
                    )
                } else {
                    // The list is replaced outright, not merged.
                    viewModel.nodeList.update { result.data }
                }
            }
            is ApiResult.Failure -> {
                viewModel.errorDialogEvents.emit(
                    ErrorDialogUiModel(
                        TextValue.fromResource(2131951841),
                        TextValue.Resource(2131951843),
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
            // The scope is not read; only Unit is emitted.
            viewModel.popBackStackEvents.emit(Unit)
        }
    }
}
