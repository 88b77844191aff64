package app.billing

import android.content.Context
import app.activity.ActivityProvider
import app.activity.ApiResult
import app.activity.LoginError
import app.billing5.StateRepository
import app.billing6.BillingConnectResponse
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.lanretix.naviwalkplus.domainmodel.billing.GooglePlayBillingPurchase
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Google Play Billing の接続元。各リスナー(BillingConnectionListener など)はこれを owner に持ち、
 * 結果の判定、接続が切れた時のスコープ、エラーの通知先をここから取る。
 * Purchases come only from Google Play itself: without the Play Store the connection fails and no
 * purchase is ever reported, so the member stays unpaid.
 */
class GooglePlayBillingSource(
  context: Context,
  val scope: CoroutineScope,
  val listener: ErrorListener,
) : StateRepository, PurchasesUpdatedListener {
  /**
   * Told about errors a billing callback cannot hand back to its caller.
   */
  fun interface ErrorListener {
    fun onError(e: Throwable)
  }

  private val billingClient = BillingClient.newBuilder(context)
    .setListener(this)
    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
    .build()

  /** Results of the purchases started by loadState. */
  private val purchaseResults = MutableSharedFlow<ApiResult<List<GooglePlayBillingPurchase>>>()

  /** Results of the restores started by fetchState. */
  private val restoreResults = MutableSharedFlow<ApiResult<List<GooglePlayBillingPurchase>>>()

  /**
   * Only BillingResponseCode.OK counts as success; every other code is a failure.
   */
  fun isResultOk(billingResult: BillingResult): Boolean =
    billingResult.responseCode == BillingClient.BillingResponseCode.OK

  override fun getFlow(): SharedFlow<ApiResult<List<GooglePlayBillingPurchase>>> = purchaseResults.asSharedFlow()

  override fun getSettingsFlow(): SharedFlow<ApiResult<List<GooglePlayBillingPurchase>>> = restoreResults.asSharedFlow()

  /** Connects to Google Play Billing. */
  override suspend fun saveUpdate(): ApiResult<BillingConnectResponse> =
    suspendCancellableCoroutine<ApiResult<Unit>> { continuation ->
      billingClient.startConnection(BillingConnectionListener(this, continuation))
    }.map { BillingConnectResponse() }

  /** Ends the connection. */
  override fun getCurrentState() {
    billingClient.endConnection()
  }

  /** Restores the subscriptions the user holds; the result goes to the settings flow. */
  override suspend fun fetchState() {
    val purchases = suspendCancellableCoroutine<ApiResult<List<Purchase>>> { continuation ->
      billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, PurchasesResponseListener(this, continuation))
    }
    restoreResults.emit(purchases.map { list -> list.map { it.toGooglePlayBillingPurchase() } })
  }

  /** Starts the purchase of [loadType] (the product ID); the result comes through onPurchasesUpdated. */
  override suspend fun loadState(activityProvider: ActivityProvider, loadType: String) {
    val params = SkuDetailsParams.newBuilder().setSkusList(listOf(loadType)).setType(BillingClient.SkuType.SUBS).build()
    val skuDetails = suspendCancellableCoroutine<ApiResult<List<com.android.billingclient.api.SkuDetails>>> { continuation ->
      billingClient.querySkuDetailsAsync(params, SkuDetailsResponseListener(this, continuation))
    }
    when (skuDetails) {
      is ApiResult.SuccessResult -> {
        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails.data.first()).build()
        billingClient.launchBillingFlow(activityProvider.activity, flowParams)
      }
      is ApiResult.ErrorResult -> purchaseResults.emit(skuDetails)
    }
  }

  override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    val result = if (isResultOk(billingResult)) {
      ApiResult.SuccessResult(purchases.orEmpty().map { it.toGooglePlayBillingPurchase() })
    } else {
      ApiResult.ErrorResult(exception = LoginError.Billing.Purchases())
    }
    scope.launch { purchaseResults.emit(result) }
  }

  private fun Purchase.toGooglePlayBillingPurchase() = GooglePlayBillingPurchase(originalJson, signature)
}
