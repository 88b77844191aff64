/*
 * Takes the first billing use case from the view model's provider and starts its connection.
 */
package app.route6

internal class InitializeBillingCoroutine(private val viewModel: BillingSharedViewModel) {

    suspend fun invoke() {
        val billingUseCase = viewModel.billingUseCaseProvider.first()
        billingUseCase.startConnection()
    }
}
