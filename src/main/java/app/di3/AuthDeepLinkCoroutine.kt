/*
 * Replays a stored authenticated deep link for a non-premium member. The link comes from
 * memberStateUseCase, and its authParam query parameter is decoded as JSON into AuthParam. The
 * flow stops silently when the link or the parameter is missing, when decoding fails, or when the
 * member is premium. An expired param clears the stored link and logs an expiration event.
 * Otherwise the link is parsed into a DeepLinkAction, logged, handed to the view model and then
 * cleared.
 */
package app.di3

import android.net.Uri
import analytics.model.AnalyticsAction
import app.action.DeepLinkAction
import com.lanretix.naviwalkplus.MainActivityViewModel
import com.lanretix.naviwalkplus.uicommon.deeplink.parameter.AuthParam
import analytics.model.AnalyticsEvent
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object AuthDeepLinkCoroutine {

    suspend operator fun invoke(viewModel: MainActivityViewModel) {
        val deepLinkUri: Uri =
            viewModel.memberStateUseCase.primary.loadAuthenticatedDeepLink() ?: return
        val authParamStr: String = deepLinkUri.getQueryParameter("authParam") ?: return
        val authParam: AuthParam =
            try {
                Json.decodeFromString<AuthParam>(authParamStr)
            } catch (e: SerializationException) {
                null
            } ?: return
        if (viewModel.memberStateUseCase.primary.isPremium()) return
        val params = MainActivityViewModel.buildAnalyticsParams(authParam, deepLinkUri)
        val isExpired: Boolean =
            authParam.expireDateTime.isBefore(viewModel.dateProvider.now())
        if (isExpired) {
            viewModel.memberStateUseCase.secondary.clearAuthenticatedDeepLink()
            viewModel.onResult(
                AnalyticsEvent.Other(
                    AnalyticsAction.AUTHENTICATED_DEEP_LINK_EXPIRATION,
                    params
                )
            )
            return
        }
        // If parsing fails here, the stored link is kept, unlike in the expired case.
        val deepLinkAction: DeepLinkAction = DeepLinkAction.Companion.parseLaunchUri(deepLinkUri) ?: return
        viewModel.onResult(
            AnalyticsEvent.Other(
                AnalyticsAction.AUTHENTICATED_DEEP_LINK,
                params
            )
        )
        viewModel.handleDeepLinkAction(deepLinkAction)
        viewModel.memberStateUseCase.secondary.clearAuthenticatedDeepLink()
    }
}
