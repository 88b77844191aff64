/*
 * Wraps a state data source and a verifier behind one repository. Purchase, restore and end calls
 * delegate straight to the state source, while connection and verification results are published
 * to shared flows instead of being returned. Callers must already be collecting those flows before
 * calling startConnection or verifyGooglePlayBilling. Both DualProvider accessors hand back this
 * same instance.
 */
package app.billing6

import app.activity.ActivityProvider
import app.activity.ApiResult
import app.billing2.BillingVerifyResult
import app.billing5.BillingVerifier
import app.billing5.StateRepository
import com.lanretix.naviwalkplus.domainmodel.request.BillingVerifyRequest
import kotlinx.coroutines.flow.MutableSharedFlow

class BillingRepositoryImpl(
    val googlePlayBillingDataSource: StateRepository,
    val billingVerifyDataSource: BillingVerifier
) : DualProvider {
    /**
     * A default MutableSharedFlow has no replay, so a result emitted while nothing collects is
     * lost, and emit suspends until every current collector has taken it.
     */
    val connectionResults = MutableSharedFlow<ApiResult<BillingConnectResponse>>()

    val verifyResults = MutableSharedFlow<ApiResult<BillingVerifyResult>>()

    /**
     * Both primary and secondary return this instance, so either accessor reaches the same flows
     * and data sources.
     */
    override fun primary(): BillingRepositoryImpl {
        return this
    }

    override fun secondary(): BillingRepositoryImpl {
        return this
    }

    /**
     * Delegates to getCurrentState on the state source and passes back its Unit result.
     */
    suspend fun endConnection() {
        return googlePlayBillingDataSource.getCurrentState()
    }

    suspend fun purchaseGooglePlay(activity: ActivityProvider, productId: String) {
        return googlePlayBillingDataSource.loadState(activity, productId);
    }

    suspend fun restoreGooglePlay(): Unit {
        return googlePlayBillingDataSource.fetchState()
    }

    suspend fun startConnection() {
        // The response is not returned to the caller; it reaches consumers only through
        // connectionResults.
        val billingConnectResponse = googlePlayBillingDataSource.saveUpdate()
        connectionResults.emit(billingConnectResponse)
    }

    suspend fun verifyGooglePlayBilling(request: BillingVerifyRequest) {
        // As with startConnection, the verification outcome is delivered only through
        // verifyResults, not as a return value.
        val verifyResponse = billingVerifyDataSource.verifyBilling(request)
        verifyResults.emit(verifyResponse)
    }
}
