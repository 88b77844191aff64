/*
 * Shares a screenshot of the route detail to LINE, but first asks for storage write permission on
 * older Android versions when it has not been granted yet.
 */
package app.route.detail

import app.navigation.ResultCallback

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import flow.mapping.PermissionType

class ShareImageForLineAction(
    private val routeDetailFragment: RouteDetailFragment,
) : Function0<Unit> {

    override fun invoke() {
        with(routeDetailFragment) {
            // LINEへシェアボタンのクリックイベントを送信
            // 28以前はWRITE_EXTERNAL_STORAGEの許可が必要
            val context = context
            // With a null context the check is skipped and the screenshot path runs; on API 29 and
            // above the permission is never checked.
            if (context != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Only the permission is requested here, with fareEvent; no screenshot is taken
                // and no tap is logged in this branch.
                permissionViewModel.requestPermission(
                    PermissionType.WRITE_EXTERNAL_STORAGE,
                    fareEvent
                )
            } else {
                // The capture is cached as the route image inside the capture callback, so the
                // captured image is ready before sharing.
                onTakeScreenShot { ResultCallback(this, 8)(it) }
                // The tap is logged after onTakeScreenShot is called, and only in the branch that
                // takes the screenshot.
                viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_DETAIL, AnalyticsAction.SHARE_IMAGE_FOR_LINE, emptyMap()))
            }
        }
    }
}
