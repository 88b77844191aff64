/*
 * Shares the route's URL as LINE text. It may mark an in-app review as due, asks the parent tab
 * view model to send a share intent, and then resets the header state.
 */
package app.route.detail

import app.navigation2.ShareIntent
import app.share.ShareTarget
import remoteconfig.RemoteConfigKey
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel

class LineShareAction(
    private val routeDetailFragment: RouteDetailFragment,
    private val routeShareUiModel: RouteShareUiModel,
) : Function0<Unit> {

    override fun invoke() {
        with(routeDetailFragment) {
            with(viewModel) {
                // ルート共有時のアプリ内レビュー表示が設定で有効ならフラグを立てる
                if (remoteConfigUseCase
                    .getBoolean(RemoteConfigKey.SHOULD_SHOW_IN_APP_REVIEW_WHEN_ROUTE_DETAIL_ROUTE_SHARE)
                ) {
                    // The flag is only ever set to true here; when the remote flag is off, the
                    // existing value is left as it is.
                    shouldShowInAppReview = true
                }
            }
            val shareTarget = ShareTarget.LINE
            val lineTextShare = ShareIntent.LineTextShare(
                text = routeShareUiModel.routeShareUrl,
            )
            // This action only builds the payload from the share URL and hands it over as an event
            // to the parent view model.
            parentViewModel.emitEvent(
                RouteDetailTabViewModel.RouteDetailTabAction.SendActionSendIntent(
                    source = lineTextShare
                )
            )
            // The header is reset right after the event is emitted, without waiting for any
            // outcome of the share.
            viewModel.resetHeaderStatus()
        }
    }
}
