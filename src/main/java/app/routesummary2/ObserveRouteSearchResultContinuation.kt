/*
 * Turns one route search result into the summary screen state and, on success, may move straight
 * on to route detail. A success carries the route list into SummaryState.Success, and an error
 * becomes SummaryState.Error with a message chosen by error type. The new state replaces the whole
 * RouteSummaryUiModel, so its other fields take their constructor defaults. When the input
 * argument already names a route, navigation continues in the view model's scope through
 * ToRouteDetailWithMemberCheckContinuation.
 */
package app.routesummary2

import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.activity.LoginError
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResultList
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryUiModel
import com.lanretix.naviwalkplus.route.routesummary.SummaryState
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ObserveRouteSearchResultContinuation(
    private val viewModel: SlideRouteSearchViewModel,
    private val result: ApiResult<RouteResultList>
) {
    fun observe() {
        val summaryState = when (result) {
            is ApiResult.SuccessResult -> SummaryState.Success(result.data)
            is ApiResult.ErrorResult -> {
                val error = result.exception
                // Only a route-not-found error shows its own message, which is empty if it has
                // none. Every other error shows the generic try-again-later resource.
                val errorMessage = if (error is LoginError.RouteNotFound) {
                    TextValue.raw(error.message.orEmpty())
                } else {
                    TextValue.fromResource(R.string.common_alert_try_again_later)
                }
                SummaryState.Error(errorMessage)
            }
        }

        with(viewModel) {
            // The state is updated before the launch below, so the detail step sees the new state
            // when it reads routeCount from uiState.
            uiState.update {
                RouteSummaryUiModel(
                    uiResult = summaryState
                )
            }

            // A route chosen beforehand goes straight on to its detail once the search succeeded
            if (summaryState is SummaryState.Success) {
                when (val inputArg = inputArg) {
                    is SlideRouteSearchInputArg.SpecifyRouteDetailSlideRouteSearchInputArg -> {
                        val continuation = ToRouteDetailWithMemberCheckContinuation(
                            viewModel = viewModel,
                            tabIndex = inputArg.selectedRouteIndex,
                            fareList = inputArg.selectedFareList
                        )
                        // The step is launched rather than called directly because observe is not
                        // a suspending function.
                        viewModelScope.launch {
                            continuation.toRouteDetailWithMemberCheck()
                        }
                    }

                    else -> Unit
                }
            }
        }
    }
}
