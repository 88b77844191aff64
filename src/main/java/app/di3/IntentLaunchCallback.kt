/*
 * Handles the result of the pending dynamic link lookup at launch. The deep link is taken from the
 * dynamic link first, then from the intent data, then from a parsable "url" extra. The launch is
 * logged as a deep link launch or a normal launch to match.
 */
package app.di3

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import app.util4.AppUtils
import com.lanretix.naviwalkplus.MainActivity
import kotlinx.coroutines.launch

class IntentLaunchCallback(
    val intent: Intent,
    val activity: MainActivity,
    val checkOnly: Boolean
) : Function1<PendingDynamicLinkData?, Unit> {

    override fun invoke(launchState: PendingDynamicLinkData?) {
        val deepLinkUri: Uri? =
            launchState?.link
                ?: intent.data
                ?: AppUtils.parseUriOrNull(intent.getStringExtra("url"))
        if (deepLinkUri == null) {
            activity.mainViewModel.onResult(
                AnalyticsEvent.Other(
                    AnalyticsAction.APP_LAUNCH_TYPE_NORMAL,
                    emptyMap()
                )
            )
        } else {
            activity.mainViewModel.onResult(
                AnalyticsEvent.Other(
                    AnalyticsAction.APP_LAUNCH_TYPE_DEEP_LINK,
                    emptyMap()
                )
            )
        }
        // After startup has finished, a link is handled at once and no link starts the member
        // induction check. Before that, the link or null is only stored on the view model.
        if (activity.startupViewModel.isStarted()) {
            if (deepLinkUri != null) {
                activity.lifecycleScope.launch {
                    activity.handleDeepLink(deepLinkUri)
                }
            } else {
                activity.lifecycleScope.launch {
                    InitialMemberInductionCheck(activity, checkOnly)
                }
            }
        } else {
            activity.mainViewModel.deepLinkUri = deepLinkUri
        }
    }
}
