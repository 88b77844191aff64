/*
 * Resumes a suspended purchase query with the list the billing client returned when the owner's
 * isResultOk accepts the result. Any other result gives a Purchases error.
 */
package app.billing

import app.activity.ApiResult
import app.activity.LoginError
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 購入結果を受け取るリスナー
 */
class PurchasesResponseListener(
  val owner: GooglePlayBillingSource,
  val continuation: Continuation<ApiResult<List<Purchase>>>,
) : com.android.billingclient.api.PurchasesResponseListener {
  override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
    continuation.resume(
      if (owner.isResultOk(billingResult)) {
        // An accepted result with no purchases still counts as success and returns an empty list.
        ApiResult.SuccessResult(purchases)
      } else {
        ApiResult.ErrorResult(
          exception = LoginError.Billing.Purchases(),
        )
      },
    )
  }
}
