/*
 * Turns a purchase result into analytics, billing state and UI state on the shared billing view
 * model. On success it logs events, clears the pending purchase, marks the purchase as succeeded
 * and passes the purchases on. On error it passes on any purchases carried by a conflict or else
 * posts a UI error, then sets a state chosen by exception type.
 */
package app.route6

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.TrackerType
import app.activity.ApiResult
import app.billing.purchase.BillingFrom
import app.location.RegisterError
import app.route6.BillingSharedViewModel.BillingResultState
import app.route6.BillingSharedViewModel.BillingType
import app.route6.BillingSharedViewModel.UiState
import com.lanretix.naviwalkplus.domainmodel.billing.GooglePlayBillingPurchase
import com.lanretix.naviwalkplus.uicommon.R

internal class ObservePurchaseResultCoroutine(private val viewModel: BillingSharedViewModel) {

    suspend fun invoke(result: ApiResult<List<GooglePlayBillingPurchase>>) {
        when (result) {
            is ApiResult.SuccessResult -> {
                val purchaseEvent = viewModel.pendingPurchase
                val purchaseFrom = purchaseEvent?.from

                // Only the item ids monthly_330 and monthly_400 have their own success action. Any
                // other id, or no pending purchase, gives null and skips the second event.
                val trackItemId = purchaseEvent?.itemId
                val second = when (trackItemId) {
                    "monthly_330" -> AnalyticsAction.BILLING_SUCCESS_MONTHLY_330
                    "monthly_400" -> AnalyticsAction.BILLING_SUCCESS_MONTHLY_400
                    else -> null
                }
                viewModel.onResult(AnalyticsEvent.Other(label = AnalyticsAction.BILLING_SUCCESS, params = mapOf("from" to (purchaseFrom?.value ?: ""))))
                if (second != null) {
                    viewModel.onRouteChanged(TrackerType.Adjust, AnalyticsEvent.Other(label = second, params = emptyMap()))
                }

                // purchaseFrom was read above, so clearing the pending purchase here does not lose
                // the origin passed on below.
                viewModel.setPendingPurchase(null)
                viewModel.setBillingState(BillingType.PURCHASE, BillingResultState.SUCCESS)

                val from = BillingFrom.Purchase(purchaseFrom)
                viewModel.handlePurchases(result.data, from)
            }
            is ApiResult.ErrorResult -> {
                val throwable = result.exception
                // Only a PurchaseConflict carries purchases, and any other exception yields null
                // and goes to the error branch.
                val throwablePurchases = (throwable as? RegisterError.PurchaseConflict)?.purchases
                if (!throwablePurchases.isNullOrEmpty()) {
                    viewModel.handlePurchases(throwablePurchases, BillingFrom.Unknown)
                } else {
                    val errorResult = BillingResult.fromError(result, R.string.error_unknown_message)
                    viewModel.uiState.value = UiState.Error(result = errorResult)
                }
                // キャンセルの場合は、キャンセル用の状態に変更する
                val state = when (throwable) {
                    is RegisterError.UserCancelled -> BillingResultState.CANCEL
                    is RegisterError.PurchaseConflict -> {
                        // A conflict with purchases counts as already purchased, and a conflict
                        // with none is an error. A user cancel has still posted the UI error
                        // above, since it carries no purchases.
                        if (throwable.purchases.isNotEmpty())
                            BillingResultState.PURCHASED
                        else
                            BillingResultState.ERROR
                    }
                    else -> BillingResultState.ERROR
                }
                viewModel.setBillingState(BillingType.PURCHASE, state)
            }
        }
    }
}
