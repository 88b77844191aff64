/*
 * Builds the form parameters for a purchase verification call and sends them through
 * PlayBillingApi inside ApiCall.call. The request's operation type picks the operation string and
 * the "from" value. Transport errors are turned into login errors, and a received response is
 * turned into a BillingVerifyResult or a verification error. That mapping happens in
 * DispatchingFunction, which receives this source and the request.
 */
package app.billing

import app.billing.purchase.BillingFrom
import app.billing2.BillingVerifyResult
import app.activity.ApiResult
import app.billing5.BillingVerifier
import app.network.error.ApiError
import app.mapper.ApiCall
import com.lanretix.naviwalkplus.domainmodel.request.BillingVerifyRequest
import com.lanretix.naviwalkplus.infra.response.billing.BillingVerifyResponse

/**
 * BillingVerifyRequestを整形してリクエストを送信する
 */
class BillingVerifyRemoteSource(
  val api: PlayBillingApi,
) : BillingVerifier {

  /**
   * Transport failures become login errors carrying billingFrom; a received response is then
   * mapped by status through DispatchingFunction kind 0.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun verifyBilling(
    request: BillingVerifyRequest,
  ): ApiResult<BillingVerifyResult> = ApiCall.call {
    // The when covers all three BillingFrom cases with no else. A BillingFrom.Unknown request is
    // sent as RESTORE_FOR_PURCHASE, not as a plain restore.
    val operationType = when (request.operationType) {
      is BillingFrom.Purchase -> "PURCHASE"
      is BillingFrom.Unknown -> "RESTORE_FOR_PURCHASE"
      is BillingFrom.Other -> "RESTORE_ONLY"
    }
    // Both lists are flattened with List.toString, giving text such as [a, b]. Each signature is
    // wrapped in double quotes first, so two purchases give ["s1", "s2"]. The originalJson entries
    // are joined as they are.
    val params = hashMapOf(
      "operationType" to operationType,
      "purchaseDataList" to request.targetPurchases.map { it.originalJson }.toString(),
      "signatures" to request.targetPurchases.map { "\"${it.signature}\"" }.toString(),
    )
    val billingFrom = request.operationType
    if (billingFrom is BillingFrom.Purchase) {
      // Only purchase requests send "from". A Purchase whose from is null sends an empty string
      // rather than leaving the key out.
      params["from"] = billingFrom.from?.value ?: ""
    }
    api.verifyPurchase(params)
  }.mapError {
    // The original operation type goes into the login error, so the caller can still tell a
    // purchase failure from a restore failure.
    ApiError.toLoginError(it, request.operationType)
  }.flatMap(
    DispatchingFunction(0, this, request) as (BillingVerifyResponse) -> ApiResult<BillingVerifyResult>,
  )

  companion object
}
