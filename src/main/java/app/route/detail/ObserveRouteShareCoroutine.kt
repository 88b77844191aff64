/*
 * Reacts to a route share API result: on success it builds a share UI model from the current fare
 * selection, the short URL and the installed-app check and emits it; on error it shows an error
 * dialog.
 */
package app.route.detail

import app.activity.ApiResult
import app.ui.routemodel.RouteSearchResultUiModel
import com.lanretix.naviwalkplus.domainmodel.route.RouteShare
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel

class ObserveRouteShareCoroutine(
    private val viewModel: RouteDetailViewModel,
    private val input: ApiResult<RouteShare>,
) {

    suspend operator fun invoke() {
        when (input) {
            is ApiResult.SuccessResult -> {
                // With no current fare selection there is nothing to share, so the successful
                // result is dropped.
                val routeSearchResult = viewModel.fareSelectionState.value as RouteSearchResultUiModel? ?: return
                val shareResult = RouteShareUiModel(
                    routeSearchResult,
                    input.data.shortUrlString,
                    isLineAppInstalled = viewModel.otherAppUseCase.isInstalled(),
                )

                viewModel.routeFareState.emit(shareResult)
            }

            is ApiResult.ErrorResult -> {
                viewModel.showErrorDialog(viewModel::resetHeaderStatus)
            }
        }
    }
}
