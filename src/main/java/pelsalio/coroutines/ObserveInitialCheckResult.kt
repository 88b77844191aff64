/*
 * Routes the initial check result to a flow. A campaign that is available and has a URL is logged
 * as a screen event and its URL is emitted to deviceFlow. Every other success, and any
 * ErrorResult, emits to initialCampaignClosedFlow.
 */
package pelsalio.coroutines

import app.activity.ApiResult
import app.activity.ApiResult.ErrorResult
import app.activity.ApiResult.SuccessResult
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.domainmodel.appstartup.InitialSettings

internal suspend fun ObserveInitialCheckResult(
    initialCheckResult: ApiResult<*>,
    viewModel: PelsaLioViewModel
    )
{
    when (initialCheckResult)
    {
        is SuccessResult<*> ->
        {
            // The cast throws ClassCastException if the success data is not InitialSettings.
            val campaign = (initialCheckResult.data as InitialSettings).campaign
            val url = campaign.url
            // Both conditions must hold. For example, an available campaign with an empty URL goes
            // to the else branch.
            if (campaign.available && !url.isNullOrEmpty())
            {
                viewModel.onResult(AnalyticsEvent.Screen(AnalyticsScreen.CAMPAIGN))
                viewModel.deviceFlow.emit(url)
            }

            else
            {
                viewModel.initialCampaignClosedFlow.emit(Unit)
            }
        }
        is ErrorResult ->
        {
            viewModel.initialCampaignClosedFlow.emit(Unit)
        }
    }

}
