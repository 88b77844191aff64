/*
 * Resumes a suspended SKU details query with the returned details when the owner accepts the
 * result and the list has entries. Otherwise it resumes with an ItemDetails error.
 */
package app.billing

import app.activity.ApiResult
import app.activity.LoginError
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 商品情報のローカライズ情報取得用リスナー
 */
class SkuDetailsResponseListener(
  val owner: GooglePlayBillingSource,
  val continuation: Continuation<ApiResult<List<com.android.billingclient.api.SkuDetails>>>,
) : com.android.billingclient.api.SkuDetailsResponseListener {
  override fun onSkuDetailsResponse(
    billingResult: BillingResult,
    list: List<com.android.billingclient.api.SkuDetails>?,
  ) {
    // A null or empty list is treated as a failure even when the billing result itself is OK.
    continuation.resume(
      if (owner.isResultOk(billingResult) && !list.isNullOrEmpty()) {
        ApiResult.SuccessResult(list)
      } else {
        ApiResult.ErrorResult(
          exception = LoginError.Billing.ItemDetails(),
        )
      },
    )
  }
}
