/*
 * Asks the first billing use case to restore Google Play purchases.
 */
package app.route6

class RestoreGooglePlayContinuation(
    private val viewModel: BillingSharedViewModel
) {
    suspend fun run() {
        viewModel.billingUseCaseProvider.first().restoreGooglePlay()
    }
}
