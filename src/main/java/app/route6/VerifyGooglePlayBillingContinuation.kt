/*
 * Wraps the given Google Play purchases and their billing origin in one verification request and
 * sends it to the first billing use case. Any result of that call is discarded.
 */
package app.route6

import app.billing.purchase.BillingFrom
import com.lanretix.naviwalkplus.domainmodel.billing.GooglePlayBillingPurchase
import com.lanretix.naviwalkplus.domainmodel.request.BillingVerifyRequest

class VerifyGooglePlayBillingContinuation(
    private val purchases: List<GooglePlayBillingPurchase>,
    private val plan: BillingFrom,
    private val viewModel: BillingSharedViewModel
) {
    suspend fun run() {
        viewModel.billingUseCaseProvider.first().verifyGooglePlayBilling(
            BillingVerifyRequest(purchases, plan)
        )
    }
}
