/*
 * Turns one POI search API result into the list screen's state and, on success, records the search
 * in history. An error result or an empty list becomes an error dialog model, while a non-empty
 * list becomes item models whose distance labels use the awaited positioning location. The status
 * is reset to idle first and the state is then published to searchResultState. Only a success
 * state writes history, as free-word or category history depending on the screen's input.
 */
package com.lanretix.naviwalkplus.poi.searchresult

import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiSearchResultListInputArg
import app.route.ui.ErrorDialogUiModel
import app.display.getDistanceLabel
import kotlinx.coroutines.Deferred
import app.map3.PositioningLocation
import app.style.TextValue
import app.route.ui.ErrorDialogViewModel

class ObservePoiResultCoroutine(
    private val viewModel: PoiSearchResultListViewModel,
    private val resultSource: Deferred<PositioningLocation?>,
) {
    suspend operator fun invoke(result: ApiResult<List<Poi>>) {
        // The loading state is reset before the result is examined, on success and on error
        // alike.
        viewModel.lock.updateStatus(ErrorDialogViewModel.Status.IdleStatus)
        val uiState: SearchResultState =
            when (result) {
                is ApiResult.SuccessResult -> {
                    // The positioning lookup is awaited only on success; a null location leaves
                    // positioningValue null, so every distance label receives a null coordinate.
                    val location = resultSource.await()
                    val positioningValue = location?.let { PoiSearchLocation.PositioningValue.fromLocation(it) }

                    val poiList = result.data
                    if (poiList.isNotEmpty()) {
                        SearchResultState.Success(
                            poiList.map { poi ->
                                PoiSearchResultItemUiModel(
                                    poi,
                                    poi.getDistanceLabel(positioningValue?.coordinateIfNotApproximate),
                                )
                            },
                        )
                    } else {
                        // An empty list is shown as an error whose button finishes the screen,
                        // unlike the API error case below, whose button calls onRemoveFocusArea.
                        SearchResultState.Error(
                            ErrorDialogUiModel(
                                title = TextValue.resourceString(2131951866),
                                message = TextValue.ResourceText(2131951867),
                                buttonRes = 2131951732,
                                cancelOrButtonClickAction = viewModel::finish,
                            ),
                        )
                    }
                }
                is ApiResult.ErrorResult -> {
                    SearchResultState.Error(
                        ErrorDialogUiModel(
                            title = TextValue.resourceString(2131951841),
                            message = TextValue.ResourceText(2131951843),
                            buttonRes = 2131951732,
                            cancelOrButtonClickAction = viewModel::onRemoveFocusArea,
                        ),
                    )
                }
            }
        viewModel.searchResultState.value = uiState
        // History is written only after the state has been published, and only when the list was
        // non-empty.
        if (uiState is SearchResultState.Success) {
            when (val input = viewModel.input) {
                is PoiSearchResultListInputArg.FreeWord ->
                    viewModel.poiSearchHistoryUseCase.right.insertFreeWordHistoryAndDeleteOld(input.freeWordParameter.query)
                is PoiSearchResultListInputArg.Category ->
                    viewModel.poiSearchHistoryUseCase.right.insertCategoryHistoryAndDeleteOld(input.categoryParameter.categoryItem)
            }
        }
    }
}
