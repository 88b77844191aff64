/*
 * Turns the billing client's connection callbacks into a result for a suspended caller. A finished
 * setup resumes the stored continuation with success or a connection error, chosen by the owner's
 * isResultOk, and a lost connection cancels the owner's coroutine scope.
 */
package app.billing

import app.activity.ApiResult
import app.activity.LoginError
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.cancel
import kotlin.coroutines.resume

class BillingConnectionListener(
  val owner: GooglePlayBillingSource,
  val continuation: CancellableContinuation<ApiResult<Unit>>,
) : BillingClientStateListener {
  /**
   * サービス接続の結果を受け取り、継続がまだ有効な場合のみ再開する
   */
  override fun onBillingSetupFinished(billingResult: BillingResult) {
    // Any result that isResultOk rejects is reported as the same Connection error, so the caller
    // cannot tell one failure code from another.
    val result = if (owner.isResultOk(billingResult)) {
      ApiResult.SuccessResult(Unit)
    } else {
      ApiResult.ErrorResult(
        exception = LoginError.Billing.Connection(),
      )
    }
    // A continuation that was cancelled or already resumed is left alone, so a late or repeated
    // setup callback does nothing instead of resuming twice.
    if (continuation.isActive) {
      continuation.resume(result)
    }
  }

  /**
   * 切断時はスコープをキャンセルする
   */
  override fun onBillingServiceDisconnected() {
    try {
      // Cancelling the owner's scope stops whatever work it has running once the service
      // connection is gone.
      owner.scope.cancel()
    } catch (e: IllegalStateException) {
      // An IllegalStateException from the cancel goes to the owner's listener instead of escaping
      // the callback.
      owner.listener.onError(e)
    }
  }
}
