/*
 * Resumes a suspended consume request with the Purchase it was created for when the consume
 * succeeds, or with a Consume error when isResultOk rejects the result.
 */
package app.billing

import app.activity.ApiResult
import app.activity.LoginError
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PurchaseConsumeListener(
  val owner: GooglePlayBillingSource,
  val continuation: Continuation<ApiResult<Purchase>>,
  val purchase: Purchase,
) : com.android.billingclient.api.ConsumeResponseListener {
  override fun onConsumeResponse(
    billingResult: BillingResult,
    purchaseToken: String,
  ) {
    // The result carries the Purchase object given at construction; the purchaseToken from the
    // callback is not used.
    continuation.resume(
      if (owner.isResultOk(billingResult)) {
        ApiResult.SuccessResult(purchase)
      } else {
        ApiResult.ErrorResult(
          exception = LoginError.Billing.Consume(),
        )
      },
    )
  }
}
