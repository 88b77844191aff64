/*
 * Wraps a billing provider so callers reach its client and its store through one object. The
 * suspend methods run client calls on the injected dispatcher. The observe methods wrap the
 * store's flows in flow types that keep a reference back to this instance. first and second both
 * return this same instance.
 */
package app.billing3

import app.activity.ActivityProvider
import app.auth5.AuthDataSources
import app.billing6.DualProvider
import app.flow.FlowUtils
import app.repository2.LocationStatePair
import com.lanretix.naviwalkplus.domainmodel.request.BillingVerifyRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * 課金データストアのリポジトリをラップします.
 */
class BillingUseCase(
    private val billingRepository: DualProvider,
    val memberStateRepository: LocationStatePair,
    val authRepository: AuthDataSources,
    val dispatcher: CoroutineDispatcher
) : FlowPair {

    /**
     * 自身を返却します.
     */
    override fun first(): BillingUseCase = this

    /**
     * 自身を返却します.
     */
    override fun second(): BillingUseCase = this

    /**
     * Google Play Billingとの接続を開始します.
     */
    suspend fun startConnection() {
        // withContext runs the client call on dispatcher and suspends the caller until it returns.
        // Its result must be Unit, which matches the declared return type.
        return withContext(dispatcher) {
            billingRepository.client().startConnection()
        }
    }

    /**
     * Google Play Billingとの接続を切断します.
     */
    suspend fun endConnection() {
        return withContext(dispatcher) {
            billingRepository.client().endConnection()
        }
    }

    /**
     * Google Playの課金処理結果の観測用Flowを返却します.
     * @return [Flow] Google Playの課金処理結果のFlow
     */
    fun observePurchaseGooglePlayResult(): ObservePurchaseFlow {
        // Each call builds a new wrapper around the Google Play data source's flow. Nothing is
        // collected until the returned flow is collected.
        return ObservePurchaseFlow(billingRepository.store().googlePlayBillingDataSource.flow, this)
    }

    /**
     * Google Playの復元処理の結果を監視します.
     */
    fun observeRestoreGooglePlayResult(): KeyedFlow {
        // The restore stream is the data source's settingsFlow. It is passed to KeyedFlow together
        // with this instance and 0.
        return KeyedFlow(billingRepository.store().googlePlayBillingDataSource.settingsFlow, this, 0)
    }

    /**
     * 課金状態の観測用Flowを返却します.
     */
    fun observeBillingState(): IndexedFlow {
        // verifyResults is exposed through FlowUtils.asReadOnly before it is wrapped in
        // IndexedFlow with this instance and 0.
        return IndexedFlow(FlowUtils.asReadOnly(billingRepository.store().verifyResults), this, 0)
    }

    /**
     * Google Play上で商品を購入します.
     * @param activity [ActivityProvider] 呼び出し元の[ActivityProvider]
     * @param productId String 購入する商品のID
     */
    suspend fun purchaseGooglePlay(activity: ActivityProvider, productId: String) {
        // activity and productId are forwarded unchanged. Only the client call runs on dispatcher.
        return withContext(dispatcher) {
            billingRepository.client().purchaseGooglePlay(
                activity = activity,
                productId = productId
            )
        }
    }

    /**
     * Google Play Billing の課金情報を復旧します.
     */
    suspend fun restoreGooglePlay() {
        return withContext(dispatcher) {
            billingRepository.client().restoreGooglePlay()
        }
    }

    /**
     * Google Playで購入した商品の検証リクエストを行います.
     *
     * @param request 購入アイテムの情報
     */
    suspend fun verifyGooglePlayBilling(request: BillingVerifyRequest) {
        return withContext(dispatcher) {
            billingRepository.client().verifyGooglePlayBilling(request = request)
        }
    }
}
