/*
 * Starts a Google Play purchase for the item in a navigation request. Only the item ids
 * "monthly_330" and "monthly_400" log an Adjust tap on the member induction screen. Then the first
 * billing use case buys the item, and the request is stored as the pending purchase.
 */
package app.route6

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import analytics.model.TrackerType
import app.action.NavigationAction
import app.activity.ActivityProvider

class PurchaseGooglePlayContinuation(
    private val viewModel: BillingSharedViewModel,
    private val request: NavigationAction.GooglePlayBillingPurchase,
    private val purchaseParams: ActivityProvider
) {
    suspend fun run() {
        val itemId = request.itemId
        val action = if (itemId == "monthly_330") {
            AnalyticsAction.BILLING_BUTTON_MONTHLY_330
        } else if (itemId == "monthly_400") {
            AnalyticsAction.BILLING_BUTTON_MONTHLY_400
        } else {
            // Other item ids log nothing but are still purchased.
            null
        }
        if (action != null) {
            viewModel.onRouteChanged(
                TrackerType.Adjust,
                AnalyticsEvent.Tap(AnalyticsScreen.MEMBER_INDUCTION, action, emptyMap())
            )
        }
        viewModel.billingUseCaseProvider.first().purchaseGooglePlay(purchaseParams, request.itemId)
        viewModel.setPendingPurchase(request)
    }
}
