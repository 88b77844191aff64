package com.lanretix.naviwalkplus.poi.searchresult

import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiSearchResultListInputArg
import app.route.ui.ErrorDialogUiModel
import app.display.getDistanceLabel
import kotlinx.coroutines.Deferred
import app.map3.PositioningLocation
import strings.resourceString
import app.style.TextValue
import g8.PoiSearchResultUiModel

class ObservePoiResultCoroutine(
    private val viewModel: PoiSearchResultListViewModel,
    private val resultSource: Deferred<PositioningLocation?>,
) {
    suspend operator fun invoke(result: ApiResult<List<Poi>>) {
        // Map state is reset before the result is examined, so the previous search's map state is
        // cleared on success and on error alike.
        viewModel.mapState.reset()
        val uiState: SearchResultState =
            when (result) {
                is ApiResult.SuccessResult -> {
                    // The location is awaited only for a successful search. A null location leaves
                    // no coordinate, so distance labels get null.
                    val location = resultSource.await()
                    val positioningValue = location?.let { PoiSearchLocation.PositioningValue.fromLocation(it) }

                    val poiList = result.data
                    // An empty success is shown as an error dialog that finishes the screen. An
                    // API error only removes the focus area.
                    if (poiList.isNotEmpty()) {
                        SearchResultState.Success(
                            poiList.map { poi ->
                                PoiSearchResultItemUiModel(
                                    poi,
                                    getDistanceLabel(positioningValue?.coordinateIfNotApproximate, poi),
                                )
                            },
                        )
                    } else {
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
        viewModel.selectedItem.value = PoiSearchResultUiModel(uiState)
        // History is saved only when at least one result is shown. Empty or failed searches add
        // nothing to the free-word or category history.
        if (uiState is SearchResultState.Success) {
            when (val input = viewModel.input) {
                is PoiSearchResultListInputArg.FreeWord ->
                    viewModel.poiSearchHistoryUseCase.right.saveFreeWordHistory(input.freeWord.query)
                is PoiSearchResultListInputArg.Category2 ->
                    viewModel.poiSearchHistoryUseCase.right.saveCategoryHistory(input.category.categoryItem)
            }
        }
    }
}
