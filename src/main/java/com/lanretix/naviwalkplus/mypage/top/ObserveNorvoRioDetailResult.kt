/*
 * Applies one station's diagram-detail result to the countdown card list. run takes the current
 * items, rebuilds only those whose source key matches the updated source, and keeps the rest
 * unchanged. A success becomes Success or EndOfService, depending on whether a next operation
 * exists, and a failure becomes a connection error. The list is then stored as
 * TopState.Registered, and the view model schedules the next refresh from the new items.
 */
package com.lanretix.naviwalkplus.mypage.top

import app.mypage.actions.ActionWithArgument
import app.mypage.actions.ShowLoadingAction
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import app.ui.lifecycle.MyPageNorvoRioCardListItemUiModel
import app.ui.lifecycle.MyPageNorvoRioCardListItemUiModel.CountdownItem
import kotlinx.coroutines.flow.update
import app.ui.callbacks.MultiActionFunction
import app.activity.ApiResult

class ObserveNorvoRioDetailResult(
    private val result: Pair<NorvoRioSource, ApiResult<DiagramDetail.SpecifiedDate>>,
    private val viewModel: MyPageTopViewModel
) {
    fun run() {
        // If the state or its items are null, run returns here without touching the flow, and no
        // refresh is scheduled.
        val countdownItem = viewModel.countdownStateFlow.value?.items ?: return
        val (sourceUpdated, resultData) = result
        // Only the item for the same station as the updated source is replaced
        val updatedItems = countdownItem.map { parameterItem ->
            if (parameterItem.source.key == sourceUpdated.key) {
                when (resultData) {
                    is ApiResult.SuccessResult -> {
                        val detail = resultData.data
                        val clock = viewModel.dateProvider.now()
                        val onTap = ActionWithArgument(0, viewModel, sourceUpdated)
                        val registerRetry: (NorvoRioSource) -> Unit = { MultiActionFunction(viewModel, 5)(it) }
                        // The next operation is searched relative to the current time from
                        // dateProvider. A null result means there is none, so the item shows end
                        // of service with a retry callback.
                        val nextOperation =
                            CountdownItem.findNextOperation(detail, clock)
                        if (nextOperation != null) {
                            CountdownItem.Success(
                                sourceUpdated,
                                detail,
                                nextOperation,
                                onTap
                            )
                        } else {
                            CountdownItem.EndOfService(
                                sourceUpdated,
                                detail,
                                onTap,
                                registerRetry
                            )
                        }
                    }

                    is ApiResult.ErrorResult -> {
                        // An error item keeps only the source and a retry callback, so any detail
                        // earlier shown for that station is dropped.
                        CountdownItem.NetWorkConnectionError(
                            sourceUpdated,
                            { MultiActionFunction(viewModel, 5)(it) }
                        )
                    }
                }

            } else {
                parameterItem
            }
        }
        val updatedUiModel = MyPageNorvoRioCardListItemUiModel(
            updatedItems,
            ShowLoadingAction(viewModel)
        )
        viewModel.countdownStateFlow.update {
            TopState.Registered(updatedUiModel)
        }
        // This is called after the state update, so the refresh is planned from the same items
        // that were just stored.
        viewModel.scheduleCountdownRefresh(updatedItems)
    }
}
