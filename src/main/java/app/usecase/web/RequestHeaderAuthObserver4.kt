package app.usecase.web

import app.model.PaymentType

/**
 * Hands the payment type straight to the repository and keeps no state itself.
 */
class RequestHeaderAuthObserver4(private val requestHeaderUseCase: RequestHeaderUseCase) {
    suspend operator fun invoke(authRequest: PaymentType) {
        requestHeaderUseCase.requestHeaderRepository.saveSetting(authRequest)
    }
}
