/*
 * Converts the result of a route request for the trip home into the go-home card state. run writes
 * into goHomeStateFlow. A success whose first route exists yields TopEvent.Success built from that
 * route, and a success with no routes sets the state to null. A failure yields an error card
 * chosen by the exception type. Times are formatted through DateTimeUtils.formatJapanese, with the
 * current time taken from the view model's dateProvider.
 */
package com.lanretix.naviwalkplus.mypage.top

import app.style.R
import app.ui.callbacks2.ButtonActionHandler
import app.ui.callbacks2.DialogActionHandler
import app.ui.callbacks2.SettingsActionRunner
import app.mypage.card.MyPageErrorCardUiModel
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResultList
import app.map.gl.DateTimeUtils
import app.location.RegisterError
import app.mypage.home.MyPageGoHomeSuccessUiModel
import kotlinx.coroutines.flow.update
import app.activity.ApiResult
import app.style.TextValue
import raltefen.TimeFormat

class ObserveGoHomeRouteResult(
    private val result: ApiResult<RouteResultList>,
    private val viewModel: MyPageTopViewModel
) {
    fun run() {
        viewModel.goHomeStateFlow.update {
            when (result) {
                is ApiResult.SuccessResult<RouteResultList> -> {
                    // The current time is read once and shown in the destination text using
                    // Md_slash_HHmm_colon. The arrival text uses route.summary.toTime instead.
                    val now = viewModel.dateProvider.now()
                    // This is created before the route check, so it exists even when no route is
                    // found. The success model wraps it in a lambda so the handler runs only on
                    // tap.
                    val onRetry = ButtonActionHandler(viewModel, 1)
                    // Without any route the state becomes empty
                    val route = result.data.routes.firstOrNull()
                    if (route == null) {
                        null
                    } else {
                        // A route counts as nearby at 5 travel minutes or fewer: 5 gives true and
                        // 6 gives false.
                        val isNearBy = route.summary.travelMinute <= 5
                        val destinationText = TextValue.FormattedText(
                            R.string.my_page_top_home_road_new,
                            DateTimeUtils.formatJapanese(now, TimeFormat.Md_slash_HHmm_colon)
                        )
                        TopEvent.Success(
                            MyPageGoHomeSuccessUiModel(
                                isNearBy,
                                TextValue.RawText(DateTimeUtils.formatJapanese(route.summary.toTime, TimeFormat.HHmm_colon)),
                                destinationText,
                                { onRetry() }
                            )
                        )
                    }
                }

                is ApiResult.ErrorResult -> {
                    // Only RegisterError.LocationError gets the location-specific card with a
                    // dialog action; any other exception gets the generic error card built with
                    // SettingsActionRunner.
                    when (result.exception) {
                        is RegisterError.LocationError -> TopEvent.Error(
                            MyPageErrorCardUiModel(
                                TextValue.ResourceText(R.string.my_page_top_home_road_error_location_title),
                                TextValue.ResourceText(R.string.my_page_top_home_road_error_location_message),
                                TextValue.ResourceText(R.string.my_page_top_home_road_error_location_button),
                                DialogActionHandler(viewModel, 1)
                            )
                        )

                        else -> TopEvent.Error.createError(
                            SettingsActionRunner(viewModel, 2)
                        )
                    }
                }
            }
        }
    }

}
