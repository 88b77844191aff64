package app.navigation.sharedflow

import campaign.CampaignStatus

class WebViewCloseSender(
    private val viewModel: NavigationSharedViewModel,
    private val campaignState: CampaignStatus
) {
    suspend fun send() {
        // Every call emits the status fixed at construction, into webViewCloseEvents.
        viewModel.webViewCloseEvents.emit(campaignState)
    }
}
