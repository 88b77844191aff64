/*
 * Forwards CampaignStatus values only when they equal INITIAL_CAMPAIGN, and drops every other
 * status.
 */
package app.navigation.sharedflow

import campaign.CampaignStatus
import kotlinx.coroutines.flow.FlowCollector

class WebViewCloseFilterCollector<T>(
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {

    private val campaignState =  CampaignStatus.INITIAL_CAMPAIGN

    override suspend fun emit(value: T) {
        // The comparison uses equality, and a value that is not a CampaignStatus fails the cast
        // before the comparison runs.
        if ((value as CampaignStatus) == campaignState) {
            upstream.emit(value)
        }
    }
}
