/*
 * Handles the result of a route share request made for calendar registration. On success it builds
 * a calendar share source and emits ToCalendarShare. The description joins the share text, a
 * resource text and the short URL, and the location is the last point section's name. The start
 * and end times come from the route summary. On error it shows an error dialog whose callback
 * re-enables the calendar button and may flag an in-app review.
 */
package com.lanretix.naviwalkplus.route.routedetail

import app.activity.ApiResult
import app.map.gl.DateTimeUtils
import remoteconfig.RemoteConfigKey
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import app.style.TextValue
import app.calendar.ui.CalendarShareSource
import com.lanretix.naviwalkplus.domainmodel.route.RouteShare

internal class RouteShareObserver(
    private val viewModel: RouteDetailViewModel,
) {

    suspend operator fun invoke(result: ApiResult<*>) {
        when (result) {
            is ApiResult.SuccessResult -> {
                // If the view model holds no route result, the success is ignored and no event is
                // emitted.
                val routeResult = viewModel.routeResult.value ?: return
                val routeShare = result.data as RouteShare
                val shareText = TextValue.raw(routeShare.shareText) +
                        TextValue.raw(CharArray(2) { '\n' }.concatToString()) +
                        TextValue.ResourceText(2131952477) +
                        TextValue.raw("\n") +
                        TextValue.raw(routeShare.shortUrlString)
                val shareSource = CalendarShareSource(
                    title = TextValue.ResourceText(2131952476),
                    location = TextValue.raw(routeResult.sections.filterIsInstance<RouteSection.Point>().last().name),
                    description = shareText,
                    beginTime = DateTimeUtils.toEpochMillis(routeResult.summary.fromTime),
                    endTime = DateTimeUtils.toEpochMillis(routeResult.summary.toTime),
                )
                viewModel.emitEvent(RouteDetailViewModel.RouteDetailEvent.ToCalendarShare(shareSource))
            }
            is ApiResult.ErrorResult -> {
                viewModel.showErrorDialog {
                    viewModel.headerStatusState.value = viewModel.headerStatusState.value.copy(enableCalendarButton = true)
                    // カレンダー登録後にレビューを促す
                    if (viewModel.remoteConfigUseCase.getRepository().getBoolean(RemoteConfigKey.SHOULD_SHOW_IN_APP_REVIEW_WHEN_ROUTE_DETAIL_TO_CALENDAR)) {
                        viewModel.shouldShowInAppReview = true
                    }
                }
            }
        }
    }
}
