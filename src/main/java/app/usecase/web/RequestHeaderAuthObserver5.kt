/*
 * Passes an account string straight to the repository's deleteAccount and suspends on it.
 */
package app.usecase.web

class RequestHeaderAuthObserver5(private val requestHeaderUseCase: RequestHeaderUseCase) {
    suspend operator fun invoke(account: String) {
        requestHeaderUseCase.requestHeaderRepository.deleteAccount(account)
    }
}
