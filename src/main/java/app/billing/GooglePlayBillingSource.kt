package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope

/**
 * Google Play Billing の接続元。各リスナー(BillingConnectionListener など)はこれを owner に持ち、
 * 結果の判定、接続が切れた時のスコープ、エラーの通知先をここから取る。
 */
class GooglePlayBillingSource(
  val scope: CoroutineScope,
  val listener: ErrorListener,
) {
  /**
   * Told about errors a billing callback cannot hand back to its caller.
   */
  fun interface ErrorListener {
    fun onError(e: Throwable)
  }

  /**
   * Only BillingResponseCode.OK counts as success; every other code is a failure.
   */
  fun isResultOk(billingResult: BillingResult): Boolean =
    billingResult.responseCode == BillingClient.BillingResponseCode.OK
}
