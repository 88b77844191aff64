/*
 * Adapts the Google Play purchase result flow so that each result passes through mapError with
 * ErrorMapper(1) before it reaches the collector. Values are passed on one at a time, in upstream
 * order.
 */
package app.billing3

import app.activity.ApiResult
import app.error.ErrorMapper
import com.lanretix.naviwalkplus.domainmodel.billing.GooglePlayBillingPurchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Google Playの課金処理結果を変換して[Flow]に流し込みます.
 */
class ObservePurchaseFlow(
    private val upstream: Flow<ApiResult<List<GooglePlayBillingPurchase>>>,
    private val owner: BillingUseCase
) : Flow<ApiResult<List<GooglePlayBillingPurchase>>> {
    override suspend fun collect(
        collector: FlowCollector<ApiResult<List<GooglePlayBillingPurchase>>>
    ) {
        // Each collect starts a fresh upstream collection, using a new collector that wraps the
        // downstream one, so separate collections are independent.
        upstream.collect(
            PurchaseFlowCollector(
                upstream = collector,
                owner = owner
            )
        )
    }

    class PurchaseFlowCollector(
        private val upstream: FlowCollector<ApiResult<List<GooglePlayBillingPurchase>>>,
        private val owner: BillingUseCase
    ) : FlowCollector<ApiResult<List<GooglePlayBillingPurchase>>> {
        override suspend fun emit(value: ApiResult<List<GooglePlayBillingPurchase>>) {
            upstream.emit(value.mapError(ErrorMapper(1)))
        }
    }
}
