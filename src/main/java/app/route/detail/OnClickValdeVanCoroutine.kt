/*
 * Handles a bookmark toggle on the route detail screen: when isRegister is false it deletes the
 * bookmark keyed by name, otherwise it inserts one, and each branch then logs a matching tap
 * analytics event.
 */
package app.route.detail

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.route.bookmark.ValdeVan
import app.transit.request.ValdeVanRequest
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel

class OnClickValdeVanCoroutine(
    private val isRegister: Boolean,
    private val viewModel: RouteDetailViewModel,
    private val valdeVanInfo: ValdeVanRequest,
    private val name: String?,
) {

    suspend operator fun invoke() {
        if (!isRegister) {
            // Deleting needs a key, so a null name returns before both the deletion and the
            // analytics event.
            val valdeVanKey = name ?: return
            // The bookmark is rebuilt from the request fields, with a missing fare list replaced
            // by an empty one.
            val valdeVan = ValdeVan(
                valdeVanInfo.request,
                valdeVanInfo.routeIndex,
                valdeVanInfo.routeSpecifiedText,
                valdeVanInfo.fareList.orEmpty(),
                valdeVanInfo.slideRouteSearchParam,
                key = valdeVanKey,
            )
            viewModel.valdeVanUseCase.delete(valdeVan, viewModel.valdeVanEvent)
            viewModel.onResult(
                AnalyticsEvent.Tap(
                    AnalyticsScreen.ROUTE_DETAIL,
                    AnalyticsAction.ROUTE_BOOKMARK_DELETE,
                    mapOf(),
                )
            )
        } else {
            // Inserting keeps the normal limit check and passes name unchanged, even when null.
            viewModel.valdeVanUseCase.insert(
                valdeVanInfo,
                name,
                byPassLimitCheck = false,
                viewModel.valdeVanEvent,
            )
            viewModel.onResult(
                AnalyticsEvent.Tap(
                    AnalyticsScreen.ROUTE_DETAIL,
                    AnalyticsAction.ROUTE_BOOKMARK_REGISTER,
                    mapOf(),
                )
            )
        }
    }
}
